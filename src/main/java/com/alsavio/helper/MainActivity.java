package com.alsavio.helper;

import android.content.Intent;
import android.os.Bundle;

import com.norledor.country.CountryHelper;
import com.norledor.base.util.Logger;
import com.alsavio.activity.MainActivityPlayer;
import com.marysanchez.floatingtube.player.R;
import com.lannotra.activity.MainActivityPlay;
import com.lannotra.config.LannoTraConfig;

/**
 * Splash screen that opens one of two home screens once the splash has ended, choosing by the
 * license check result.
 */
public class MainActivity extends com.g.a.a.a.a_2 {

    private Boolean allowed;
    private boolean splashFinished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // checkLicense runs inside call(); its result reaches navigate through onNext(Boolean).
        rx.Observable.defer(new rx.functions.Func0<rx.Observable<Boolean>>() {
            @Override
            public rx.Observable<Boolean> call() {
                return rx.Observable.just(Boolean.valueOf(checkLicense()));
            }
        }).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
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
    public void a(com.g.a.a.b.a_2 config) {
        config.b(R.color.splash_color);
        config.c(500);
        config.g(3);
        config.h(1);
        config.d(R.drawable.app_icon_300);
        config.e(500);
        config.a(com.daimajia.androidanimations.library.Techniques.FlipInX);
        config.a(getString(R.string.app_name));
        config.a(R.color.white);
        config.a(25f);
        config.f(1000);
    }

    @Override
    public void j() {
        splashFinished = true;
        navigate();
    }


    /**
     * Runs once both the splash has ended and the license answer has come, whichever is last.
     * Both launch methods finish this activity so Back does not return to the splash.
     */
    public void navigate() {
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

    private boolean checkLicense() {
        boolean isAllowed = CountryHelper.isCountryAllowed(this,
                "XvOLlZBiHvFsVx07XD6cIEuFDV3FGDWUE7Q9fyMPfjsQphEn6DlneL6lbMcQo1WrL3glxZiAAcZRKkTeSemt/w==",
                R.array.disallow_code);
        boolean isEnabled = LannoTraConfig.isEnabled();
        // Both the license check and the config flag must pass.
        return isAllowed && isEnabled;
    }
}
