// Stand-in for Material's RippleUtils flag for the platform ripple.
package ripple;

public final class RippleFlags {
    public static boolean enabled = true;
}
