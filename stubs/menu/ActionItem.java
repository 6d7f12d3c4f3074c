// Stand-in for AppCompat's ActionMenuItem: a menu item's context and title.
package menu;

import android.content.Context;

public class ActionItem {
    public final Context context;
    public final CharSequence title;

    public ActionItem(Context context, CharSequence title) {
        this.context = context;
        this.title = title;
    }
}
