/*
 * Builds a badge background from a BadgeStyle. It loads the style's GradientDrawable, clones it
 * for the pressed state, tints each copy, applies an optional corner radius, and joins them in a
 * StateListDrawable that shows the pressed copy while pressed and the normal one otherwise.
 */
package com.mikepenz.materialdrawer.d.b;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.util.StateSet;

public class BadgeDrawableBuilder {
    private com.mikepenz.materialdrawer.holder.BadgeStyle mStyle;

    public BadgeDrawableBuilder(com.mikepenz.materialdrawer.holder.BadgeStyle style) {
        mStyle = style;
    }

    public StateListDrawable build(Context ctx) {
        // Initialize state list drawable
        StateListDrawable stateListDrawable = new StateListDrawable();

        // Define drawables
        GradientDrawable iconDrawableNormal = (GradientDrawable) ContextCompat.getDrawable(ctx, mStyle.getGradientDrawable());
        // mutate gives the new copy its own state, so tinting the pressed copy does not change the
        // normal one.
        GradientDrawable iconDrawablePressed = (GradientDrawable) iconDrawableNormal.getConstantState().newDrawable().mutate();

        // Find the right color to use
        com.mikepenz.materialdrawer.holder.ColorHolder.applyToOrTransparent(mStyle.getColor(), ctx, iconDrawableNormal);
        if (mStyle.getColorPressed() == null) {
            // Without a pressed colour, both states get the normal colour and pressing shows no
            // visible change.
            com.mikepenz.materialdrawer.holder.ColorHolder.applyToOrTransparent(mStyle.getColor(), ctx, iconDrawablePressed);
        } else {
            com.mikepenz.materialdrawer.holder.ColorHolder.applyToOrTransparent(mStyle.getColorPressed(), ctx, iconDrawablePressed);
        }

        if (mStyle.getCorners() != null) {
            iconDrawableNormal.setCornerRadius(mStyle.getCorners().asPixel(ctx));
            iconDrawablePressed.setCornerRadius(mStyle.getCorners().asPixel(ctx));
        }

        // Set normal and pressed state for the container background
        stateListDrawable.addState(new int[] {android.R.attr.state_pressed}, iconDrawablePressed);
        // StateListDrawable picks the first matching entry and the wildcard matches every state,
        // so it has to be added after the pressed entry.
        stateListDrawable.addState(StateSet.WILD_CARD, iconDrawableNormal);

        return stateListDrawable;
    }
}
