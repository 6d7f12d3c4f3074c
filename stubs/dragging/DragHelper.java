// Stand-in for AndroidX's ViewDragHelper: its drag state and the settle step.
package dragging;

public abstract class DragHelper {
    public int dragState;

    public void setDragState(int state) {
        dragState = state;
    }

    public abstract boolean continueSettling();
}
