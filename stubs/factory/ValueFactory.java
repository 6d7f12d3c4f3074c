// Stand-in for a Firebase component factory of the given kind.
package factory;

public final class ValueFactory {
    public final int kind;

    public ValueFactory(int kind) {
        this.kind = kind;
    }
}
