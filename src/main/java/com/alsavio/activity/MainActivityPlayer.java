/*
 * Builds the main screen: a toolbar, a navigation drawer and a content area that starts on the
 * video list fragment. BaseActivity calls initContent, which sets up the fragment switcher first,
 * then ads, the toolbar and the drawer. Drawer item 0 brings back the one kept VideoFragment,
 * while items 1 and 2 open the file picker or the settings screen. Ads arrive later: a config
 * fetch calls back into loadBannerAd, which creates adManager. showInterstitialAd then uses a
 * stored counter to decide when a full-screen ad appears; an OK result for request code 100
 * triggers it.
 */
package com.alsavio.activity;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.norledor.lib.activity.BaseActivity;
import com.norledor.ads.AdManager;
import com.norledor.lib.fragment.FragmentSwitcher;
import com.norledor.base.util.Logger;
import com.norledor.lib.util.SharedPrefs;
import com.norledor.library.utils.url.UrlBuilder;
import com.alsavio.activity.filepicker.MultimediaPickerActivity;
import com.alsavio.fragment.VideoFragment;
import com.marysanchez.floatingtube.player.R;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.nononsenseapps.filepicker.AbstractFilePickerActivity;

/**
 * setting drawerLayout for
 * video directory fragment and setting activity
 */
public class MainActivityPlayer extends BaseActivity {

    protected AdManager adManager;

