// Stand-in for the in-app update library's context holder.
package V0;

import android.content.Context;

public final class j_2 {
    public final Context a;

    public j_2(Context context) {
        a = context;
    }
}
