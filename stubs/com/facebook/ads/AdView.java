/* Stand-in for the Facebook Audience Network SDK (not served here): a plain view/loader that reports "loaded". Members as the app calls them. */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner view; a() = load (the plain view is ready at once), b() = destroy. */
public class AdView extends FrameLayout implements Ad {
    private final String placementId;
    private final AdSize adSize;
    private boolean loaded;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public void a() {
        loaded = true;
    }

    public void b() {
        loaded = false;
    }
}