    /**
     * Indexed by drawer identifier. The click handler uses identifiers 0 to 2 directly as indexes,
     * so this order must match the identifiers given in setupDrawer.
     */
    public static final int[] sectionTitles = {R.string.video, R.string.directory, R.string.setting};

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * One instance, reused each time drawer item 0 is picked, so the fragment keeps its state
     * across switches.
     */
    private VideoFragment videoFragment;
    private String currentTitle;
    /**
     * Stays null until setupDrawer runs, which is why onBackPressed checks it.
     */
    private Drawer drawer;
    /**
     * Places fragments into the R.id.main_content container.
     */
    private FragmentSwitcher fragmentSwitcher;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_player;
    }

    @Override
    protected void initContent() {

        videoFragment = VideoFragment.newInstance();
        fragmentSwitcher = new FragmentSwitcher(this, R.id.main_content);
        // The video list shows before the drawer exists, so the screen has content from the first
        // frame.
        fragmentSwitcher.switchTo(videoFragment, false);

        // The banner loads only after the config fetch calls back, and adManager stays null
        // until then.
        setupAds();
        // The toolbar must be the support action bar before setupDrawer passes it to the drawer
        // builder.
        setupToolbar();
        setupDrawer();

    }

    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        setTitle(R.string.video);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setupDrawer() {

        AccountHeader header = new AccountHeaderBuilder().withActivity(this)
                .withTranslucentStatusBar(true)
                .withHeaderBackground(R.drawable.header_bg)
                .build();

        // Identifiers 0, 1 and 2 match the sectionTitles indexes, and the divider has none. Items
        // 1 and 2 are not selectable, so the highlight stays on the video entry after they open
        // another screen. With fire-on-initial-click and selected item 0, the listener runs once
        // for item 0 at build time.
        drawer = new DrawerBuilder()
                .withActivity(this)
                .withToolbar(mToolbar)
                .withAccountHeader(header)
                .addDrawerItems(new PrimaryDrawerItem().withName(sectionTitles[0]).withIcon(R.drawable.left_trailer).withIconTintingEnabled(true).withIdentifier(0L),
                        new PrimaryDrawerItem().withName(sectionTitles[1]).withIcon(R.drawable.ic_folder).withIconTintingEnabled(true).withIdentifier(1L).withSelectable(false),
                        new DividerDrawerItem(),
                        new PrimaryDrawerItem().withName(sectionTitles[2]).withIcon(R.drawable.ic_settings).withIconTintingEnabled(true).withIdentifier(2L).withSelectable(false))
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int position, com.mikepenz.materialdrawer.model.interfaces.IDrawerItem item) {
                        if (item != null) {
                            Logger.debug("" + item.getIdentifier());
                            VideoFragment fragment = null;
                            // Identifiers are longs set in this builder, so the int cast keeps
                            // their values 0 to 2.
                            switch ((int) item.getIdentifier()) {
                                case 0:
                                    currentTitle = getString(R.string.video);
                                    fragment = videoFragment;
                                    break;
                                case 1:
                                    // Opens the picker in file mode at the external storage root.
                                    // It is started with startActivity, not for a result, so
                                    // nothing comes back to onActivityResult.
                                    Intent directoryIntent = new Intent(MainActivityPlayer.this,
                                            MultimediaPickerActivity.class);
                                    directoryIntent.setAction(Intent.ACTION_GET_CONTENT);
                                    directoryIntent.putExtra("nononsense.intent.MODE", AbstractFilePickerActivity.MODE_FILE);
                                    directoryIntent.putExtra("nononsense.intent.START_PATH", Environment.getExternalStorageDirectory().getPath());
                                    startActivity(directoryIntent);
                                    // Returning false leaves the drawer library to close the
                                    // drawer as usual; the content fragment stays as it was.
                                    return false;
                                case 2:
                                    Intent settingIntent = new Intent(MainActivityPlayer.this, SettingActivity.class);
                                    startActivity(settingIntent);
                                    return false;
                            }
                            // fragment is non-null only for item 0, so the other items never
                            // change the title or the content.
                            if (fragment != null) {
                                mToolbar.setTitle(sectionTitles[(int) item.getIdentifier()]);
                                fragmentSwitcher.switchTo(fragment, false);
                            }
                        }
                        return false;
                    }
                })
                .withFireOnInitialOnClick(true)
                .withSelectedItem(0L)
                .build();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, and only leaves the activity when the drawer is shut.
        if (drawer != null && drawer.isDrawerOpen()) {
            drawer.closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // adManager stays null if the config fetch never called back, so there may be nothing to
        // destroy.
        if (adManager != null) {
            adManager.destroy();
        }
    }

    /**
     * Builds the ad manager, attaches a banner to the given container and preloads a full-screen
     * ad so showInterstitialAd has one ready.
     */
    public void loadBannerAd(ViewGroup container) {
        adManager = new AdManager.Builder(this)
                .setAdmobBannerId("YOUR_ADMOB_BANNER_ID")
                .setAdmobInterstitialId("YOUR_ADMOB_INTERSTITIAL_ID")
                .setFacebookBannerId("YOUR_FACEBOOK_BANNER_ID")
                .setFacebookInterstitialId("YOUR_FACEBOOK_INTERSTITIAL_ID")
                .setStartAppId("YOUR_STARTAPP_APP_ID")
                .setPlacementId("YOUR_PLACEMENT_ID")
                .build();

        adManager.addBanner(container);
        adManager.loadFullScreenAd(false);
    }

    private void setupAds() {
        // Kept final so the asynchronous callback below can pass the same container to
        // loadBannerAd.
        final ViewGroup adContainer = (ViewGroup) findViewById(R.id.adContainer);

        // The config source is passed as a string that UrlBuilder decodes. onFinished runs after
        // the fetch step and loads the banner.
        AdManager.fetchConfigIfStale(MainActivityPlayer.this,
                UrlBuilder.decode("XvOLlZBiHvFsVx07XD6cIEuFDV3FGDWUE7Q9fyMPfjsQphEn6DlneBpV40xLjo4C9tGPWV8oWhTEPKVhVaPuwQ=="),
                new AdManager.Callback() {
                    @Override
                    public void onFinished() {
                        loadBannerAd(adContainer);
                    }
                });
    }

    /**
     * Shows a full-screen ad only when the stored count mod 3 is 2. For example, a stored count of
     * 2 shows an ad and saves 3. Counts 3 and 4 show nothing, and 5 shows again. After each shown
     * ad the next one is preloaded.
     */
    public void showInterstitialAd() {
        int count = SharedPrefs.getInstance().getInt("ADS_COUNT");
        if (adManager != null && count % 3 == 2) {
            adManager.showFullScreenAd();
            adManager.loadFullScreenAd(false);
        }
        // The count advances even when no ad shows or adManager is still null, and it
        // persists across launches.
        SharedPrefs.getInstance().putInt("ADS_COUNT", ++count);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results count, and only request code 100 leads to the interstitial check; any
        // other code is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    showInterstitialAd();
                    break;
            }
        }
    }
}
