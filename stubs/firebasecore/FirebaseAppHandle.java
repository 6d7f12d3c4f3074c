// Stand-in for the app-services core's default app handle.
package firebasecore;

public final class FirebaseAppHandle {
    private static final FirebaseAppHandle DEFAULT = new FirebaseAppHandle();

    private FirebaseAppHandle() {
    }

    public static FirebaseAppHandle getDefaultInstance() {
        return DEFAULT;
    }
}
