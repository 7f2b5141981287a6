/*
 * Hooks that job code calls to check a job id, finish a job and pass on an Intent.
 */
package app.job;

import android.app.job.JobParameters;
import android.content.Intent;

public interface JobCallback {

    boolean isSupported(int jobId);

    void finishJob(JobParameters jobParameters, boolean needRescheduleJob);

    void handleIntent(Intent intent);

}
