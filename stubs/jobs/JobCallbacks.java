// Stand-in for datatransport's job completion callback: finishes the job without rescheduling.
package jobs;

import android.app.job.JobParameters;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

public final class JobCallbacks {
    public static void complete(JobInfoSchedulerService service, JobParameters params) {
        service.jobFinished(params, false);
    }
}
