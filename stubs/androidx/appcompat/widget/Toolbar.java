// Stand-in for AppCompat's Toolbar: the menu view field its show-overflow runnable reads.
package androidx.appcompat.widget;

/**
 * This class is not a view here, unlike AppCompat's Toolbar, which extends ViewGroup.
 */
public class Toolbar {
    public ActionMenuView mMenuView;
}
