/*
 * Schedules a periodic PermanentJobService job once, below API 31 only, and does nothing from API
 * 31 on. Any scheduler failure is logged and ignored.
 */
package startup;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import barcode.scanner.stickynotification.PermanentJobService;

/**
 * Start-up work below API 33. Below API 31 (where the sticky service runs) it schedules
 * PermanentJobService, which starts QrBaseService again if the system stopped it.
 */
public class StartupTasks {
    /**
     * 15 × 60 × 1000 = 900000 ms, which is the shortest period JobScheduler allows for a periodic
     * job.
     */
    public static final long JOB_PERIOD_MS = 15 * 60 * 1000L;

    public static void run(Application application) {
        if (Build.VERSION.SDK_INT >= 31) {
            return;
        }
        try {
            JobScheduler scheduler = (JobScheduler) application.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (scheduler == null) {
                return;
            }
            // Returning when a pending job has the same id keeps each start-up from replacing the
            // job and restarting its period.
            for (JobInfo pending : scheduler.getAllPendingJobs()) {
                if (pending.getId() == PermanentJobService.jobId) {
                    return;
                }
            }
            JobInfo job = new JobInfo.Builder(PermanentJobService.jobId,
                    new ComponentName(application, PermanentJobService.class))
                    .setPeriodic(JOB_PERIOD_MS)
                    .build();
            scheduler.schedule(job);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
