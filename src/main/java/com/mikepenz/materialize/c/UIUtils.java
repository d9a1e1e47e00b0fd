/*
 * Static helpers for theme values, system and action bar sizes, view backgrounds and window flags.
 * Several read a theme attribute and fall back to a resource or to 0 when it is missing, so
 * callers always get a number. The state-list builders add the selected state before an empty
 * state set, because StateListDrawable uses the first entry that matches.
 */
package com.mikepenz.materialize.c;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.mikepenz.materialize.R;

@SuppressLint("InlinedApi")
public class UIUtils {
    /**
     * Util function which makes it easier to get the color value for a color theme attribute
     */
    public static int getThemeColor(Context ctx, int attr) {
        TypedValue androidColor = new TypedValue();
        Resources.Theme theme = ctx.getTheme();
        boolean found = theme.resolveAttribute(attr, androidColor, true);

        if (found) {
            // data holds the resolved colour. A missing attribute gives 0, which equals fully
            // transparent black, so getThemeColorFromAttrOrRes treats a theme colour of that value
            // as missing too.
            return androidColor.data;
        } else {
            return 0;
        }
    }

    public static int getThemeColorFromAttrOrRes(Context ctx, int attr, int default_color) {
        int color = getThemeColor(ctx, attr);
        // Example: an unset attribute yields 0 here, so the colour resource passed as
        // default_color is returned instead.
        if (color == 0) {
            return ContextCompat.getColor(ctx, default_color);
        }
        return color;
    }

    @SuppressLint("NewApi")
    public static void setBackground(View v, Drawable d) {
        // Below API 16 only setBackgroundDrawable exists, so the branch picks the call the device
        // supports.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            v.setBackgroundDrawable(d);
        } else {
            v.setBackground(d);
        }
    }

    public static void setBackground(View v, int res) {
        Drawable d = ContextCompat.getDrawable(v.getContext(), res);
        setBackground(v, d);
    }

    /**
     * reads a dimension theme attribute as a px value
     */
    public static int getThemeAttributeDimensionSize(Context context, int attr) {
        TypedArray a = null;
        try {
            a = context.getTheme().obtainStyledAttributes(new int[] {
                    attr
            });
            // Index 0 is the single attribute requested, and 0 is returned when it is not set. The
            // finally block recycles the TypedArray even if the read throws.
            return a.getDimensionPixelSize(0, 0);
        } finally {
            if (a != null) {
                a.recycle();
            }
        }
    }

    public static int getNavigationBarHeight(Context activity) {
        Resources resources = activity.getResources();
        // Picks the system dimen name by orientation. getIdentifier returns 0 when the platform
        // has no such dimen, which leads to a result of 0.
        int id = resources.getIdentifier(
                activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ?
                        "navigation_bar_height" : "navigation_bar_height_landscape",
                "dimen", "android");
        if (id > 0) {
            return resources.getDimensionPixelSize(id);
        }
        return 0;
    }

    /**
     * returns the action bar height in px
     */
    public static int getActionBarHeight(Context context) {
        int result = getThemeAttributeDimensionSize(context, R.attr.actionBarSize);
        // Falls back to the AppCompat default height when the theme yields 0.
        if (result == 0) {
            result = context.getResources().getDimensionPixelSize(R.dimen.abc_action_bar_default_height_material);
        }
        return result;
    }

    /**
     * Get notification bar height.
     */
    public static int getStatusBarHeight(Context context) {
        return getStatusBarHeight(context, false);
    }

    /**
     * Get notification bar height.
     */
    public static int getStatusBarHeight(Context context, boolean withPadding) {
        int result = 0;
        int statusBarHeightId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (statusBarHeightId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(statusBarHeightId);
        }
        int statusBarToolHeight = context.getResources().getDimensionPixelSize(R.dimen.tool_bar_top_padding);
        // Example: if tool_bar_top_padding is 0 and withPadding is false, the result stays 0 even
        // with a real status bar. Otherwise the system height is preferred, and the padding dimen
        // is used only when the system reports none.
        if (statusBarToolHeight != 0 || withPadding) {
            if (statusBarHeight == 0) {
                result = statusBarToolHeight;
            } else {
                result = statusBarHeight;
            }
        }
        return result;
    }

    /**
     * little helper to convert a dp value to a px value
     */
    public static float convertDpToPixel(float dp, Context context) {
        Resources r = context.getResources();
        int dpi = r.getDisplayMetrics().densityDpi;
        // 160 dpi is the density at which 1 dp equals 1 px. At 480 dpi the scale is 3, so 8 dp
        // becomes 24 px.
        float scale = (dpi / 160.0f);
        return (dp * scale);
    }

    /**
     * set the translucent status flags for kitkat devices
     */
    public static void setTranslucentStatusFlag(Activity activity, boolean on) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setFlag(activity, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, on);
        }
    }

    /**
     * set the translucent navigation flag for kitkat devices
     */
    public static void setTranslucentNavigationFlag(Activity activity, boolean on) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setFlag(activity, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, on);
        }
    }

    public static void setFlag(Activity activity, final int flags, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            // OR sets only the given bits and AND with the complement clears only them, leaving
            // other window flags as they were. setAttributes then applies the changed params.
            winParams.flags |= flags;
        } else {
            winParams.flags &= ~flags;
        }
        win.setAttributes(winParams);
    }

    public static StateListDrawable getIconStateList(Drawable unselected, Drawable selected) {
        StateListDrawable selectedStates = new StateListDrawable();
        selectedStates.addState(new int[] {
                android.R.attr.state_selected
        }, selected);
        // An empty state set matches any state, so it must follow the selected entry to be used
        // only as the fallback.
        selectedStates.addState(new int[] {
        }, unselected);
        return selectedStates;
    }


    public static StateListDrawable getSelectableBackground(Context ctx, int selectedColor, boolean rounded) {
        StateListDrawable selectedStates = new StateListDrawable();
        ColorDrawable selectedDrawable = new ColorDrawable(selectedColor);

        selectedStates.addState(new int[] {
                android.R.attr.state_selected
        }, selectedDrawable);
        selectedStates.addState(new int[] {
        }, getSelectableBackground(ctx));
        // Both fades use the platform's short animation time.
        final int ANIMATION_DURATION = ctx.getResources().getInteger(android.R.integer.config_shortAnimTime);
        selectedStates.setEnterFadeDuration(ANIMATION_DURATION);
        selectedStates.setExitFadeDuration(ANIMATION_DURATION);
        return selectedStates;
    }
    public static int getSelectableBackgroundRes(Context ctx) {
        TypedValue typedValue = new TypedValue();
        ctx.getTheme().resolveAttribute(R.attr.selectableItemBackground, typedValue, true);
        // resourceId stays 0 when the attribute does not resolve, and that 0 is passed on to
        // ContextCompat.getDrawable by getSelectableBackground.
        return typedValue.resourceId;
    }
    public static Drawable getSelectableBackground(Context ctx) {
        return ContextCompat.getDrawable(ctx, getSelectableBackgroundRes(ctx));
    }

    /**
     * util method which returns the screen width
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
