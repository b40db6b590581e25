/*
 * Scheduled job that only asks QrBaseService.launch to start the service; the work finishes inside
 * onStartJob, so it returns false, and onStopJob asks for no reschedule.
 */
package barcode.scanner.stickynotification;

import android.app.job.JobParameters;
import android.app.job.JobService;

import barcode.scanner.service.QrBaseService;

public class PermanentJobService extends JobService {
    public static final int jobId = 0;

    @Override
    public final boolean onStartJob(JobParameters jobParameters) {
        QrBaseService.launch(this);
        return false;
    }

    @Override
    public final boolean onStopJob(JobParameters jobParameters) {
        return false;
    }
}
