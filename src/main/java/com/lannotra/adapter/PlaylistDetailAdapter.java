/*
 * Shows the videos of one playlist in a recycler list, identified by the playlist id given at
 * construction. Tapping a row reports its position and video to the listener. The remove button
 * drops the video from the list at once, then deletes its link to this playlist on a worker thread
 * and broadcasts a reload request locally.
 */
package com.lannotra.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norledor.core.adapter.BaseRecyclerAdapter;
import com.norledor.core.adapter.BaseViewHolder;
import com.norledor.core.adapter.OnItemClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.marysanchez.floatingtube.player.R;
import com.lannotra.controller.DatabaseManager;
import com.lannotra.entity.VideoItem;
import com.lannotra.entity.VideoPlaylistDao;

import java.util.List;

public class PlaylistDetailAdapter extends BaseRecyclerAdapter<VideoItem>
  {

  private long playlistId;
  /**
   * Must be set before any row is tapped, since each row click calls it directly.
   */
  private OnItemClickListener<VideoItem> listener;

  public PlaylistDetailAdapter(Activity context, long playlistId,
      List<VideoItem> dataList) {
    super(context, dataList);
    this.playlistId = playlistId;
  }

  @Override
  public BaseViewHolder<VideoItem> createViewHolder(View view) {
    return new MyViewHolder(view);
  }

  @Override
  public int getLayoutId() {
    return R.layout.item_playlist_detail;
  }

  public void setListener(OnItemClickListener<VideoItem> listener) {
    this.listener = listener;
  }

  class MyViewHolder extends BaseViewHolder {
    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.publisher)
    TextView publisher;
    @BindView(R.id.video_dutation_text)
    TextView durationTextView;

    @Override
    protected void bind(Object item) {
      bindVideo((VideoItem) item);
    }

    public MyViewHolder(View itemView) {
      super(itemView);
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // The position is read at click time, so it reflects moves since the row was bound.
          listener.onItemClick(getAdapterPosition(), getItem(getAdapterPosition()));
        }
      });
    }

    protected void bindVideo(VideoItem video) {
      title.setText(video.getTitle());
      ImageLoader.getInstance().displayImage(video.getThumbnailURL(), imageView);
      publisher.setText(video.getChannelName());
      durationTextView.setText(video.getDuration());
    }

    @OnClick(R.id.removeBtn)
    protected void removeVideoClicked() {
      final VideoItem video = getItem(getAdapterPosition());
      // The list updates first, so the row disappears without waiting for the database.
      removeItem(video);
      new Thread(new Runnable() {
        @Override
        public void run() {
          removeVideoFromPlaylist(video.getId(), playlistId);
          // Sent after the delete, so receivers of ACTION_RELOAD_PLAYLIST read data with the link
          // already gone.
          LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("ACTION_RELOAD_PLAYLIST"));
        }
      }).start();
    }
  }

  /**
   * Deletes only link rows matching both this video id and this playlist id, leaving the same
   * video in other playlists.
   */
  public void removeVideoFromPlaylist(String videoId, long playlistId) {
    DatabaseManager.getInstance(activity).getDaoSession().getVideoPlaylistDao().queryBuilder().where(
        VideoPlaylistDao.Properties.VideoId.eq(videoId),
        VideoPlaylistDao.Properties.PlaylistId.eq(playlistId))
                   .buildDelete()
                   .executeDeleteWithoutDetachingEntities();
  }
}
