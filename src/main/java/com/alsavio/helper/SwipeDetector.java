/*
 * Turns raw touch events on one view into tap, down and left or right swipe callbacks. The
 * constructor stores the view, context and listener and installs the touch listener at once. In
 * one gesture, ACTION_DOWN records downPoint and calls onDown. ACTION_MOVE records movePoint, and
 * the first time movement passes the threshold it fixes swipePoint and classifies the direction.
 * ACTION_UP resets all points, fires onTap only if no direction was set, then resets direction.
 * The points and direction are shared across the events of one gesture.
 */
package com.alsavio.helper;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.View;

public class SwipeDetector {
    private View view;
    private Context context;
    private GestureListener listener;
    /**
     * In pixels, compared with getX and getY deltas, and only a strictly larger delta counts.
     */
    private final int swipeThreshold = 50;

    private PointF downPoint = new PointF(0, 0);
    private PointF swipePoint = new PointF(0, 0);
    private PointF movePoint = new PointF(0, 0);

    public enum SwipeDirection {
        NONE,
        LEFT_SIDE_UP,
        LEFT_SIDE_DOWN,
        RIGHT_SIDE_UP,
        RIGHT_SIDE_DOWN,
        SWIPE_LEFT,
        SWIPE_RIGHT
    }

    /**
     * NONE between gestures and until the threshold is crossed; once set it stays until ACTION_UP,
     * so each gesture is classified once.
     */
    private SwipeDirection direction = SwipeDirection.NONE;

    /**
     * Horizontal wins only when the x change is strictly larger, so ties count as vertical, and
     * vertical swipes are split by which half of the screen width the touch began in. Example:
     * down at (100, 400) and swipe point at (120, 460) give dx 20 and dy 60, so vertical and
     * downward; on a 1080 px wide screen 100 < 540, giving LEFT_SIDE_DOWN.
     */
    private SwipeDirection detectDirection() {
        float deltaX = swipePoint.x - downPoint.x;
        float deltaY = swipePoint.y - downPoint.y;

        if (Math.abs(deltaX) > Math.abs(deltaY)) {
            return deltaX > 0 ? SwipeDirection.SWIPE_RIGHT : SwipeDirection.SWIPE_LEFT;
        } else {
            // Integer division sets the split point, so a 1081 px width still splits at 540.
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            if (deltaY > 0) {
                return downPoint.x < screenWidth / 2 ? SwipeDirection.LEFT_SIDE_DOWN : SwipeDirection.RIGHT_SIDE_DOWN;
            } else {
                return downPoint.x < screenWidth / 2 ? SwipeDirection.LEFT_SIDE_UP : SwipeDirection.RIGHT_SIDE_UP;
            }
        }
    }

    private void setPoint(PointF point, float x, float y) {
        point.x = x;
        point.y = y;
    }

    public void attachListener() {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Actions other than these three, such as extra pointers, fall through the switch
                // unhandled.
                switch (MotionEventCompat.getActionMasked(event)) {
                    case MotionEvent.ACTION_UP: // remove all
                        setPoint(movePoint, 0, 0);
                        setPoint(downPoint, 0, 0);
                        setPoint(swipePoint, 0, 0);
                        // No direction means neither axis moved past the threshold, so the gesture
                        // counts as a tap.
                        if (listener != null && direction == SwipeDirection.NONE) {
                            listener.onTap();
                        }

                        if (direction != SwipeDirection.NONE) {
                            direction = SwipeDirection.NONE;
                        }
                        break;
                    case MotionEvent.ACTION_DOWN:
                        setPoint(downPoint, event.getX(), event.getY());
                        if (listener != null) {
                            listener.onDown();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        setPoint(movePoint, event.getX(), event.getY());
                        // Each axis is tested on its own, not the straight-line distance: a move
                        // of 40 by 40 px never triggers, while 51 by 0 does.
                        if (direction == SwipeDirection.NONE
                                && (Math.abs(movePoint.x - downPoint.x) > swipeThreshold || Math.abs(movePoint.y - downPoint.y) > swipeThreshold)) {
                            setPoint(swipePoint, event.getX(), event.getY());
                            direction = detectDirection();
                            if (listener != null) {
                                // Only horizontal results reach the listener; vertical ones stay
                                // stored in direction until ACTION_UP.
                                if (direction == SwipeDirection.SWIPE_LEFT) {
                                    listener.onSwipeLeft();
                                } else if (direction == SwipeDirection.SWIPE_RIGHT) {
                                    listener.onSwipeRight();
                                }
                            }
                        }

                        if (direction != SwipeDirection.NONE) {
                            if (listener != null) {
                                switch (direction) {
                                    case LEFT_SIDE_UP: {

                                        break;
                                    }
                                    case LEFT_SIDE_DOWN: {

                                        break;
                                    }
                                    case RIGHT_SIDE_UP: {

                                        break;
                                    }
                                    case RIGHT_SIDE_DOWN: {

                                        break;
                                    }
                                }
                            }
                        }
                        break;
                }

                // Returning true consumes every event, so this listener receives the whole gesture
                // and the view's own onTouchEvent does not run.
                return true;
            }
        });
    }

    public SwipeDetector(Context context, View view, GestureListener listener) {
        this.view = view;
        this.context = context;
        this.listener = listener;
        // Installing here replaces any touch listener already set on the view.
        attachListener();
    }

    public interface GestureListener {
        public void onTap();
        public void onDown();
        public void onSwipeLeft();
        public void onSwipeRight();
    }
}
