// Stand-in for Firebase's custom thread factory: thread priority and StrictMode policy.
package executors;

import android.os.StrictMode;

public class PrioritizedThreadFactory {
    public int priority;
    public StrictMode.ThreadPolicy threadPolicy;
}
