// Stand-in for the in-app update library's manager provider: makes the update manager once.
package B1;

public final class c_2 {
    private final V0.j_2 context;
    private A1.e_2 manager;

    public c_2(V0.j_2 context) {
        this.context = context;
    }

    public synchronized A1.e_2 zza() {
        if (manager == null) {
            manager = new A1.e_2(context.a);
        }
        return manager;
    }
}
