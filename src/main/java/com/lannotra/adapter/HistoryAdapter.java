/*
 * Lists VideoItems read through a VideoItemDao. Each row shows a thumbnail, title, channel,
 * formatted view count, publish date and an optional duration. Row taps go to the listener
 * supplied at construction, and the popup button offers deleting one item, adding it to a
 * playlist, or clearing everything after a second confirmation. Deletions update the in-memory
 * list first and then remove the database rows on a background thread.
 */
package com.lannotra.adapter;

import android.app.Activity;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norledor.core.adapter.BaseRecyclerAdapter;
import com.norledor.core.adapter.BaseViewHolder;
import com.norledor.core.adapter.OnItemClickListener;
import com.marysanchez.floatingtube.player.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannotra.controller.DatabaseManager;
import com.lannotra.controller.PlaylistHelper;
import com.lannotra.entity.VideoItem;
import com.lannotra.entity.VideoItemDao;
import com.lannotra.util.FormatUtils;

import java.util.List;

public class HistoryAdapter extends BaseRecyclerAdapter<VideoItem> {
    /**
     * Fetched once in the constructor and shared by every holder's delete actions.
     */
    private VideoItemDao videoItemDao;
    private OnItemClickListener<VideoItem> clickListener;

    public HistoryAdapter(Activity activity, List<VideoItem> videoItems, OnItemClickListener<VideoItem> clickListener) {
        super(activity, videoItems);
        videoItemDao = DatabaseManager.getInstance(activity).getDaoSession().getVideoItemDao();
        this.clickListener = clickListener;
    }


    @Override
    public BaseViewHolder<VideoItem> createViewHolder(View view) {
        return new MyViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_history;
    }

    protected class MyViewHolder extends BaseViewHolder<VideoItem> {
        @BindView(R.id.imageView)
        ImageView imageView;

        @BindView(R.id.textView)
        TextView title;

        @BindView(R.id.channelName)
        TextView channelName;
        @BindView(R.id.video_dutation_text)
        TextView durationTextView;
        @BindView(R.id.video_duration)
        View durationLayout;

        @BindView(R.id.popup_button)
        View popupButton;

        @BindView(R.id.publishDate)
        TextView publishDate;

        @BindView(R.id.viewCount)
        TextView viewCount;


        @Override
        protected void bindData(VideoItem data) {
            updateViews(data);
        }

        /**
         * Reports the holder's position at tap time and the item stored there. The listener must
         * be non-null, because it is called without a check.
         */
        public MyViewHolder(final View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(getAdapterPosition(), getItem(getAdapterPosition()));
                }
            });
        }

        protected void updateViews(VideoItem videoItem) {
            ImageLoader.getInstance().displayImage(videoItem.getThumbnailURL(), imageView);
            title.setText(videoItem.getTitle());
            channelName.setText(videoItem.getChannelName());

            // The count goes through the shared NUMBER_FORMAT, and then a space and the localized
            // views label are appended.
            viewCount.setText(FormatUtils.NUMBER_FORMAT.format(videoItem.getViewCount()) + " " + context.getString(R.string.views));
            publishDate.setText(videoItem.getPublishDate());


            // A null or empty duration hides the whole duration container so no empty badge shows.
            // The else branch restores visibility because rows are recycled.
            String duration = videoItem.getDuration();
            if (TextUtils.isEmpty(duration)) {
                durationLayout.setVisibility(View.GONE);
            } else {
                durationLayout.setVisibility(View.VISIBLE);
                durationTextView.setText(duration);
            }
        }

        @OnClick(R.id.popup_button)
        protected void showPopupMenu() {
            // The popup anchors to the bound button field rather than to a view passed in by a
            // click handler.
            PopupMenu popupMenu = new PopupMenu(context, popupButton);
            popupMenu.inflate(R.menu.menu_history_item);
            // The item is looked up when a menu entry is chosen, not when the popup opens.
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.item_delete:
                            deleteItem(getItem(getAdapterPosition()));
                            break;
                        case R.id.item_add_playlist:
                            PlaylistHelper.showAddToPlaylistDialog(context, getItem(getAdapterPosition()));
                            break;
                        case R.id.item_delete_all:
                            // Clearing everything goes through a second confirmation dialog, and
                            // only its positive button reaches deleteAllItems.
                            new MaterialDialog.Builder(context)
                                    .title(context.getString(R.string.clear_all_history))
                                    .content(context.getString(R.string.delete_playlist))
                                    .positiveText(context.getString(R.string.yes))
                                    .negativeText(context.getString(R.string.no))
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                            deleteAllItems();
                                        }
                                    })
                                    .show();
                            break;
                        default:
                            return false;
                    }
                    return true;
                }
            });
            popupMenu.show();
        }

        /**
         * The row is removed from the adapter's list before the database delete starts. The UI
         * updates at once while the DAO call runs on its own thread, and nothing waits for it.
         */
        private void deleteItem(final VideoItem item) {
            removeItem(item);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    videoItemDao.delete(item);
                }
            }).start();
        }

        /**
         * Empties the shown list, then deletes every VideoItem row through the DAO on a background
         * thread, not only the rows that were displayed.
         */
        private void deleteAllItems() {
            clearItems();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    videoItemDao.deleteAll();
                }
            }).start();
        }
    }

}
