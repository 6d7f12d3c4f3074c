// Stand-in for Fragment's FragmentStrictMode.Policy.
package strictmode;

public class ViolationPolicy {
}
