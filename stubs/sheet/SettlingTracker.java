// Stand-in for Material's bottom-sheet StateSettlingTracker: the state its settle runnable reads.
package sheet;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public abstract class SettlingTracker {
    public BottomSheetBehavior behavior;
    public boolean posted;
    public int targetState;

    public abstract void continueSettlingToState(int state);
}
