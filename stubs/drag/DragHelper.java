/*
 * Stand-in for the drag helper that DispatchTask cases 2 and 5 touch; the app never starts these
 * cases.
 */
package drag;

public class DragHelper {
    public boolean settling;
    public int dragState;

    /** True while a settle is still in progress. */
    public boolean keepSettling() {
        return settling;
    }

    public void setDragState(int state) {
        dragState = state;
        if (state == 0) {
            settling = false;
        }
    }
}
