// Stand-in for WorkManager's WorkLauncher: stops the work of a token with a reason code.
package work;

public interface WorkLauncher {
    void stopWork(StartToken token, int reason);
}
