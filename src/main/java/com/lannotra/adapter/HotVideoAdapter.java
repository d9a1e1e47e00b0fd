/*
 * Lists VideoItems as rows with thumbnail, title, channel, formatted view count, publish date and
 * duration. Tapping a row passes its current position and item to the listener supplied at
 * construction. The row's menu button opens a popup whose entries either start a download
 * confirmation or offer to add the video to a playlist.
 */
package com.lannotra.adapter;

import android.app.Activity;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norledor.core.adapter.BaseRecyclerAdapter;
import com.norledor.core.adapter.BaseViewHolder;
import com.norledor.core.adapter.OnItemClickListener;
import com.marysanchez.floatingtube.player.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannotra.controller.DownloadController;
import com.lannotra.controller.PlaylistHelper;
import com.lannotra.entity.VideoItem;
import com.lannotra.util.FormatUtils;

import java.util.List;

public class HotVideoAdapter extends BaseRecyclerAdapter<VideoItem> {
    /**
     * Must be non-null, because the row click handler calls it without a check.
     */
    private OnItemClickListener<VideoItem> clickListener;

    public HotVideoAdapter(Activity activity, List<VideoItem> videos, OnItemClickListener<VideoItem> clickListener) {
        super(activity, videos);
        this.clickListener = clickListener;
    }

    @Override
    public BaseViewHolder<VideoItem> createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_hot_video;
    }


    public class ViewHolder extends BaseViewHolder<VideoItem> {
        @BindView(R.id.imageView)
        ImageView imageView;

        @BindView(R.id.textView)
        TextView title;

        @BindView(R.id.channelName)
        TextView channelName;

        @BindView(R.id.video_duration)
        TextView durationTextView;

        @BindView(R.id.viewCount)
        TextView viewCount;

        @BindView(R.id.publishDate)
        TextView publishDate;

        @Override
        protected void bindData(VideoItem data) {
            updateViews(data);
        }

        public ViewHolder(final View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(getAdapterPosition(), getItem(getAdapterPosition()));
                }
            });
        }

        /**
         * Every shown field is overwritten on each bind, so a recycled row keeps nothing from its
         * previous item. The duration is set as given, even when it is empty.
         */
        protected void updateViews(VideoItem videoItem) {
            ImageLoader.getInstance().displayImage(videoItem.getThumbnailURL(), imageView);
            title.setText(videoItem.getTitle());
            channelName.setText(videoItem.getChannelName());
            viewCount.setText(FormatUtils.NUMBER_FORMAT.format(videoItem.getViewCount()) + " " + context.getString(R.string.views));
            publishDate.setText(videoItem.getPublishDate());
            durationTextView.setText(videoItem.getDuration());
        }


        @OnClick(R.id.menuBtn)
        public void onClick(View v) {
            PopupMenu popupMenu = new PopupMenu(context, v);
            popupMenu.inflate(R.menu.item_search_option);
            // The item is resolved from the adapter position when an entry is chosen, not when the
            // popup opens.
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        // This entry only asks DownloadController to confirm the download; nothing
                        // in this adapter starts one directly.
                        case R.id.item_download:
                            DownloadController.confirmDownload(context, getItem(getAdapterPosition()));
                            break;
                        case R.id.item_add_playlist:
                            PlaylistHelper.showAddToPlaylistDialog(context, getItem(getAdapterPosition()));
                            break;
                        // Unknown ids return false and leave the click unhandled, while both known
                        // entries return true.
                        default:
                            return false;
                    }
                    return true;
                }
            });
            popupMenu.show();
        }

    }
}
