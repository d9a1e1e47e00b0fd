/*
 * Shows a toolbar whose up arrow acts as back, and one switch tied to the PLAY_BACKGROUND
 * preference. PlayerActivity reads that preference on create and also changes it with its own
 * button. The switch starts from the stored value, and each change writes the new checked state
 * straight back.
 */
package com.alsavio.activity;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.BindView;

import com.norledor.lib.activity.BaseActivity;
import com.norledor.lib.util.SharedPrefs;
import com.marysanchez.floatingtube.player.R;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.switch_button)
    SwitchCompat switchBtn;

    private boolean playInBackground;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initContent() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Setting");


        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The up arrow behaves like the system back key.
                onBackPressed();
            }
        });
        playInBackground = SharedPrefs.getInstance().getBoolean("PLAY_BACKGROUND");
        switchBtn.setChecked(playInBackground);
        switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The change is saved immediately. The playInBackground field is read only once,
                // to set the switch.
                SharedPrefs.getInstance().putBoolean("PLAY_BACKGROUND", switchBtn.isChecked());
            }
        });
    }
}
