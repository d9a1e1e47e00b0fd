/*
 * Supplies list rows for VideoItems, each showing title, thumbnail, channel and duration. The row
 * at the stored playing position is tinted cyan and every other row is white. Callers set that
 * position through setPlayingPosition, and holders read it each time a row is bound.
 */
package com.lannotra.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norledor.common.adapter.BaseListAdapter;
import com.marysanchez.floatingtube.player.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannotra.entity.VideoItem;

import java.util.List;

public class PlayingListAdapter extends BaseListAdapter<VideoItem> {
    /**
     * -1 means no row is highlighted, which holds until setPlayingPosition is first called.
     */
    private int selectedPosition = -1;

    public PlayingListAdapter(Activity activity, List<VideoItem> items) {
        super(activity, R.layout.item_related_video, items);
    }


    /**
     * Only stores the index, so rows already on screen keep their colour until they are bound
     * again.
     */
    public void setPlayingPosition(int position) {
        selectedPosition = position;
    }

    @Override
    protected BaseListAdapter.ItemHolder createViewHolder() {
        return new MyViewHolder() ;
    }

    class MyViewHolder extends BaseListAdapter.ItemHolder {
        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.imageView)
        ImageView imageView;

        @BindView(R.id.publisher)
        TextView publisher;
        @BindView(R.id.video_dutation_text)
        TextView durationTextView;

        @BindView(R.id.card_view)
        CardView cardView;

        @Override
        public void bindViews(View view) {
            // Fills the @BindView fields from the row view, so bindItem can use them only after
            // this has run.
            ButterKnife.bind(this, view);
        }

        @Override
        public void bindItem(int position) {
            VideoItem item = getItem(position);
            title.setText(item.getTitle());
            ImageLoader.getInstance().displayImage(item.getThumbnailURL(),imageView);
            publisher.setText(item.getChannelName());
            durationTextView.setText(item.getDuration());

            // highlight the item that is currently playing
            if (selectedPosition != -1 && selectedPosition == position) {
                cardView.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.cyan_100));
            } else {
                // Setting white explicitly resets a recycled row that was previously the
                // highlighted one.
                cardView.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            }
        }
    }
}
