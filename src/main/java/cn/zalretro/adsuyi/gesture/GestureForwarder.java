/*
 * Passes gesture callbacks to a GestureHost: a scroll becomes the total offset from the gesture's
 * start point, and a single tap stores its position on the host before triggering a click.
 */
package cn.zalretro.adsuyi.gesture;

import android.view.MotionEvent;

/**
 * <p>
 * 描述：手势消息转发
 * <p>
 */
class GestureForwarder extends SimpleGestureListener {

    final GestureHost host;

    GestureForwarder(GestureHost host) {
        this.host = host;
    }

    @Override
    public boolean onScroll(MotionEvent start, MotionEvent current, float distX, float distY) {
        // Uses the total offset from the down event, not the per-step distX and distY, truncated
        // to int; for example, a start x of 10.0 and a current x of 45.7 give 35.
        int up_x = (int) (current.getX() - start.getX());
        int up_y = (int) (current.getY() - start.getY());
        host.handleScroll(up_x, up_y);
        // Returning false leaves the scroll unconsumed.
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        host.clickX = e.getX();
        host.clickY = e.getY();
        host.handleClick(false);
        return true;
    }
}
