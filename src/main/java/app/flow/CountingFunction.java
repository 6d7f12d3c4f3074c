package app.flow;

import functions.Function2;

import lambdas.LambdaImpl;

/** Counts the elements of a context while it is folded. */
public final class CountingFunction extends LambdaImpl implements Function2 {
    public static final CountingFunction INSTANCE = new CountingFunction();

    public CountingFunction() {
        super(2);
    }

    @Override
    public final Object invoke(Object count, Object element) {
        int intValue = ((Number) count).intValue();
        // The element is ignored; folding from 0 gives the element count, e.g. three elements give
        // 3.
        return intValue + 1;
    }
}
