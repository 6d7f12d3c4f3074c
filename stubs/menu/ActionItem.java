// Stand-in for AppCompat's ActionMenuItem: a menu item's context and title, on the platform's own menu item.
package menu;

import android.content.Context;

import com.android.internal.view.menu.ActionMenuItem;

public class ActionItem extends ActionMenuItem {
    public final Context context;
    public final CharSequence title;

    public ActionItem(Context context, CharSequence title) {
        super(context, 0, android.R.id.home, 0, 0, title);
        this.context = context;
        this.title = title;
    }
}
