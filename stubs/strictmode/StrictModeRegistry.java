// Stand-in for Fragment's FragmentStrictMode: the default policy.
package strictmode;

public final class StrictModeRegistry {
    public static ViolationPolicy defaultPolicy = new ViolationPolicy();
}
