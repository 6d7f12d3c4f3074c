// Stand-in for AppCompat's TintTypedArray: reads over a TypedArray.
package drawables;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;

public class StyleAttributes {
    public TypedArray array;

    public boolean hasValue(int index) {
        return array.hasValue(index);
    }

    /**
     * Skips the AppCompatResources lookup TintTypedArray makes.
     */
    public int getResourceId(int index, int fallback) {
        return array.getResourceId(index, fallback);
    }

    public ColorStateList getColorStateList(int index) {
        return array.getColorStateList(index);
    }
}
