/*
 * Each scheduled run restarts the step and guard services.
 */
package com.calbelio.health.healthplatform.tools.steptools;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;

/**
 * 周期任务(SDK 21及以上)：每次执行时启动计步服务和守护服务。
 */
@TargetApi(21)
public class JobGuardService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        startService(new Intent(this, StepServer.class));
        startService(new Intent(this, GuardService.class));
        // Returning false tells the scheduler the job is finished, so it ends as soon as this
        // method returns.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
