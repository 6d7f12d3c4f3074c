// Stand-in for Material's elevation overlay provider: whether it is enabled.
package overlay;

public class ComponentInfo {
    public boolean enabled;
}
