/* Stand-in for the Facebook Audience Network SDK (not served here): a plain view/loader that reports "loaded". Members as the app calls them. */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** A banner view: a plain 50dp yellow strip saying "Ad"; loadAd is ready at once. */
public class AdView extends TextView implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(0xFFFFEB3B);
        setHeight(Math.round(50 * getResources().getDisplayMetrics().density));
    }

    public void loadAd() {
    }

    public void destroy() {
    }
}
