// Stand-in for the in-app update library's install-state listener.
package C1;

import com.google.android.play.core.install.zza;

public interface b_2 {
    void a(zza state);
}
