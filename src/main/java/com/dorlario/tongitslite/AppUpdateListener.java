package com.dorlario.tongitslite;

import android.util.Log;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.install.zza;

public final class AppUpdateListener implements C1.b_2 {
    public final Playing playing;

    public AppUpdateListener(final Playing playing) {
        super();
        this.playing = playing;
    }

    /**
     * Reacts only to state 11. Other states are ignored.
     */
    public final void a(final zza state) {
        // Status 11 triggers completing the update
        if (state.a == 11) {
            final A1.e_2 appUpdateManager = this.playing.appUpdateManager;
            final String packageName = appUpdateManager.c.getPackageName();
            final A1.k_2 updateService = appUpdateManager.a;
            final B1.r_2 connection = updateService.a;
            // With no connection, logs onError(-9) at error priority (6) when PlayCore logging
            // allows it, then builds a task failed with code -9.
            if (connection == null) {
                final Object[] array = {-9};
                final R0.a_2 logger = A1.k_2.e;
                if (Log.isLoggable("PlayCore", 6)) {
                    Log.e("PlayCore", R0.a_2.d(logger.b, "onError(%d)", array));
                }
                Tasks.forException(new C1.a_2(-9, 0));
            } else {
                // With a connection, logs the package name and posts the completeUpdate work to
                // the connection's handler instead of running it here.
                final Object[] array2 = {packageName};
                A1.k_2.e.c("completeUpdate(%s)", array2);
                final TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
                connection.a().post(new A1.g_2(connection, taskCompletionSource, taskCompletionSource, new A1.g_2(updateService, taskCompletionSource, taskCompletionSource, packageName, 1), 2));
                taskCompletionSource.getTask();
            }
        }
    }
}
