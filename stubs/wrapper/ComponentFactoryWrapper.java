// Stand-in for a Firebase component factory wrapper: the component it wraps, under its name.
package wrapper;

import component.ComponentInfo;

public final class ComponentFactoryWrapper {
    public final String name;
    public final ComponentInfo component;

    public ComponentFactoryWrapper(String name, ComponentInfo component, int kind) {
        this.name = name;
        this.component = component;
    }
}
