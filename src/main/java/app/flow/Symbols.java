/*
 * Two shared marker instances named NULL and UNINITIALIZED, each created once as a static
 * constant.
 */
package app.flow;

import core.PlayCoreLogger;

public abstract class Symbols {
    public static final PlayCoreLogger NULL_SYMBOL = new PlayCoreLogger("NULL", 4);
    public static final PlayCoreLogger UNINITIALIZED_SYMBOL = new PlayCoreLogger("UNINITIALIZED", 4);
}
