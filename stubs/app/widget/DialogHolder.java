// Stand-in for AppCompat's ToolbarWidgetWrapper: toolbar view, title and window callback.
package app.widget;

import android.view.View;
import android.view.Window;

public class DialogHolder {
    public View view;
    public CharSequence itemTitle;
    public Window.Callback windowCallback;
}
