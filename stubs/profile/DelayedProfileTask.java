// Stand-in for ProfileInstaller's delayed profile write; there is no compiled profile to install here.
package profile;

import android.content.Context;

public class DelayedProfileTask implements Runnable {
    public DelayedProfileTask(Context context, int kind) {
    }

    /**
     * Empty, unlike ProfileInstaller's write.
     */
    @Override
    public void run() {
    }
}
