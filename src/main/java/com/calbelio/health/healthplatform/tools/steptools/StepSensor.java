/*
 * Counts steps from the best sensor the device offers and reports each increment through a
 * callback. Start stores the context and registers a listener. On API 19 and above it tries a step
 * counter, then a step detector, then the accelerometer, whose samples go to StepDcretor; older
 * systems use the accelerometer only. onSensorChanged turns each event into an increment:
 * cumulative counter readings are diffed against a stored baseline, each detector event is one
 * step, and accelerometer events are delegated. Counter readings are also written to a daily log
 * file, and the newest one is read back on the first event to seed the baseline. A reading below
 * the baseline re-registers with a fallback sensor.
 */
package com.calbelio.health.healthplatform.tools.steptools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.PowerManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 计步器类
 */

public class StepSensor implements SensorEventListener {

    private final static String TAG = StepSensor.class.getSimpleName();

    /**
     * Static, so the sensor types are queried once per process and shared by every instance; null
     * means not yet queried.
     */
    private static List<Integer> m_ListAllSensors = null;   //支持的传感器列表

    private SensorManager       m_sensorManager   = null;
    /**
     * Steps added since the last getStepOnce call.
     */
    private int                 m_iStepOnce       = 0;
    /**
     * Steps added since the last Reset or Stop.
     */
    private int                 m_iTotalStep      = 0;
    private Context             m_context         = null;
    private Sensor              m_Sensor          = null;

    public interface IStepSensorCallBack {
        void OnValidStep(int iStep);
    }

    /**
     * Receives each increment, not the running total; with no callback set, steps are only counted
     * locally.
     */
    private IStepSensorCallBack m_Callback = null;

    public void SetCallBack(IStepSensorCallBack cbPara) {
        m_Callback = cbPara;
    }

    public void OnCallBack(int iAdd) {
        if (m_Callback != null) {
            m_Callback.OnValidStep(iAdd);
        }
    }

    /**
     * Returns false only for a null context; otherwise it returns true even when no sensor could
     * be registered.
     */
    public boolean Start(Context conPara) {
        boolean bRet = true;
        if (conPara == null) {
            bRet = false;
        } else {
            m_context = conPara;
            registerStepSensor(m_context);
        }
        return bRet;
    }

    /**
     * Clears both counters, but keeps m_Sensor and the counter baseline, which the fallback in
     * addStepListener and the next counter event rely on.
     */
    public void Stop() {
        if (m_sensorManager != null) {
            m_sensorManager.unregisterListener(this);
            m_sensorManager = null;
        }
        Reset();
    }

    public void Reset() {
        m_iStepOnce = 0;
        m_iTotalStep = 0;
    }

    /**
     * Read-and-clear: returns the steps gathered since the previous call, so two callers polling
     * this would split the steps between them.
     */
    public int getStepOnce() {
        int iStepRet = m_iStepOnce;
        m_iStepOnce = 0;
        return iStepRet;
    }

    public int getTotalStep() {
        return m_iTotalStep;
    }

    /** 基于加速度传感器的计步算法 */
    StepDcretor stepDetector = new StepDcretor(m_context);

    private long m_nsLastAcquireTime = 0;// 上次获取时间,单位是纳秒
    /**
     * Last cumulative step-counter value already counted; -1 means no reading yet, which makes the
     * first counter event seed it from the log.
     */
    private int  m_iLastDetectorValue = -1;

    /**
     * 传感器是否存在
     */
    public static boolean IsSupport(Context conPara, int iSensorType) {
        // A null context before the cache exists returns false without caching, so a later call
        // with a context still queries the system; once filled, the context is ignored.
        if (m_ListAllSensors == null) {
            if (conPara == null) {
                return false;
            }
            m_ListAllSensors = new ArrayList<>();
            final SensorManager sensorManager = (SensorManager) conPara.getSystemService(Context.SENSOR_SERVICE);
            List<Sensor> sensorList = sensorManager.getSensorList(Sensor.TYPE_ALL);
            for (Sensor sOne : sensorList) {
                m_ListAllSensors.add(sOne.getType());
            }
        }

        return m_ListAllSensors.contains(iSensorType);
    }

    public Sensor GetUsedSensor(Context conPara) {
        return m_Sensor;
    }

