// Stand-in for the in-app update library's component, built from the app context.
package app.widget;

public final class j1_2 {
    public final B1.c_2 g;

    public j1_2(V0.j_2 context) {
        g = new B1.c_2(context);
    }
}
