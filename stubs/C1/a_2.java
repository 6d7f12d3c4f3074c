// Stand-in for the in-app update library's install exception, carrying its error code.
package C1;

public final class a_2 extends Exception {
    public a_2(int errorCode, int flags) {
        super("Install Error(" + errorCode + ")");
    }
}
