/*
 * Adapts a list of related videos to rows of item_related_video. Each row's views are bound once
 * per holder by bind, and bindData then fills them with the title, thumbnail, channel name and
 * duration of the video at the given position.
 */
package com.lannotra.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norledor.common.adapter.BaseListAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.marysanchez.floatingtube.player.R;
import com.lannotra.entity.VideoItem;

import java.util.List;

public class RelatedVideoAdapter extends BaseListAdapter<VideoItem>
{

  public RelatedVideoAdapter(Activity context, List<VideoItem> dataList)
  {
    super(context, R.layout.item_related_video, dataList);
  }

  @Override
  protected BaseListAdapter.ViewHolder createViewHolder()
  {
    return new MyViewHolder();
  }

  class MyViewHolder extends BaseListAdapter.ViewHolder
  {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.publisher)
    TextView publisher;
    @BindView(R.id.video_dutation_text)
    TextView durationTextView;

    @Override
    public void bind(View view)
    {
      ButterKnife.bind(this, view);
    }

    @Override
    public void bindData(int position)
    {
      VideoItem video = getItem(position);
      title.setText(video.getTitle());
      // The thumbnail loads asynchronously through the shared image loader instance, while the
      // text fields are set straight away.
      ImageLoader.getInstance().displayImage(video.getThumbnailURL(), imageView);
      publisher.setText(video.getChannelName());
      durationTextView.setText(video.getDuration());
    }
  }
}
