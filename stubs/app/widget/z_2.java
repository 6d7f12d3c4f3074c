// Stand-in for AppCompat's AppCompatImageView: a plain ImageView.
package app.widget;

import android.content.Context;
import android.widget.ImageView;

public class z_2 extends ImageView {
    public z_2(Context context) {
        super(context);
    }
}
