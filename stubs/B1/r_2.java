// Stand-in for the in-app update library's store-service connection. There is no store here, so
// none is ever made (A1.k_2.a stays null); the type only gives the app's code its handler.
package B1;

import android.os.Handler;
import android.os.Looper;

public final class r_2 {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Handler a() {
        return handler;
    }
}
