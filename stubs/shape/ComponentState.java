// Stand-in for Material's MaterialShapeDrawable state: overlay provider and parent elevation.
package shape;

import overlay.ComponentInfo;

public class ComponentState {
    public ComponentInfo info;
    public float iconPadding;
}
