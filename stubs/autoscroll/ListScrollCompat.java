// Stand-in for AndroidX's ListViewCompat.scrollListBy.
package autoscroll;

import android.widget.ListView;

public final class ListScrollCompat {
    public static void scrollListBy(ListView list, int y) {
        list.scrollListBy(y);
    }
}
