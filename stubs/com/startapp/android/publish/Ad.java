/* Stand-in for the StartApp SDK (not served here): a plain view/loader that reports "loaded". Members as the app calls them. */
package com.startapp.android.publish;

/** An ad. */
public interface Ad {
}
