// Stand-in for Firebase datatransport's JobInfoSchedulerService: a job service with its static field d.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobService;

public abstract class JobInfoSchedulerService extends JobService {
    public static int d;
}
