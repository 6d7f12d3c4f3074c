/*
 * Holds an untyped Vector of the lay-off entries a computer seat collected during one turn.
 */
package results;

import java.util.Vector;

/**
 * The lay-offs a computer seat found this turn.
 */
public final class ResultBuffer {
    public final Vector entries = new Vector();

    public ResultBuffer(int kind) {
    }
}
