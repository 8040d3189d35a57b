/*
 * Android service that, while a stored preference switch is on, runs StepSensor and keeps today's
 * step total in StepUtils storage. onCreate shows a persistent notification, starts the sensor on
 * a worker thread, registers a broadcast receiver and starts a thirty-minute upload timer.
 * onStartCommand binds GuardService, starts GrayInnerService and enters the foreground. Each
 * sensor increment is added to the stored total, pushed to the bound client's callback, used to
 * recompute distance and calories, and shown in a rebuilt notification. The stored day is reset to
 * zero when onCreate or onStartCommand sees a new date, or when the minute tick reaches 00:00.
 */
package com.calbelio.health.healthplatform.tools.steptools;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.v7.app.NotificationCompat;
import android.util.Log;

import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.LoginActivity;
import com.calbelio.health.healthplatform.activity.MainActivity;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.app.Constant;
import com.calbelio.health.healthplatform.bean.SaveStepBackBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.tools.NetworkUtils;
import com.calbelio.health.healthplatform.tools.mystep.CountDownTimer;
import com.calbelio.health.healthplatform.tools.mystep.StepService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 计步器服务类
 */

public class StepServer extends Service {
    private final String TAG = StepServer.class.getSimpleName();
    private static int duration = 3000;
    /**
     * Upload period in milliseconds: 1800000 ms is 30 minutes.
     */
    private static int postduration = 1800000;
    private StepSensor stepSensor;
    /**
     * Calories and distance as strings, filled by onstep and sent by poststep.
     */
    private String mCaloriesValue;
    private String mDistanceValue;
    private Notification notification;
    private NotificationManager nm;
    private NotificationCompat.Builder builder;
    private Calendar action_c;
    private MyServiceConnection conn;
    // Made at once: Android hands bound clients the first binder it got, also one from while the
    // switch was off.
    private GetService binder = new GetService();
    /**
     * Replaced by a new timer on every cycle; see PostTimeCount.onFinish.
     */
    private PostTimeCount psottime;
    private static double METRIC_RUNNING_FACTOR = 1.02784823;
    private static double IMPERIAL_RUNNING_FACTOR = 0.75031498;
    private static double METRIC_WALKING_FACTOR = 0.708;
    private static double IMPERIAL_WALKING_FACTOR = 0.517;
    boolean switch_a; //双进程开关
    /**
     * Distance in kilometres and estimated calories for the stored total, recomputed on each step
     * and before each upload.
     */
    private float mDistance = 0f;
    private double mCalories = 0d;
    private BroadcastReceiver mBatInfoReceiver;
    /**
     * Dates as yyyy-MM-dd strings; LASTDATE is the day the stored total belongs to.
     */
    private String CURRENTDATE = "";
    private String LASTDATE = "";
    private int action_hour = 0;
    private int action_minute = 0;
    Gson gson;


    /**
     * One remote client callback; a new setCallBack replaces the previous one.
     */
    private IStepCallBack callBack;
    public static final int GRAY_SERVICE_ID = 1001;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferences prefs = this.getSharedPreferences(Constant.JBX, MODE_PRIVATE);
        prefs.edit();
        // The same key names both the preferences file and the flag. While the flag is false,
        // onCreate and onStartCommand do nothing: no notification, no sensor; a later start
        // command with the flag on runs this again.
        switch_a = prefs.getBoolean(Constant.JBX, false);//双进程开关默认关闭

