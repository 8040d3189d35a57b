package com.calbelio.health.healthplatform.tools.mystep;

/**
 * 计步唤醒锁的标签(StepServer.getLock用它的类名)。
 */
public class StepService {
}
