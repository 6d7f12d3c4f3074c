// Stand-in for Material's text-field end-icon layout: its icon view (j).
package com.google.android.material.textfield;

import android.view.View;

public class EndIconRow {
    public View j;
}
