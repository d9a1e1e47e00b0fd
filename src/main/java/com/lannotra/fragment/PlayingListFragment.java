/*
 * Shows the current playback queue in a ListView and moves through it when controller broadcasts
 * arrive. A play-playlist broadcast replaces videoList and position, and setupList rebuilds the
 * adapter. Next, previous and shuffle broadcasts compute a new position, and playVideoAt
 * highlights that row, scrolls to it and asks MainActivityPlay to play it. position is shared by
 * the receiver, item taps and playVideoAt, and must stay a valid index into videoList. The
 * receiver is registered in onViewCreated and unregistered in onDestroyView.
 */
package com.lannotra.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.norledor.base.fragment.BaseFragment;
import com.norledor.base.util.ListUtils;
import com.norledor.lib.util.SharedPrefs;
import com.marysanchez.floatingtube.player.R;
import com.lannotra.activity.MainActivityPlay;
import com.lannotra.activity.MediaController;
import com.lannotra.adapter.PlayingListAdapter;
import com.lannotra.entity.PlayingVideoList;
import com.lannotra.entity.VideoItem;

import java.util.List;
import java.util.Random;

public class PlayingListFragment extends BaseFragment {

    @BindView(R.id.listView)
    ListView listView;

    private List<VideoItem> videoList;
    private PlayingListAdapter adapter;
    /**
     * Index of the playing item in videoList; it is also the starting point for next and previous.
     */
    private int position;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "ACTION_CONTROLLER_PLAY_PLAYLIST":
                    PlayingVideoList playingVideoList = (PlayingVideoList) intent.getSerializableExtra("KEY_PLAYING_VIDEO_LIST");
                    videoList = playingVideoList.getVideoList();
                    position = playingVideoList.getPosition();
                    setupList();
                    break;
                // The next, shuffle and previous cases read adapter, which only exists after a
                // play-playlist broadcast with a non-empty list. Without shuffle, next wraps
                // around: with 5 items, position 4 goes to 0 and position 2 goes to 3.
                case "ACTION_CONTROLLER_NEXT_VIDEO":
                    if (isShuffleMode())
                        position = new Random().nextInt(adapter.getCount());
                    else {
                        if (adapter.getCount() > position + 1) {
                            position++;
                        } else
                            position = 0;
                    }
                    playVideoAt(position);
                    break;
                case "ACTION_CONTROLLER_SHUFFLE_VIDEO":
                    // Shuffle always picks at random, whatever the play mode. nextInt(count)
                    // returns 0 to count-1 and may pick the current item again.
                    position = new Random().nextInt(adapter.getCount());
                    playVideoAt(position);
                    break;
                case "ACTION_CONTROLLER_PREVIOUS_VIDEO":
                    if (isShuffleMode()) {
                        position = new Random().nextInt(adapter.getCount());
                    } else {
                        // Previous also wraps: with 5 items, position 0 goes to 4.
                        if (position == 0)
                            position = adapter.getCount() - 1;
                        else
                            position -= 1;
                    }
                    playVideoAt(position);
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_playing_list;
    }

    @Override
    protected void onViewCreated(View rootView) {
        registerReceiver();
    }

    public static PlayingListFragment newInstance() {
        return new PlayingListFragment();
    }

    public void setupList() {
        // A null or empty list leaves the current adapter and listeners as they were.
        if (ListUtils.isNotEmpty(videoList)) {
            adapter = new PlayingListAdapter(getActivity(), videoList);
            adapter.setPlayingPosition(position);
            listView.setAdapter(adapter);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The offset puts the playing row a third of the way down: with a list 900 px
                    // tall, the row's top lands 300 px from the top. This scroll runs 1000 ms
                    // after setup.
                    listView.smoothScrollToPositionFromTop(position, listView.getHeight() / 3);
                }
            }, 1000);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ((MainActivityPlay) getActivity()).playVideoList(videoList, position);
                    PlayingListFragment.this.position = position;
                }
            });
        }
    }

    public void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_CONTROLLER_PLAY_PLAYLIST");
        intentFilter.addAction("ACTION_CONTROLLER_NEXT_VIDEO");
        intentFilter.addAction("ACTION_CONTROLLER_SHUFFLE_VIDEO");
        intentFilter.addAction("ACTION_CONTROLLER_PREVIOUS_VIDEO");
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        }
    }

    /**
     * Reads the stored PlayMode ordinal and indexes values() with it, so the stored int must lie
     * within the enum's range.
     */
    public static boolean isShuffleMode() {
        int playModeOrdinal = SharedPrefs.getInstance().getInt("KEY_MEDIA_PLAY_MODE");
        return MediaController.PlayMode.values()[playModeOrdinal] == MediaController.PlayMode.SHUFFLE;
    }

    /**
     * Shared by next, previous and shuffle: highlights the row and scrolls it a third of the way
     * down, then starts playback of videoList at the same index.
     */
    private void playVideoAt(int pos) {
        adapter.setPlayingPosition(pos);
        listView.smoothScrollToPositionFromTop(pos, listView.getHeight() / 3);

        ((MainActivityPlay) getActivity()).playVideoList(videoList, pos);
    }
}
