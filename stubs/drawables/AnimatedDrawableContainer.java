// Stand-in for AppCompat's animated state-list drawable: the animation step its runnable drives.
package drawables;

import android.graphics.drawable.DrawableContainer;

public abstract class AnimatedDrawableContainer extends DrawableContainer {
    public abstract void animate(boolean schedule);
}
