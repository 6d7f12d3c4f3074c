// Stand-in for Firebase components' OptionalProvider: the provider slot (UNSET until provided) and its handler.
package components;

import inject.ProviderHandler;
import inject.ValueProvider;

public class LazyProvider {
    public static final ValueProvider UNSET = () -> null;
    public volatile ValueProvider state = UNSET;
    public ProviderHandler callback;
}
