// Stand-in for Material's TextInputLayout: a layout whose end-icon row (f) holds the icon view.
package com.google.android.material.textfield;

import android.content.Context;
import android.widget.LinearLayout;

public class TextInputLayout extends LinearLayout {
    public EndIconRow f;

    public TextInputLayout(Context context) {
        super(context);
    }
}