        if (switch_a) {
            Log.d(TAG, "创建计步进程");
            if (binder == null) {
                binder = new GetService();
            }
            conn = new MyServiceConnection();

            createNotify(); // 创建常驻通知

            // Sensor setup runs off the main thread, so stepSensor is assigned asynchronously.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    startStepDetector();
                }
            }).start();

            // Pushes the stored total to a client callback if one is already set.
            notify(StepUtils.getStep(this));

            //动态注册锁屏等广播
            initBroadcastReceiver();

            startPostTimeCount();//上传步数

            // An empty stored date means a first run: the date is only recorded. A different date
            // starts a new day at zero steps.
            CURRENTDATE = getTodayDate();
            LASTDATE = StepUtils.getTodaytime(getApplicationContext());
            if (!LASTDATE.isEmpty()) {
                if (!CURRENTDATE.equals(LASTDATE)) {
                    // 日期变化，步数清零
                    StepUtils.setStep(getApplicationContext(), 0);
                    StepUtils.setTodaytime(getApplicationContext(), CURRENTDATE);
                    try {
                        // The worker thread may not have assigned stepSensor yet; the catch covers
                        // that case.
                        stepSensor.Reset();// 只清除计算步数数据，不重新注册传感器
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                StepUtils.setTodaytime(getApplicationContext(), CURRENTDATE);
            }
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The switch may have been turned on after this service was created with it off.
        if (!switch_a && getSharedPreferences(Constant.JBX, MODE_PRIVATE).getBoolean(Constant.JBX, false)) {
            onCreate();
        }
        if (switch_a) {
            Log.d(TAG, "绑定守护进程");
            // conn is created in onCreate, which always runs before this while the switch is on.
            bindService(new Intent(this, GuardService.class), conn, BIND_IMPORTANT);// 绑定服务，如果服务关闭了重新启动服务,并设置绑定优先级

            // API 18 is Android 4.3.
            if (Build.VERSION.SDK_INT >= 18) {//开启灰色保活
                Intent innerIntent = new Intent(this, GrayInnerService.class);
                startService(innerIntent);
            }

            // The notification comes from createNotify in onCreate.
            startForeground(1001, notification);// 设置为前台服务来增加优先级

            // Repeats the date check from onCreate, because a sticky service can receive start
            // commands for days without being recreated.
            CURRENTDATE = getTodayDate();
            LASTDATE = StepUtils.getTodaytime(getApplicationContext());
            if (!LASTDATE.isEmpty()) {
                if (!CURRENTDATE.equals(LASTDATE)) {
                    // 日期变化，步数清零
                    StepUtils.setStep(getApplicationContext(), 0);
                    StepUtils.setTodaytime(getApplicationContext(), CURRENTDATE);
                }
            } else {
                StepUtils.setTodaytime(getApplicationContext(), CURRENTDATE);
            }
        }

        // After the system kills it, the service is recreated and onCreate reads the switch again.
        return START_STICKY; // 服务被系统终止后，有可用内存时重新创建
    }

    /**
     * 创建常驻通知
     */
    private void createNotify() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Intent intent;
        // A logged-in user opens MainActivity with the notification extra; otherwise
        // LoginActivity.
        if (BaseApplication.userBean != null) {
            intent = new Intent(this, MainActivity.class);
            intent.putExtra("notification", true);
        } else {
            intent = new Intent(this, LoginActivity.class);
        }

        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with request code
        // 100, so each rebuild keeps only one target.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // API 16 is the first with Notification.Builder.build(); older systems set the legacy
        // fields directly.
        if (Build.VERSION.SDK_INT >= 16) {
            notification = new Notification.Builder(StepServer.this)
                    .setContentTitle("智能保险师")
                    .setContentInfo("正在计步")
                    .setContentText("今日步数：" + StepUtils.getStep(StepServer.this))
                    .setSmallIcon(R.drawable.icon_28)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_72))
                    .setContentIntent(pendingIntent)
                    .build();
        } else {
            notification = new Notification();
            notification.contentIntent = pendingIntent;
            notification.tickerText = "今日步数：" + StepUtils.getStep(StepServer.this);
            notification.icon = R.mipmap.ic_launcher;
        }
        //前台服务必须为一个Notification。
        notification.flags = Notification.FLAG_NO_CLEAR;
        // Posting again with id 0x1 updates the shown notification in place, which is how the step
        // count text refreshes.
        manager.notify(0x1, notification);
    }

    private String getTodayDate() {
        // Local date, compared as text with the stored date, so a change of time zone can also
        // start a new day.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    /**
     * A RemoteException, such as the client process having died, is printed and ignored; the step
     * count is still saved.
     */
    private void notify(int CURRENT_SETP) {
        if (callBack != null) {
            try {
                callBack.callBack(CURRENT_SETP);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 启动上传步数的定时器，单位ms
     */
    private void startPostTimeCount() {
        // Ticks every 500 ms are ignored; only onFinish acts.
        psottime = new PostTimeCount(postduration, 500);
        psottime.start();
    }

    private void startStepDetector() {
        stepSensor = new StepSensor();

        stepSensor.SetCallBack(new StepSensor.IStepSensorCallBack() {
            @Override
            public void OnValidStep(int iStep) {
                // Read-modify-write of the stored total: a stored 1000 plus an increment of 3
                // saves 1003, pushes 1003 and shows it in the notification.
                int CURRENT_SETP = StepUtils.getStep(getApplicationContext()) + iStep;//拿到当前的步数
                StepUtils.setStep(getApplicationContext(), CURRENT_SETP);
                StepServer.this.notify(CURRENT_SETP);
                onstep(CURRENT_SETP);
                // Rebuilds and reposts the notification on every increment so its text shows the
                // new total.
                createNotify();
            }
        });

        stepSensor.Start(this);
    }

    /**
     * 动态注册各种广播
     */
    private void initBroadcastReceiver() {
        // 定义广播
        final IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_SHUTDOWN);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

        // Apart from the minute tick, every action here only logs or sets duration.
        mBatInfoReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                //开屏
                if (Intent.ACTION_SCREEN_ON.equals(action)) {
                    Log.v(TAG, "screen on");
                    //关屏
                } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    Log.v(TAG, "screen off");
                    duration = 10000;
                    //解锁
                } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                    Log.v(TAG, "screen unlock");
                    duration = 5000;
                    //HOME键
                } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
                    Log.v(TAG, " receive Intent.ACTION_CLOSE_SYSTEM_DIALOGS");
                    // 收到ACTION_SHUTDOWN广播，关机
                } else if (Intent.ACTION_SHUTDOWN.equals(intent.getAction())) {
                    Log.v(TAG, " receive ACTION_SHUTDOWN");
                } else if (Intent.ACTION_TIME_CHANGED.equals(intent.getAction())) {
                    Log.v(TAG, " receive ACTION_TIME_CHANGED");
                } else if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {//每分钟触发一次
                    Log.v(TAG, " receive ACTION_TIME_TICK");
                    // ACTION_TIME_TICK arrives once a minute and only reaches receivers registered
                    // at runtime, as this one is.
                    if (action_c == null) {
                        action_c = Calendar.getInstance();
                    }
                    action_c.setTimeInMillis(System.currentTimeMillis());
                    action_hour = action_c.get(Calendar.HOUR_OF_DAY);
                    action_minute = action_c.get(Calendar.MINUTE);
                    //判断是否为自然天开始
                    if (action_hour == 0 && action_minute == 0) {
                        // Only a tick at exactly 00:00 resets the day; if that tick is missed, the
                        // date checks in onCreate and onStartCommand handle the change.
                        clearStepData();
                    }
                }
            }
        };
        // 注册广播
        registerReceiver(mBatInfoReceiver, filter);
    }

    private PowerManager.WakeLock mWakeLock;

    private synchronized PowerManager.WakeLock getLock(Context context) {
        if (mWakeLock != null) {
            if (mWakeLock.isHeld()) {
                mWakeLock.release();
            }
            mWakeLock = null;
        }
        if (mWakeLock == null) {
            PowerManager mgr = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            mWakeLock = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, StepService.class.getName());
            mWakeLock.setReferenceCounted(true);
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(System.currentTimeMillis());
            int hour = c.get(Calendar.HOUR_OF_DAY);
            if (hour < 23 && hour > 6) {// 夜间持有时间更短
                mWakeLock.acquire(5 * 60 * 1000L);
            } else {
                mWakeLock.acquire(5000L);
            }
        }
        return mWakeLock;
    }

    class GetService extends IStepServer.Stub {
        @Override
        public String show() throws RemoteException {
            return "StepServer";
        }

        @Override
        public void setCallBack(IStepCallBack cb) throws RemoteException {
            // Stored without synchronization and used by notify from the sensor thread.
            callBack = cb;
        }
    }

    /**
     * 守护进程连接
     */
    class MyServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // 连接上守护进程
            Log.d(TAG, "连接守护进程成功！");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // 守护进程被杀死之后重新启动并绑定
            Log.d(TAG, "守护进程异常");
            // Restarts and rebinds the guard service after its process ends, so the two services
            // keep each other running.
            startService(new Intent(StepServer.this, GuardService.class));
            bindService(new Intent(StepServer.this, GuardService.class), conn, Context.BIND_IMPORTANT);
        }
    }

    private void poststep() {
        Map<String, String> paramMap = new HashMap<>();
        // Uploads happen only for a logged-in user with a non-empty user id.
        if (BaseApplication.userBean != null && BaseApplication.userBean.getUserInfo() != null) {
            if (!BaseApplication.userBean.getUserInfo().getUserId().isEmpty()) {
                // Refreshes mCaloriesValue and mDistanceValue from the stored total so the upload
                // matches hikingStep.
                onstep(StepUtils.getStep(getApplicationContext()));
                String userid = BaseApplication.userBean.getUserInfo().getUserId();
                paramMap.put("userId", userid);
                paramMap.put("calories", mCaloriesValue);
                paramMap.put("distance", mDistanceValue);
                paramMap.put("hikingStep", String.valueOf(StepUtils.getStep(getApplicationContext())));
                gson = new Gson();
                String jsonstr = gson.toJson(paramMap);
                String path = UrlConstants.SERVER_IP1 + UrlConstants.SAVE_HIKINGDATA_URL;
                HttpUtil.requestPostJson(path, jsonstr, new RequestListenter() {
                    @Override
                    public void onSuccess(String jsonString) {

                        Log.d("======json", jsonString);
                        // Uses the Gson instance stored in the field when this request was built;
                        // success is logged only when code is 0.
                        SaveStepBackBean messagebean = gson.fromJson(jsonString, SaveStepBackBean.class);
                        int code = messagebean.getCode();
                        if (code == 0) {
                            Log.d("=====成功", messagebean.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String response) {

                        Log.d("============失败", response);
                    }
                });
            }
        }
    }

    /**
     * Resets the stored day without touching StepSensor's own counters.
     */
    private void clearStepData() {
        StepUtils.setStep(getApplicationContext(), 0);
        StepUtils.setTodaytime(getApplicationContext(), getTodayDate());
    }

    /**
     * 距离(公里) = 步数 * 70厘米 / 100000
     * 卡路里按步数和步长估算
     */
    private void onstep(int CURRENT_SETP) {
        // Stride of 70 cm: 2000 steps give 2000 * 70 / 100000 = 1.4 km.
        mDistance = (float) (CURRENT_SETP * 70 / 100000.0);
        // 2000 steps give 2000 * 70 * (0.75031498 * 70 / 100000), about 73.5, stored as "73" after
        // truncation.
        mCalories = CURRENT_SETP * 70 * (IMPERIAL_RUNNING_FACTOR * 70 / 100000.0);
        mCaloriesValue = String.valueOf((int) mCalories);
        // One step is 0.0007 km, below 10^-3, where Float's string form switches to scientific
        // notation, so that case is forced to "0.0".
        if (mDistance <= 0 || CURRENT_SETP == 1) {
            mDistanceValue = "0.0";
        } else {
            // Adding 0.000001 keeps at least four characters for the substring: 1.0 km becomes
            // "1.000001", giving "1.00"; 1.4 km gives "1.40".
            String res = "" + (mDistance + 0.000001f);
            mDistanceValue = res.substring(0, 4);
        }

    }

    class PostTimeCount extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          callbacks.
         */
        public PostTimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // Cancels this run, uploads when a network is available, and starts a fresh 30-minute
            // timer; the next cycle begins whether or not the upload succeeds.
            psottime.cancel();
            if (NetworkUtils.isAvailable(getBaseContext())) {// 联网状况,上传步数
                poststep();
            }
            startPostTimeCount();//重新计时
        }
    }
}
