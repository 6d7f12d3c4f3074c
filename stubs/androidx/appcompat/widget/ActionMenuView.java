// Stand-in for AppCompat's ActionMenuView: the presenter field the toolbar runnable reads.
package androidx.appcompat.widget;

import menuwidgets.OverflowMenuPresenter;

/**
 * This class is not a view here, unlike AppCompat's, which extends LinearLayoutCompat.
 */
public class ActionMenuView {
    public OverflowMenuPresenter mPresenter;
}
