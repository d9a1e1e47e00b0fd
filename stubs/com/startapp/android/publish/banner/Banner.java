/* Stand-in for the StartApp SDK (not served here): a plain view/loader that reports "loaded". Members as the app calls them. */
package com.startapp.android.publish.banner;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner view. */
public class Banner extends FrameLayout {
    public Banner(Context context) {
        super(context);
    }
}
