/*
 * Shows details of the video now playing and lets the user share it. playlistReceiver listens for
 * ACTION_CONTROLLER_PLAY_PLAYLIST and stores the playing VideoItem from the PlayingVideoList extra
 * in video. updateViews then copies its title, channel, description, counts and publish date into
 * the bound views. onShareClick sends a plain-text share intent for the same video. Until the
 * first broadcast arrives, video is null, and both updateViews and onShareClick do nothing.
 */
package com.lannotra.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norledor.base.fragment.BaseFragment;
import com.marysanchez.floatingtube.player.R;
import com.lannotra.entity.PlayingVideoList;
import com.lannotra.entity.VideoItem;
import com.lannotra.util.FormatUtils;

public class InfoFragment extends BaseFragment {

    /**
     * Holds the last video received by playlistReceiver; updateViews and onShareClick both read
     * it.
     */
    private VideoItem video;

    @BindView(R.id.video_title)
    TextView mTitleText;

    @BindView(R.id.channelName)
    TextView mChannelName;

    @BindView(R.id.video_description)
    TextView mDescriptionText;

    @BindView(R.id.video_view_count)
    TextView mViewCountText;

    @BindView(R.id.video_like_count)
    TextView mLikeCountText;

    @BindView(R.id.video_dislike_count)
    TextView mDislikeCountText;

    @BindView(R.id.scrollView)
    ScrollView mScrollView;

    @BindView(R.id.publishDate)
    TextView mPublishDate;

    private BroadcastReceiver playlistReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("ACTION_CONTROLLER_PLAY_PLAYLIST".equals(intent.getAction())) {
                PlayingVideoList playingVideoList = (PlayingVideoList) intent.getSerializableExtra("KEY_PLAYING_VIDEO_LIST");
                // The extra is used without a null check, so senders of this action must include
                // KEY_PLAYING_VIDEO_LIST.
                video = playingVideoList.getPlayingVideoItem();
                updateViews();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_info;
    }

    @Override
    protected void onViewCreated(View rootView) {
        // Registered once the view exists and unregistered in onDestroyView(), so broadcasts never reach
        // unbound views.
        registerReceiver();
    }

    public static InfoFragment newInstance() {
        return new InfoFragment();
    }

    public void updateViews() {
        if (video != null) {
            mTitleText.setText(video.getTitle());
            mChannelName.setText(video.getChannelName());
            mDescriptionText.setText(video.getDescription());
            // View, like and dislike counts all go through the same FormatUtils.NUMBER_FORMAT.
            mViewCountText.setText(FormatUtils.NUMBER_FORMAT.format(video.getViewCount()));
            mLikeCountText.setText(FormatUtils.NUMBER_FORMAT.format(video.getLikeCount()));
            mDislikeCountText.setText(FormatUtils.NUMBER_FORMAT.format(video.getDisLikeCount()));
            mPublishDate.setText(video.getPublishDate());
            // Scrolls back to the top so a newly selected video's details start from the title
            // rather than the old scroll offset.
            mScrollView.fullScroll(ScrollView.FOCUS_UP);
        }
    }

    public void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_CONTROLLER_PLAY_PLAYLIST");
        LocalBroadcastManager.getInstance(context).registerReceiver(playlistReceiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (playlistReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(playlistReceiver);
        }
    }

    @OnClick(R.id.shareBtn)
    public void onShareClick() {
        if (video != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // The subject wraps the title in quotes. The text is a watch link built from
            // video.getId(), so it is only valid when getId() holds the video's YouTube id.
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Watch \"" + video.getTitle() + "\" on YouTube");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "http://www.youtube.com/watch?v=" + video.getId());
            shareIntent.setType("text/plain");
            // ACTION_SEND with type text/plain lets the user choose any app that accepts shared
            // text.
            getActivity().startActivity(shareIntent);
        }
    }
}
