// Stand-in for the Firebase app's component container: instances by class.
package appcore;

import java.util.concurrent.ConcurrentHashMap;

public final class FirebaseContainer extends ConcurrentHashMap<Class<?>, Object> {
    private static final FirebaseContainer INSTANCE = new FirebaseContainer();

    public static FirebaseContainer getInstance() {
        return INSTANCE;
    }
}
