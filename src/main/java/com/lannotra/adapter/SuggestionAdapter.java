/*
 * Shows a list of suggestion strings, one text row each, and passes the tapped position and string
 * to the listener given at construction. setSuggestions replaces the whole list.
 */
package com.lannotra.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.norledor.core.adapter.BaseRecyclerAdapter;
import com.norledor.core.adapter.BaseViewHolder;
import com.norledor.core.adapter.OnItemClickListener;
import com.marysanchez.floatingtube.player.R;

import java.util.List;

public class SuggestionAdapter extends BaseRecyclerAdapter<String>
{
  public SuggestionAdapter(Activity context, List<String> dataList, OnItemClickListener<String> listener)
  {
    super(context, dataList);
    this.listener = listener;
  }

  /**
   * Assigned in the constructor and read by every row click.
   */
  private OnItemClickListener<String> listener;

  /** Shows these suggestions in place of the old ones. */
  public void setSuggestions(List<String> suggestions)
  {
    // The list is copied, so later changes to the caller's list do not reach the adapter.
    setItems(new java.util.ArrayList<String>(suggestions));
  }

  @Override
  public BaseViewHolder<String> createViewHolder(View view)
  {
    return new ViewHolder(view);
  }

  @Override
  public int getLayoutId()
  {
    return R.layout.item_suggestion;
  }

  public class ViewHolder extends BaseViewHolder
  {
    @BindView(R.id.textView)
    TextView textView;

    @Override
    protected void bind(Object item)
    {
      bindText((String) item);
    }

    public ViewHolder(View itemView)
    {
      super(itemView);
      itemView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          // The position is taken when tapped and used to fetch the current string at that index.
          listener.onItemClick(getAdapterPosition(), getItem(getAdapterPosition()));
        }
      });
    }

    protected void bindText(String text)
    {
      textView.setText(text);
    }
  }
}
