package com.alsavio.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A text view that shows a short message and hides itself after a moment.
 */
public class AutoHideTextView extends TextView {
    private static final int SHOW_MS = 1500;

    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            setVisibility(View.INVISIBLE);
        }
    };

    public AutoHideTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the text; a later call restarts the moment. */
    public void show(String text) {
        setText(text);
        setVisibility(View.VISIBLE);
        removeCallbacks(hide);
        postDelayed(hide, SHOW_MS);
    }
}
