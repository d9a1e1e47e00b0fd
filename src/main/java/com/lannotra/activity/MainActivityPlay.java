/*
 * Hosts the list tabs and a player area that stays hidden until a list item is played.
 * playVideoList shows the player, loads the video's embed page into the WebView, records the video
 * in the history and hands the queue to PlayerController. A layout listener and
 * fitListsAbovePlayer share the player's height, so the tab pages always end above the player. A
 * local broadcast receiver, registered in onCreate and removed in onDestroy, opens the storage
 * permission dialog for other components.
 */
package com.lannotra.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lannotra.adapter.FragmentListPagerAdapter;
import com.lannotra.adapter.PlayerPagerAdapter;
import com.lannotra.controller.PlayerController;
import com.lannotra.controller.PlaylistHelper;
import com.lannotra.entity.PlayingVideoList;
import com.lannotra.entity.VideoItem;
import com.lannotra.fragment.DownloadFragment;
import com.lannotra.fragment.HistoryFragment;
import com.lannotra.fragment.PlaylistFragment;
import com.lannotra.fragment.SearchFragment;
import com.lannotra.fragment.TopVideoFragment;
import com.lannotra.youtube.YouTubeClient;
import com.marysanchez.floatingtube.player.R;
import com.norledor.common.util.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The online part: tabs of video lists (top, search, history, playlists, downloads) and a player
 * area, shown once a video plays, with the web player, its controls and the Info / Playing /
 * Related pages.
 */
public class MainActivityPlay extends AppCompatActivity {
    /**
     * Request code for the storage permission dialog; the platform passes it back with the user's
     * answer.
     */
    private static final int REQUEST_STORAGE = 11;

    private View playerLayout;
    private View playerPages;
    private WebView webView;
    private ViewPager viewPager;

    /**
     * requestPermissions needs an activity, so other components ask for the dialog by sending the
     * ACTION_REQUEST_STORAGE_PERMISSION local broadcast, and this receiver opens it.
     */
    private final BroadcastReceiver permissionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ActivityCompat.requestPermissions(MainActivityPlay.this, PermissionUtils.STORAGE_PERMISSIONS, REQUEST_STORAGE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_play);
        playerLayout = findViewById(R.id.playerLayout);
        playerPages = findViewById(R.id.playerPages);
        webView = (WebView) findViewById(R.id.webView);
        // Scripts are turned on so the embed page loaded by playVideoList can run its player.
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        webView.setWebViewClient(new WebViewClient());

        // Tabs appear in the order they are added: top, search, history, playlists, downloads.
        FragmentListPagerAdapter tabs = new FragmentListPagerAdapter(getSupportFragmentManager());
        tabs.addFragment(TopVideoFragment.newInstance(), getString(R.string.tab_top));
        tabs.addFragment(SearchFragment.newInstance(), getString(R.string.tab_search));
        tabs.addFragment(HistoryFragment.newInstance(), getString(R.string.tab_history));
        tabs.addFragment(PlaylistFragment.newInstance(), getString(R.string.tab_playlists));
        tabs.addFragment(DownloadFragment.newInstance(), getString(R.string.tab_downloads));
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(tabs);
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);

        ViewPager playerPager = (ViewPager) findViewById(R.id.playerPager);
        // With the Info, Playing and Related pages, a limit of 2 keeps every page alive from any
        // position, so switching pages does not rebuild them.
        playerPager.setOffscreenPageLimit(2);
        playerPager.setAdapter(new PlayerPagerAdapter(this, getSupportFragmentManager(), null));
        ((TabLayout) findViewById(R.id.playerTabs)).setupWithViewPager(playerPager);
        // The player's height is only known after layout, so the padding is recomputed whenever
        // the player is laid out again.
        playerLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                fitListsAbovePlayer();
            }
        });

        // Paired with the unregister call in onDestroy; without it the receiver would hold on to
        // this activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(permissionReceiver,
                new IntentFilter("ACTION_REQUEST_STORAGE_PERMISSION"));
    }

    @Override
    protected void onDestroy() {
        // The receiver is removed first, so no permission request can reach an activity that is
        // being destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(permissionReceiver);
        webView.destroy();
        super.onDestroy();
    }

    /**
     * Passes the call straight to playVideoList.
     */
    public void playVideos(List<VideoItem> videos, int position) {
        playVideoList(videos, position);
    }

    /** Plays the list from the position: shows the player, loads the video, keeps it in the history and tells the pages. */
    public void playVideoList(List<VideoItem> videos, int position) {
        // position must be a valid index into videos, or get throws IndexOutOfBoundsException
        // before anything changes.
        VideoItem video = videos.get(position);
        playerLayout.setVisibility(View.VISIBLE);
        playerPages.setVisibility(View.VISIBLE);
        // The first time the player appears its height may still be 0; the layout listener then
        // corrects the padding once the player has been measured.
        fitListsAbovePlayer();
        // Undoes an earlier pausePlayer, so the new page can play.
        webView.onResume();
        webView.loadUrl(YouTubeClient.getEmbedUrl(video.getId()));
        PlaylistHelper.saveToHistory(this, video);
        // The queue gets a new list, so later changes to the caller's list do not change what
        // plays.
        PlayerController.playPlaylist(this, new PlayingVideoList(new ArrayList<>(videos), position));
    }

    /** Folds the player's pages away so the results can be seen. */
    public void onSearchPerformed() {
        // Only the pages are hidden; the player keeps its place, so the list padding stays as it
        // is.
        playerPages.setVisibility(View.GONE);
    }

    /** The lists' pages end where the player begins while it shows, so each row can be scrolled to and tapped. */
    private void fitListsAbovePlayer() {
        // Example: a visible player 400 px high gives a bottom padding of 400; a hidden player
        // gives 0.
        int covered = playerLayout.getVisibility() == View.VISIBLE ? playerLayout.getHeight() : 0;
        viewPager.setPadding(0, 0, 0, covered);
    }

    public void pausePlayer() {
        // Pairs with webView.onResume in playVideoList.
        webView.onPause();
    }
}
