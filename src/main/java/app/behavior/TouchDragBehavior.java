/*
 * Touch handling for a CoordinatorLayout behavior that follows one pointer's vertical movement: f
 * decides whether to intercept, and q processes the events it receives. Both share the active
 * pointer id, the last Y seen, the dragging flag and an optional VelocityTracker. The reset path
 * in q clears all of these at the end of a gesture, so the next gesture starts with no pointer and
 * no tracker.
 */
package app.behavior;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class TouchDragBehavior extends ViewOffsetBehavior {
    /**
     * -1 means no pointer is being followed.
     */
    public int activePointerId = -1;
    public boolean isBeingDragged;
    public int lastMotionY;
    /**
     * Stays -1 until the first intercept call reads the scaled slop from ViewConfiguration.
     */
    public int touchSlop = -1;
    public VelocityTracker velocityTracker;

    public TouchDragBehavior() {}

    @Override
    public final boolean f(CoordinatorLayout coordinatorLayout, View view, MotionEvent motionEvent) {
        int pointerIndex;
        if (this.touchSlop < 0) {
            this.touchSlop = ViewConfiguration.get(coordinatorLayout.getContext()).getScaledTouchSlop();
        }
        // Action 2 is a move: once dragging, a move farther than the slop from the last Y claims
        // the gesture. Example: slop 8, last Y 100 and new Y 110 give 10 > 8, so lastMotionY
        // becomes 110 and true is returned.
        if (motionEvent.getActionMasked() == 2 && this.isBeingDragged) {
            int pointerId = this.activePointerId;
            // A lost pointer id, or one not present in this event, never intercepts.
            if (pointerId == -1 || (pointerIndex = motionEvent.findPointerIndex(pointerId)) == -1) {
                return false;
            }
            int y = (int) motionEvent.getY(pointerIndex);
            if (Math.abs(y - this.lastMotionY) > this.touchSlop) {
                this.lastMotionY = y;
                return true;
            }
        }
        if (motionEvent.getActionMasked() == 0) {
            this.activePointerId = -1;
            motionEvent.getX();
            motionEvent.getY();
            D0.a_2.B(view);
            throw null;
        }
        VelocityTracker velocityTracker = this.velocityTracker;
        if (velocityTracker != null) {
            velocityTracker.addMovement(motionEvent);
        }
        return false;
    }

    @Override
    public final boolean q(View view, MotionEvent motionEvent) {
        int actionMasked = motionEvent.getActionMasked();
        boolean useSecondPointer = true;
        boolean endDrag = false;
        if (actionMasked != 1) {
            if (actionMasked == 2) {
                int findPointerIndex = motionEvent.findPointerIndex(this.activePointerId);
                if (findPointerIndex != -1) {
                    this.lastMotionY = (int) motionEvent.getY(findPointerIndex);
                    D0.a_2.v(view);
                    throw null;
                }
                return false;
            } else if (actionMasked != 3) {
                if (actionMasked == 6) {
                    // the pointer going up is replaced by the other one
                    if (motionEvent.getActionIndex() != 0) {
                        useSecondPointer = false;
                    }
                    this.activePointerId = motionEvent.getPointerId(useSecondPointer ? 1 : 0);
                    // Adding 0.5 before the int cast rounds to nearest, so 99.6 becomes 100 rather
                    // than 99.
                    this.lastMotionY = (int) (motionEvent.getY(useSecondPointer ? 1 : 0) + 0.5f);
                }
            } else {
                // Action 3, cancel, ends the drag.
                endDrag = true;
            }
        } else if (this.velocityTracker != null) {
            this.velocityTracker.addMovement(motionEvent);
            this.velocityTracker.computeCurrentVelocity(1000);
            this.velocityTracker.getYVelocity(this.activePointerId);
            D0.a_2.v(view);
            throw null;
        } else {
            // An up event with no tracker also ends the drag.
            endDrag = true;
        }
        // Resetting here recycles the tracker and nulls it, so the add below is skipped for the
        // ending event.
        if (endDrag) {
            this.isBeingDragged = false;
            this.activePointerId = -1;
            VelocityTracker velocityTracker = this.velocityTracker;
            if (velocityTracker != null) {
                velocityTracker.recycle();
                this.velocityTracker = null;
            }
        }
        VelocityTracker tracker = this.velocityTracker;
        if (tracker != null) {
            tracker.addMovement(motionEvent);
        }
        return this.isBeingDragged;
    }

    /**
     * The int is ignored; the superclass always gets 0.
     */
    public TouchDragBehavior(int i) {
        super(0);
    }
}
