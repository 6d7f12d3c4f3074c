// Stand-in for Material's MaterialShapeDrawable: a drawable with its state.
package shape;

import android.graphics.drawable.Drawable;

public abstract class ComponentHolder extends Drawable {
    public ComponentState state;

    public void invalidate() {
        invalidateSelf();
    }
}
