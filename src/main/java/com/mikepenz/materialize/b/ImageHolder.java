package com.mikepenz.materialize.b;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.mikepenz.materialize.drawable.PressedEffectStateListDrawable;
import com.mikepenz.materialize.util.UIUtils;

/**
 * a simple holder to cover all types of images
 */
public class ImageHolder {
    private Uri mUri;
    private Drawable mIcon;
    private Bitmap mBitmap;
    private int mIconRes = -1;

    public ImageHolder(int resId) {
        this.mIconRes = resId;
    }

    public Uri getUri() {
        return mUri;
    }

    public Drawable getIcon() {
        return mIcon;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public int getIconRes() {
        return mIconRes;
    }

    /**
     * Sources are tried in order: Uri, Drawable, Bitmap, then resource id, where -1 means no
     * resource. With none set, the view is cleared and false is returned.
     */
    public boolean applyTo(ImageView imageView, String tag) {
        if (mUri != null) {
            imageView.setImageURI(mUri);
        } else if (mIcon != null) {
            imageView.setImageDrawable(mIcon);
        } else if (mBitmap != null) {
            imageView.setImageBitmap(mBitmap);
        } else if (mIconRes != -1) {
            imageView.setImageResource(mIconRes);
        } else {
            imageView.setImageBitmap(null);
            return false;
        }
        return true;
    }

    public static boolean applyTo(ImageHolder folderImage, ImageView imageView, String tag) {
        // Returns false when either argument is null, so callers need no null checks.
        return ((folderImage != null) && (imageView != null)) && folderImage.applyTo(imageView, tag);
    }

    public static void applyToOrSetInvisible(ImageHolder folderImage, ImageView imageView) {
        applyToOrSetInvisible(folderImage, imageView, null);
    }

    public static void applyToOrSetInvisible(ImageHolder folderImage, ImageView imageView, String tag) {
        boolean applied = applyTo(folderImage, imageView, tag);
        if (imageView != null) {
            if (applied) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the view's space in the layout.
                imageView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * This method creates a combined drawable from the given images
     *
     * @param drawableActive   the active drawable
     * @param activeIconPx     the size of the active icon (px)
     * @param drawableDeactive the deactivated drawable
     * @param deactiveIconPx   the size of the deactivated (px)
     * @param stack            true if the images should be stacked or false if it should be deactivate on select only
     * @param imageView        the image view where the images should be set
     */
    public static void applyMultiIconTo(Drawable drawableActive, int activeIconPx, Drawable drawableDeactive, int deactiveIconPx, boolean stack, ImageView imageView) {
        // With no active drawable the view is hidden with GONE. imageView is dereferenced in every
        // branch, so it must not be null.
        if (drawableActive != null) {
            if (drawableDeactive != null) {
                // Stacking draws both drawables in one combined drawable with their own sizes.
                // Otherwise the view swaps between them on the selected state.
                if (stack) {
                    PressedEffectStateListDrawable arrowDrawable = new PressedEffectStateListDrawable(drawableActive, drawableDeactive, activeIconPx, deactiveIconPx);
                    imageView.setImageDrawable(arrowDrawable);
                } else {
                    imageView.setImageDrawable(UIUtils.getIconStateList(drawableActive, drawableDeactive));
                }
            } else {
                if (stack) {
                    PressedEffectStateListDrawable arrowDrawable = new PressedEffectStateListDrawable(drawableActive, activeIconPx, deactiveIconPx);
                    imageView.setImageDrawable(arrowDrawable);
                } else {
                    imageView.setImageDrawable(drawableActive);
                }
            }

            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }
}
