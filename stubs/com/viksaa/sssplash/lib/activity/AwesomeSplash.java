/*
 * Stand-in for the AwesomeSplash library (not served): a splash activity. onCreate asks the
 * subclass for its configuration (initSplash(config)), shows the background colour, then the
 * animated logo, then the title, and calls animationsFinished() once the reveal, logo and title
 * durations have passed.
 */
package com.viksaa.sssplash.lib.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.viksaa.sssplash.lib.model.ConfigSplash;

/**
 * Builds a centred column holding a hidden logo and title from the subclass's configuration, then
 * on main-looper delays shows the logo, then the title, and finally calls animationsFinished;
 * onDestroy drops pending posts. The background appears at once: revealDuration only delays the
 * logo, unlike the library, which animates a circular reveal.
 */
public abstract class AwesomeSplash extends Activity {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public abstract void initSplash(ConfigSplash config);

    /** Called once the splash's animations have ended. */
    public abstract void animationsFinished();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ConfigSplash config = new ConfigSplash();
        initSplash(config);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(ContextCompat.getColor(this, config.backgroundColor));
        final ImageView logo = new ImageView(this);
        logo.setImageResource(config.logo);
        logo.setVisibility(View.INVISIBLE);
        int size = (int) (120 * getResources().getDisplayMetrics().density);
        root.addView(logo, new LinearLayout.LayoutParams(size, size));
        final TextView title = new TextView(this);
        title.setText(config.title);
        title.setTextColor(ContextCompat.getColor(this, config.titleColor));
        title.setTextSize(config.titleSize);
        title.setVisibility(View.INVISIBLE);
        root.addView(title);
        setContentView(root);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                show(logo, config.logoTechnique, config.logoDuration);
            }
        }, config.revealDuration);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                show(title, Techniques.FadeIn, config.titleDuration);
            }
        }, config.revealDuration + config.logoDuration);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animationsFinished();
            }
        }, config.revealDuration + config.logoDuration + config.titleDuration);
    }

    private static void show(View view, Techniques technique, int duration) {
        view.setVisibility(View.VISIBLE);
        if (technique != null) YoYo.with(technique).duration(duration).playOn(view);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
