// Stand-in for AndroidX's list auto-scroll helper: the state its per-frame scroll runnable reads.
package autoscroll;

import android.view.View;
import android.widget.ListView;

public abstract class EdgeAutoScroller {
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;
    public EdgeScroller scroller;
    public View targetView;
    public ListView targetList;

    public abstract boolean shouldAnimate();
}