    /**
     * 注册传感器
     */
    private void registerStepSensor(Context conPara) {
        if (m_context == null) {
            m_context = conPara;
        }

        // Stop drops any earlier registration and counts, and clearing m_Sensor sends
        // addStepListener down its first-time branch.
        Stop();
        m_Sensor = null;
        m_sensorManager = (SensorManager) conPara.getSystemService(Context.SENSOR_SERVICE);

        // 4.4以上使用计步传感器，以下使用加速度传感器
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            addStepListener();
        } else {
            addBasePedoListener();
        }
    }

    /**
     * 首次注册时优先使用计步传感器(step counter)，其次步测器(step detector)，都没有时使用加速度传感器。
     * 已有传感器时(切换流程)，计步传感器换成步测器，其余情况换成加速度传感器。
     */
    private void addStepListener() {
        if (m_sensorManager == null) {
            m_sensorManager = (SensorManager) m_context.getSystemService(Context.SENSOR_SERVICE);
        }

        Sensor detectorStep = m_sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        Sensor counterStep = m_sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);


        // m_Sensor is already set here when Change2AccSensor re-runs registration after a bad
        // counter reading.
        if (m_Sensor != null) {
            final int iType = m_Sensor.getType();
            if (iType == Sensor.TYPE_ACCELEROMETER) {
                addBasePedoListener();
            } else if (iType == Sensor.TYPE_STEP_COUNTER) {
                if (detectorStep != null) {
                    m_sensorManager.registerListener(this, detectorStep, SensorManager.SENSOR_DELAY_NORMAL);
                    m_Sensor = detectorStep;
                } else {
                    addBasePedoListener();
                }
            } else if (iType == Sensor.TYPE_STEP_DETECTOR) {
                addBasePedoListener();
            } else {
                addBasePedoListener();
            }
        } else {
            if (counterStep != null) {
                m_sensorManager.registerListener(this, counterStep, SensorManager.SENSOR_DELAY_NORMAL);
                m_Sensor = counterStep;
            } else if (detectorStep != null) {
                m_sensorManager.registerListener(this, detectorStep, SensorManager.SENSOR_DELAY_NORMAL);
                m_Sensor = detectorStep;
            } else {
                addBasePedoListener();
            }
        }
    }

    private void addBasePedoListener() {
        // 获得传感器的类型，这里获得的类型是加速度传感器
        if (m_sensorManager == null) {
            m_sensorManager = (SensorManager) m_context.getSystemService(Context.SENSOR_SERVICE);
        }

        // With no accelerometer, nothing is registered and m_Sensor keeps its previous value.
        Sensor sensor = m_sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        if (sensor != null) {
            m_Sensor = sensor;
            m_sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
            // Routes steps found by StepDcretor through AddStep, so they update the counters and
            // the callback like hardware steps.
            stepDetector.setOnSensorChangeListener(new StepDcretor.OnSensorChangeListener() {
                @Override
                public void onChange(int step) {
                    AddStep(step);
                }
            });
        }
	}

	private PowerManager.WakeLock m_WakeLock;

    private synchronized PowerManager.WakeLock getLock(Context context, long timeNs) {
        if (timeNs - m_nsLastAcquireTime > 5 * 60 * 1000000000l || timeNs == 0) {
            m_nsLastAcquireTime = timeNs;
            if (m_WakeLock != null) {
                if (m_WakeLock.isHeld()) {
                    m_WakeLock.release();
                }
                m_WakeLock = null;
            }
            if (context != null && m_WakeLock == null) {
                PowerManager mgr = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                m_WakeLock = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, this.getClass().getName());
                m_WakeLock.setReferenceCounted(true);
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(System.currentTimeMillis());
                int hour = c.get(Calendar.HOUR_OF_DAY);
                if (hour < 23 && hour > 6) {// 夜间持有时间更短
                    m_WakeLock.acquire(30 * 60 * 1000L);
                } else {
                    m_WakeLock.acquire(5 * 60 * 1000L);
                }
            }
        }
        return m_WakeLock;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Runs on the thread that delivers sensor events, inside the synchronized block of
     * onSensorChanged.
     */
    private void AddStep(int iAdd) {
        m_iTotalStep += iAdd;
        m_iStepOnce += iAdd;
        OnCallBack(iAdd);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        Sensor sensor = event.sensor;
        // Holds the monitor while the baseline and counters are read and updated, so events
        // handled together cannot double-count one difference.
        synchronized (this) {
            if (sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                stepDetector.onSensorChanged(event);
            } else if (sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
                // A step counter reports a running total since device boot, not a per-event count.
                int iNowValue = (int) event.values[0];
                // Seeding: no log (-1) takes the current value, so nothing is added. Logged 1300
                // with current 1250 means the counter restarted, so all 1250 are added. Logged
                // 1200 with current 1250 sets the baseline to 1200, and the check below adds 50.
                if (m_iLastDetectorValue == -1) {
                    int count = readlasetStepInfo();
                    logStepInfo("启动");
                    if (count == -1) {
                        m_iLastDetectorValue = iNowValue;
                    } else {
                        if (count > iNowValue) {
                            AddStep(iNowValue);
                            m_iLastDetectorValue = iNowValue;
                        } else {
                            m_iLastDetectorValue = count;
                        }
                    }
                }
                // readlasetStepInfo parses the number after ",current=" in this line, so this text
                // format must stay as it is.
                logStepInfo("last=" + m_iLastDetectorValue + ",current=" + iNowValue);
                // Stop inside Change2AccSensor zeroes both counters; the baseline is left
                // unchanged.
                if (iNowValue < 0 || iNowValue < m_iLastDetectorValue) {//累计值为负数或者重启了
                    Change2AccSensor();
                } else if (iNowValue != m_iLastDetectorValue) {//累计步数和上一次不一样
                    // Example: baseline 1250, reading 1262 adds 12 and moves the baseline to 1262.
                    AddStep(iNowValue - m_iLastDetectorValue);
                    m_iLastDetectorValue = iNowValue;
                }
            } else if (sensor.getType() == Sensor.TYPE_STEP_DETECTOR) {
                // 步测器每检测到一步回调一次
                AddStep(1);
            }
        }
    }

    /**
     * Reached only from counter events; addStepListener then picks the detector if present, else
     * the accelerometer.
     */
    private void Change2AccSensor() {
        // 重新走一次注册流程，切换到其他传感器
        Stop();
        addStepListener();
    }

    /**
     * 当前系统是否是4.4应用，并且能计步
     */
    private boolean isKitkatWithStepSensor() {
        // Require at least Android KitKat
        int currentApiVersion = android.os.Build.VERSION.SDK_INT;
        // 当前系统是否是4.4应用
        // Check that the device supports the step counter and detector sensors
        PackageManager packageManager = m_context.getPackageManager();
        return currentApiVersion >= android.os.Build.VERSION_CODES.KITKAT
                && packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER)
                && packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_DETECTOR);
    }

    /**
     * One log file per day, step_yyyy-MM-dd.txt, under the app's external "step" directory; each
     * line starts with the time from sdfOfSecond.
     */
    private static SimpleDateFormat sdfOfDay = new SimpleDateFormat("yyyy-MM-dd");
    private static SimpleDateFormat sdfOfSecond = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
    private static final String pathPrefix = "/step";

    private void logStepInfo(final String info) {
        // Write failures are printed and swallowed, so logging never interrupts step counting.
        try {
            try {
                Date date = new Date();
                String strValue = sdfOfSecond.format(date) + ":" + info;
                String pathDirectory = m_context.getExternalFilesDir("step").getAbsolutePath() + "/step_" + sdfOfDay.format(date) + ".txt";
                FileUtil.writeFile(
                        strValue,
                        pathDirectory, "UTF-8"
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable throwable) {
            throw throwable;
        }
    }

    /**
     * 取日志文件中，内容最近的一次stepcount。-1为没有记录
     */
    public int readlasetStepInfo() {
        try {
            // Returns -1 only when the file helper returns null; if no line holds a parseable
            // ",current=" value, it returns 0.
            int lastcount = 0;
            try {
                Date date = new Date();
                String pathDirectory = m_context.getExternalFilesDir("step").getAbsolutePath() + "/step_" + sdfOfDay.format(date) + ".txt";
                // Reads up to 100 trailing lines from the whole "step" directory, not just today's
                // file.
                List<String> rs = FileUtil.getLastLinesByDirectory(m_context.getExternalFilesDir("step").getAbsolutePath() ,100);
                if (rs != null) {
                    for (String line : rs) {
                        if (line != null) {
                            int pos = line.indexOf(",current=");
                            // pos > 0 skips a line that starts with the marker; the first
                            // parseable value in the returned order wins, and unparseable ones are
                            // skipped.
                            if (pos > 0) {
                                try {
                                    lastcount = Integer.parseInt(line.substring(pos + ",current=".length()));
                                    break;
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                } else {
                    lastcount = -1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return lastcount;
        } catch (Throwable throwable) {
            throw throwable;
        }
    }

}
