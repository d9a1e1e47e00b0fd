/*
 * Builds a vertical search widget from the search_view layout: an EditText, a search button, a
 * clear button and a RecyclerView of suggestions. Typing sets the suggesting flag and reports each
 * change to the query listener. The list is shown only while that flag is set and the adapter has
 * rows. An IME search or Enter key, or setQuery, submits the text. The settingText flag keeps text
 * set from code from counting as typing.
 */
package com.norledor.searchview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.marysanchez.floatingtube.player.R;

/**
 * A search box: a text field with clear and search buttons, and a list of suggestions under it
 * that shows while the user types. Putting a query in ({@link #setQuery}) submits it.
 */
public class SearchView extends LinearLayout {
    /**
     * The boolean from onQueryTextSubmit becomes the editor-action result, so returning true
     * consumes the key. The result of onQueryTextChange is ignored.
     */
    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String text);
    }

    public interface OnSearchClickListener {
        void onSearchClick();
    }

    public interface OnClearClickListener {
        void onClearClick();
    }

    private final EditText editText;
    private final RecyclerView suggestionList;
    private OnQueryTextListener queryTextListener;
    private OnSearchClickListener searchClickListener;
    private OnClearClickListener clearClickListener;
    /** True while suggestions answer what the user types; set text and a search end it. */
    private boolean suggesting;
    /**
     * True only inside setQuery while its setText runs. It makes the TextWatcher skip that change.
     */
    private boolean settingText;

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.search_view, this);
        editText = (EditText) findViewById(R.id.search_edit);
        suggestionList = (RecyclerView) findViewById(R.id.search_suggestions);
        suggestionList.setLayoutManager(new LinearLayoutManager(context));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skips text set by setQuery: it turns on no suggestions and sends no
                // onQueryTextChange.
                if (settingText) return;
                // Any non-empty text turns suggesting on. Emptying the field turns it off and
                // hides the list at once.
                suggesting = s.length() > 0;
                if (!suggesting) hideSuggestions();
                if (queryTextListener != null) queryTextListener.onQueryTextChange(s.toString());
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the IME search action or an Enter key event. Any other action returns
                // false, so the editor handles it itself.
                if (actionId != EditorInfo.IME_ACTION_SEARCH
                        && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) return false;
                // Submits the current field text. With no listener it returns false.
                return queryTextListener != null && queryTextListener.onQueryTextSubmit(getQuery().toString());
            }
        });
        findViewById(R.id.search_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchClickListener != null) searchClickListener.onSearchClick();
            }
        });
        findViewById(R.id.search_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This goes through the TextWatcher: it clears suggesting, hides the list and
                // sends onQueryTextChange(""). All of that happens before onClearClick runs.
                editText.setText("");
                if (clearClickListener != null) clearClickListener.onClearClick();
            }
        });
    }

    public CharSequence getQuery() {
        return editText.getText();
    }

    /** Puts the text in the box and searches it. */
    public void setQuery(String query) {
        // The flag is set before setText and cleared right after, because the watcher runs
        // synchronously inside setText.
        settingText = true;
        editText.setText(query);
        // Puts the cursor after the last character of the new query.
        editText.setSelection(editText.length());
        settingText = false;
        // Hides the list even if the user was typing, so a later adapter refresh will not show it
        // again.
        hideSuggestions();
        if (queryTextListener != null) queryTextListener.onQueryTextSubmit(query);
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    /** The suggestions' adapter: the list shows while the user types and it has rows. */
    public void setAdapter(final RecyclerView.Adapter<?> adapter) {
        suggestionList.setAdapter(adapter);
        // Visibility is recomputed only in onChanged, that is on notifyDataSetChanged. Item-range
        // notifications go to other observer callbacks.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // For example, with 5 rows while the user types, the list is VISIBLE. With 0 rows,
                // or after a submit, it is GONE.
                suggestionList.setVisibility(suggesting && adapter.getItemCount() > 0 ? VISIBLE : GONE);
            }
        });
    }

    /**
     * Clearing suggesting as well keeps later adapter changes from showing the list again until
     * the user types.
     */
    public void hideSuggestions() {
        suggesting = false;
        suggestionList.setVisibility(GONE);
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        queryTextListener = listener;
    }

    public void setOnSearchClickListener(OnSearchClickListener listener) {
        searchClickListener = listener;
    }

    public void setOnClearClickListener(OnClearClickListener listener) {
        clearClickListener = listener;
    }
}
