// Stand-in for the in-app update library's service requests (update info, complete update, and
// the wrapper run on the connection). With no store to answer, a request fails its task with -9.
package A1;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class g_2 implements Runnable {
    private final TaskCompletionSource task;

    public g_2(k_2 service, TaskCompletionSource task, String packageName, TaskCompletionSource result) {
        this.task = task;
    }

    public g_2(k_2 service, TaskCompletionSource task, TaskCompletionSource result, String packageName, int kind) {
        this.task = task;
    }

    public g_2(B1.r_2 connection, TaskCompletionSource task, TaskCompletionSource result, g_2 request, int kind) {
        this.task = task;
    }

    @Override
    public void run() {
        task.trySetException(new C1.a_2(-9, 0));
    }
}
