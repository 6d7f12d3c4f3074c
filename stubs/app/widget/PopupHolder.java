// Stand-in for AppCompat's ListPopupWindow touch state: the popup, its handler and the task a held touch posts.
package app.widget;

import android.os.Handler;
import android.widget.PopupWindow;

public class PopupHolder {
    public PopupWindow popup;
    public Handler handler;
    public Runnable dismissTask;
}
