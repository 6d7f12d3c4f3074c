/*
 * Accessibility delegate shared by three kinds of host, with kind choosing the behavior. For a
 * toggle-group button it fills node info with the button's position among the group's counted
 * buttons. For a checkable image button it mirrors the checkable and checked flags onto events and
 * node info. Otherwise it copies a navigation menu item's checkable flag. Each path first lets the
 * wrapped platform delegate fill in defaults and then sets fields, so the host's values win.
 */
package app.behavior;

import O.k_2;
import O.l_2;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.internal.NavigationMenuItemView;

public final class ToggleAccessibilityDelegate extends N.c_2 {
    // 1: toggle group button, 2: checkable image button, otherwise: navigation menu item
    public final int kind;
    /**
     * Cast in each branch to the type that kind promises, so a host that does not match its kind
     * fails with a ClassCastException when a method runs.
     */
    public final Object host;

    public ToggleAccessibilityDelegate(Object obj, int i) {
        this.kind = i;
        this.host = obj;
    }

    @Override
    public final void c(View view, AccessibilityEvent accessibilityEvent) {
        switch (this.kind) {
            // Only the image button adds its checked state to events; other kinds keep the default
            // event.
            case 2:
                super.c(view, accessibilityEvent);
                accessibilityEvent.setChecked(((CheckableImageButton) this.host).g);
                return;
            default:
                super.c(view, accessibilityEvent);
                return;
        }
    }

    @Override
    public final void d(View view, l_2 accessibilityNodeInfoCompat) {
        int length;
        int i;
        View.AccessibilityDelegate accessibilityDelegate = this.a;
        AccessibilityNodeInfo accessibilityNodeInfo = accessibilityNodeInfoCompat.a;
        int kind = this.kind;
        Object host = this.host;
        switch (kind) {
            case 1:
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                MaterialButtonToggleGroup materialButtonToggleGroup = (MaterialButtonToggleGroup) host;
                int ignored = MaterialButtonToggleGroup.n;
                materialButtonToggleGroup.getClass();
                if ((view instanceof MaterialButton)) {
                    length = 0;
                    i = -1;
                    // position of the button among the counted buttons before it
                    for (int childIndex = 0; childIndex < materialButtonToggleGroup.getChildCount(); childIndex++) {
                        if (materialButtonToggleGroup.getChildAt(childIndex) == view) {
                            i = length;
                            break;
                        }
                        if ((materialButtonToggleGroup.getChildAt(childIndex) instanceof MaterialButton) && materialButtonToggleGroup.c(childIndex)) {
                            length++;
                        }
                    }
                } else {
                    i = -1;
                }
                // Passes the computed index, which is -1 when the view was not found, together
                // with the button's r field.
                accessibilityNodeInfoCompat.h(k_2.b(0, 1, i, ((MaterialButton) view).r, 1));
                return;
            case 2:
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                CheckableImageButton checkableImageButton = (CheckableImageButton) host;
                accessibilityNodeInfo.setCheckable(checkableImageButton.h);
                accessibilityNodeInfo.setChecked(checkableImageButton.g);
                return;
            default:
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                accessibilityNodeInfo.setCheckable(((NavigationMenuItemView) host).A);
                return;
        }
    }
}
