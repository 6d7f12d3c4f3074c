// Stand-in for AppCompat's AppCompatImageView: a plain ImageView (the real one needs AppCompat's own
// resources and theme, which this build does not have).
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.ImageView;

public class AppCompatImageView extends ImageView {
    /**
     * Only a Context constructor exists, unlike AppCompat's, which also takes an AttributeSet.
     */
    public AppCompatImageView(Context context) {
        super(context);
    }
}
