// Stand-in for AppCompat's action-menu presenter: shows the overflow menu.
package menuwidgets;

public interface OverflowMenuPresenter {
    void showOverflowMenu();
}
