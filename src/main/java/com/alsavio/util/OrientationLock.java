/*
 * Pins an activity's screen orientation and later restores the earlier request. lock saves the
 * activity's requested orientation, then asks for SCREEN_ORIENTATION_LOCKED on API 18 and later;
 * below that it passes code 100 to orientationFor, whose default branch works out the constant
 * matching how the screen is turned now. unlock puts the saved value back. The constructor seeds
 * the saved value with the free rotation result, so unlock before any lock allows sensor rotation.
 */
package com.alsavio.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class OrientationLock {

    private Activity activity;
    private int savedOrientation;


    public OrientationLock(Activity activity) {
        this.activity = activity;
        savedOrientation = orientationFor(99);
    }

    public void lock() {
        // Pair each lock with one unlock: a second lock would save the already-locked request
        // itself.
        savedOrientation = activity.getRequestedOrientation();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        } else {
            activity.setRequestedOrientation(orientationFor(100));
        }

    }

    public void unlock() {
        activity.setRequestedOrientation(savedOrientation);
    }

    /**
     * Maps a request code to a screen orientation: 99 = free rotation, 101 = landscape on either side,
     * 102 = portrait on either side, anything else = the orientation the screen currently shows.
     */
    public int orientationFor(int value) {
        // LANDSCAPE stays the result for 101 without reverse support, and for default-branch
        // rotations that no case matches.
        int orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

        switch (value) {
            case 99:
                // Full sensor allows all four rotations where OrientationSupport reports it; plain
                // sensor otherwise.
                orientation = OrientationSupport.hasFullSensor() ? ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR : ActivityInfo.SCREEN_ORIENTATION_SENSOR;
                break;
            case 101:
                if (OrientationSupport.hasReverseOrientation()) {
                    orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                }
                break;
            case 102:
                orientation = OrientationSupport.hasReverseOrientation() ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
            default:
                // Works out the natural orientation, then maps the current rotation to a fixed
                // constant, so the screen stays as it is now.
                WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

                Display display = windowManager.getDefaultDisplay();

                int rotation = currentRotation();
                boolean isLandscapeAsDefault = ((display.getWidth() > display.getHeight())) ? true : false;
                // At 90 or 270 degrees the width and height are swapped relative to the natural
                // orientation, so the comparison is flipped. Example: a phone held sideways at
                // ROTATION_90 reports 1920 by 1080, which gives true, flipped to false, meaning
                // portrait natural.
                if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
                    isLandscapeAsDefault = !isLandscapeAsDefault;
                }

                // Example continued: that phone takes the else branch; ROTATION_90 matches no case
                // there, so it keeps LANDSCAPE, and at ROTATION_270 it gets REVERSE_LANDSCAPE
                // where reverse orientations are supported.
                if (isLandscapeAsDefault) {
                    switch (rotation) {
                        case Surface.ROTATION_90:
                            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                            break;
                        case Surface.ROTATION_180:
                            if (OrientationSupport.hasReverseOrientation()) {
                                orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                            }
                            break;
                        case Surface.ROTATION_270:
                            orientation = OrientationSupport.hasReverseOrientation() ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                            break;
                    }
                } else {
                    switch (rotation) {
                        case Surface.ROTATION_0:
                            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                            break;
                        case Surface.ROTATION_180:
                            orientation = OrientationSupport.hasReverseOrientation() ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                            break;
                        case Surface.ROTATION_270:
                            orientation = OrientationSupport.hasReverseOrientation() ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                            break;
                    }
                }


                break;
        }
        return orientation;
    }


    /**
     * Retrieve the actual screen rotation
     */
    private int currentRotation() {
        // On API 8 and later, reads Display.getRotation by reflection and swallows any exception,
        // which leaves 0, read as ROTATION_0.
        final WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        final Display display = windowManager.getDefaultDisplay();

        int rotation = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {

            try {
                Method getRotation = display.getClass().getDeclaredMethod("getRotation");
                rotation = (Integer) getRotation.invoke(display);
            } catch (Exception e) {
            }

        } else {
            // Below API 8 the older getOrientation value is used instead.
            rotation = display.getOrientation();
        }

        return rotation;
    }
}
