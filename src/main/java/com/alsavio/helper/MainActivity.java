/*
 * A splash screen that picks which main screen to open. onCreate runs checkLicense on an io thread
 * and stores its answer in allowed on the main thread, while the splash library calls
 * animationsFinished when its animations end. Each of the two calls navigate, which acts only once
 * both have happened, so their order does not matter. True opens MainActivityPlay; false, or an
 * error in the check, opens MainActivityPlayer.
 */
package com.alsavio.helper;

import android.content.Intent;
import android.os.Bundle;

import com.norledor.country.CountryHelper;
import com.norledor.base.util.Logger;
import com.alsavio.activity.MainActivityPlayer;
import com.marysanchez.floatingtube.player.R;
import com.lannotra.activity.MainActivityPlay;
import com.lannotra.config.LannoTraConfig;
import com.viksaa.sssplash.lib.activity.AwesomeSplash;
import com.viksaa.sssplash.lib.model.ConfigSplash;

public class MainActivity extends AwesomeSplash {

    /**
     * A Boolean rather than a boolean, so null can mean no answer yet; navigate waits while it is
     * null.
     */
    private Boolean allowed;
    /**
     * Set once by animationsFinished and read only by navigate.
     */
    private boolean splashFinished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // checkLicense runs inside call(); its result reaches navigate through onNext(Boolean).
        rx.Observable.defer(new rx.functions.Func0<rx.Observable<Boolean>>() {
            @Override
            public rx.Observable<Boolean> call() {
                // defer makes checkLicense run at subscription, on the io scheduler, instead of on
                // the main thread during onCreate.
                return rx.Observable.just(Boolean.valueOf(checkLicense()));
            }
        }).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                        // onCompleted follows onNext, which has already navigated, so it only
                        // logs.
                        Logger.log("onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log("onError");
                        e.printStackTrace();
                        // No answer counts as refused.
                        allowed = false;
                        navigate();
                    }

                    @Override
                    public void onNext(Boolean result) {
                        allowed = result;
                        navigate();
                    }
                });
    }

    @Override
    public void initSplash(ConfigSplash config) {
        // The reveal and logo animations last 500 each and the title 1000, in the units the splash
        // library uses.
        config.setBackgroundColor(R.color.splash_color);
        config.setAnimCircularRevealDuration(500);
        config.setRevealFlagX(3);
        config.setRevealFlagY(1);
        config.setLogoSplash(R.drawable.app_icon_300);
        config.setAnimLogoSplashDuration(500);
        config.setAnimLogoSplashTechnique(com.daimajia.androidanimations.library.Techniques.FlipInX);
        config.setTitleSplash(getString(R.string.app_name));
        config.setTitleTextColor(R.color.white);
        config.setTitleTextSize(25f);
        config.setAnimTitleDuration(1000);
    }

    @Override
    public void animationsFinished() {
        splashFinished = true;
        navigate();
    }


    /**
     * Runs once both the splash has ended and the license answer has come, whichever is last.
     * Both launch methods finish this activity so Back does not return to the splash.
     */
    public void navigate() {
        // Example: the splash ends first while allowed is still null, so nothing happens; when
        // true arrives, both conditions hold and launchLannoTra runs once.
        if (splashFinished && allowed != null) {
            if (allowed) {
                launchLannoTra();
            } else {
                launchPlayer();
            }
        }
    }

    public void launchLannoTra() {
        Intent intent = new Intent(this, MainActivityPlay.class);
        startActivity(intent);
        finish();
    }

    public void launchPlayer() {
        Intent intent = new Intent(this, MainActivityPlayer.class);
        startActivity(intent);
        finish();
    }

    /**
     * True only when the country check passes and LannoTraConfig reports enabled; if either is
     * false, the player screen opens. It runs on the io thread, off the main thread.
     */
    private boolean checkLicense() {
        boolean isAllowed = CountryHelper.isCountryAllowed(this,
                "XvOLlZBiHvFsVx07XD6cIEuFDV3FGDWUE7Q9fyMPfjsQphEn6DlneL6lbMcQo1WrL3glxZiAAcZRKkTeSemt/w==",
                R.array.disallow_code);
        boolean isEnabled = LannoTraConfig.isEnabled();
        return isAllowed && isEnabled;
    }
}
