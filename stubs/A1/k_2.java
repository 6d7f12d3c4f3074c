// Stand-in for the in-app update library's update service. There is no store here: its
// connection `a` is null, so every request fails through the app's code with error -9.
package A1;

public final class k_2 {
    public static final R0.a_2 e = new R0.a_2("AppUpdateService");

    public B1.r_2 a;
}
