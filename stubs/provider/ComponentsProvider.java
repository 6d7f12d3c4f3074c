// Stand-in for Firebase components' Provider.
package provider;

public interface ComponentsProvider {
    Object get();
}
