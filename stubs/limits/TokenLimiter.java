// Stand-in for WorkManager's time limiter: the launcher it stops work through.
package limits;

import work.WorkLauncher;

public class TokenLimiter {
    public WorkLauncher launcher;
}
