package app.flow;

import functions.Function3;

import intrinsics.FunctionTypes;

public abstract class FlowFunctions {
    /**
     * Shared three-argument lambda, created once when the class is loaded.
     */
    public static final Function3 ref;

    static {
        LambdaInstance lambda = LambdaInstance.INSTANCE;
        // Verifies that the lambda takes three arguments before it is stored
        FunctionTypes.asFunction(3, lambda);
        ref = lambda;
    }
}
