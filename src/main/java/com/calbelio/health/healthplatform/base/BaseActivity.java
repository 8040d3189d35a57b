/*
 * Base for the app's screens: it fixes portrait orientation, inflates the layout a subclass names,
 * and then calls the subclass's initView and initTitle in that order. It also forwards lifecycle,
 * touch and result events to the push, bug-reporting, statistics and share SDKs. Its helpers
 * configure a shared toolbar layout (title, left and right buttons), show a reusable loading
 * dialog or an HTML loading overlay, and open a share panel. They can also download an image on a
 * worker thread, save it to external storage and report back through a main-thread Handler. Every
 * toolbar button registers this activity as its click listener, so subclasses handle taps by
 * overriding onClick.
 */
package com.calbelio.health.healthplatform.base;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.bugtags.library.Bugtags;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.LoginActivity;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.tools.LoadingDialogTools;
import com.calbelio.health.healthplatform.tools.PermissionsUtils;
import com.calbelio.health.healthplatform.tools.StatusBarUtil;

import io.bugtags.agent.instrumentation.HttpInstrumentation;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Created lazily by showloadDialog and reused afterwards; it is public so subclasses can
     * inspect it directly.
     */
    public LoadingDialogTools netLoadDialog;
    private WebView webViewLoading;
    /**
     * Page name shared by setTitle, the share callbacks and onDestroy for statistics; it stays
     * empty if setTitle is never called.
     */
    private String mTitle = "";

    /**
     * An empty default, so a subclass overrides it only when it registers buttons through the
     * toolbar helpers.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The layout must be set before initView so subclasses can look up views. initTitle runs
        // last because the toolbar helpers call findViewById on this layout.
        setContentView(setRootViewId());
        initView(savedInstanceState);
        initTitle();
    }

    //初始化工具栏相关内容
    public abstract void initTitle();

    public abstract void initView(Bundle savedInstanceState);

    public abstract int setRootViewId();

    /**
     * 设置沉浸式菜单栏
     */
    private void initWindow() {
        StatusBarUtil.transparencyBar(this);//设置状态栏透明
        StatusBarUtil.StatusBarLightMode(this); //设置状态栏的图标黑色

    }

    /**
     * 沉浸式菜单栏
     *
     * @param on true 表示透明 false 表示不透明
     */
    private void setTranslucentStatus(boolean on) {

        // Sets or clears only the FLAG_TRANSLUCENT_STATUS bit and leaves the window's other flags
        // as they were.
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        Bugtags.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        Bugtags.onPause(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Bugtags sees every touch first; the normal dispatch result is still returned.
        Bugtags.onDispatchTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
        super.onBackPressed();
    }

    /**
     * 设置标题文字
     *
     * @param t
     */
    public void setTitle(String t) {
        mTitle = t;
        //设置百度统计当前页面名称
        try {
            // Starts a statistics page period under the title text, which onDestroy ends with the
            // current mTitle. A statistics failure is only logged, so the title is still shown.
            StatService.onPageStart(this, mTitle);
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView title = (TextView) findViewById(R.id.tb_title);
        title.setText(t);
        title.setOnClickListener(this);
        Toolbar tb = (Toolbar) findViewById(R.id.tb);
        // The toolbar's own title is blanked so only the custom tb_title text appears;
        // setSupportActionBar then makes this toolbar the action bar.
        tb.setTitle("");
        setSupportActionBar(tb);
    }

    /**
     * 设置标题栏背景颜色
     *
     * @param color
     */
    public void setTitleBgColor(int color) {
        Toolbar tb = (Toolbar) findViewById(R.id.tb);
        tb.setBackgroundColor(color);
    }

    /**
     * 设置返回按钮
     */
    public void setLeftIvClick() {
        LinearLayout layout = (LinearLayout) findViewById(R.id.left_iv_click);
        layout.setVisibility(View.VISIBLE);
        layout.setOnClickListener(this);
    }

    /**
     * 设置左边的按钮
     *
     * @param t 显示的文字
     */
    public void setLeftIvClick(String t) {
        LinearLayout layout = (LinearLayout) findViewById(R.id.left_iv_click);
        layout.setVisibility(View.VISIBLE);
        TextView tv = (TextView) findViewById(R.id.left_iv_tv);
        tv.setVisibility(View.VISIBLE);
        // The literal "返回" (back) is replaced by blank spaces, so the slot keeps its width without
        // showing the word.
        if (t.equals("返回")) {
            tv.setText("   ");
        } else {
            tv.setText(t);
        }
        layout.setOnClickListener(this);
    }

    /**
     * 显示左侧图片按钮（资源id）
     *
     * @param bgsrc 资源id
     */
    public void setLeftIvClick(int bgsrc) {
        LinearLayout layout = (LinearLayout) findViewById(R.id.left_iv_click);
        layout.setVisibility(View.VISIBLE);
        layout.setOnClickListener(this);
        ImageView iv = (ImageView) findViewById(R.id.left_iv);
        iv.setImageResource(bgsrc);
    }

    //两边的图片按钮大小不一样
    public void setbuyLeftIvClick(int bgsrc) {
        LinearLayout layout = (LinearLayout) findViewById(R.id.left_iv_click);
        layout.setVisibility(View.VISIBLE);
        layout.setOnClickListener(this);
        ImageView iv = (ImageView) findViewById(R.id.left_iv);
        iv.setImageResource(bgsrc);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) iv.getLayoutParams();
        // Layout-param sizes are raw pixel values, so 60 means 60 pixels whatever the screen
        // density.
        linearParams.height = 60;
        linearParams.width = 60;
        iv.setLayoutParams(linearParams);
    }


    /**
     * 显示左侧文字按钮（字符串）
     *
     * @param bgsrc 显示的文字
     */
    public void setLeftTvClick(String bgsrc) {
        LinearLayout tvLayout = (LinearLayout) findViewById(R.id.left_tv_click);
        tvLayout.setVisibility(View.VISIBLE);
        tvLayout.setOnClickListener(this);
        TextView tv = (TextView) findViewById(R.id.left_tv);
        tv.setText(bgsrc);
    }

    /**
     * 显示右侧图片按钮
     *
     * @param bgsrc 资源id
     */
    public void setRightIvClick(int bgsrc) {
        LinearLayout layout = (LinearLayout) findViewById(R.id.right_iv_click);
        layout.setVisibility(View.VISIBLE);
        ImageView iv = (ImageView) findViewById(R.id.right_iv);
        iv.setImageResource(bgsrc);
        layout.setOnClickListener(this);
        // The right icon is forced to 75 by 75 pixels unless the title text is exactly "保障测评报告",
        // in which case it keeps its layout size. For that exception to apply, setTitle must run
        // before this call.
        TextView title = (TextView) findViewById(R.id.tb_title);
        //改变右侧图片按钮的大小
        if (!title.getText().toString().equals("保障测评报告")) {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) iv.getLayoutParams();
            linearParams.height = 75;
            linearParams.width = 75;
            iv.setLayoutParams(linearParams);
        }
    }

    /**
     * 显示右侧文字按钮
     *
     * @param tvsrc 名称
     */
    public void setRightTvClick(String tvsrc) {
        LinearLayout tvLayout = (LinearLayout) findViewById(R.id.right_tv_click);
        tvLayout.setVisibility(View.VISIBLE);
        tvLayout.setOnClickListener(this);
        TextView tv = (TextView) findViewById(R.id.right_tv);
        tv.setText(tvsrc);
    }

    public void setRightTvClick(String tvsrc, int iv) {
        LinearLayout tvLayout = (LinearLayout) findViewById(R.id.right_tv_click);
        tvLayout.setVisibility(View.VISIBLE);
        tvLayout.setOnClickListener(this);
        TextView tv = (TextView) findViewById(R.id.right_tv);
        tv.setText(tvsrc);
        ImageView right = (ImageView) findViewById(R.id.right_tv_iv);
        right.setVisibility(View.VISIBLE);
        right.setImageResource(iv);
    }


    /**
     * 自定义标题栏的背景
     *
     * @param imgid 资源id
     */
    public void setTitleBackgroud(int imgid) {
        Toolbar tb = (Toolbar) findViewById(R.id.tb);
        tb.setBackgroundResource(imgid);
    }

    public void showloadDialog() {
        // Only the first call builds the dialog. It cannot be cancelled by default back handling,
        // but onKeyListener dismisses it on the back key.
        if (netLoadDialog == null) {
            netLoadDialog = new LoadingDialogTools(this, R.style.CustomAlertDialog);
            netLoadDialog.setCancelable(false);
            netLoadDialog.setOnKeyListener(onKeyListener);
        }
        netLoadDialog.show();
    }

    public void showloadDialog(String showCont) {
        if (netLoadDialog == null) {
            netLoadDialog = new LoadingDialogTools(this, R.style.CustomAlertDialog, showCont);
            netLoadDialog.setCancelable(false);
            netLoadDialog.setOnKeyListener(onKeyListener);
        }
        // The text is applied on every call because a reused dialog keeps the text it was built
        // with; if this fails, the error is only logged and the dialog still shows.
        try {
            netLoadDialog.setNewText(showCont);
        } catch (Exception e) {
            e.printStackTrace();
        }
        netLoadDialog.show();
    }

    public void closeloadDialog() {
        // Does nothing if no dialog was ever created or if it is already hidden.
        if (netLoadDialog != null) {
            if (netLoadDialog.isShowing()) {
                netLoadDialog.dismiss();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back finishes the activity on key down; every other key goes to the default
            // handling.
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Only the down event of the back key dismisses the dialog, so the matching up event
            // does not act again. Returning false leaves the key unconsumed.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (netLoadDialog.isShowing()) {
                    netLoadDialog.dismiss();
                }
            }
            return false;
        }
    };

    /**
     * Local asset page that showH5Loding displays as the loading animation.
     */
    String urlLoading = "file:///android_asset/loading.html";

    public void showH5Loding() {
        // The layout of the subclass must contain a WebView with id webView. It is looked up and
        // loaded only once, with DOM storage enabled before the load; later calls only make it
        // visible again.
        if (webViewLoading == null) {
            webViewLoading = (WebView) findViewById(R.id.webView);
            webViewLoading.getSettings().setDomStorageEnabled(true);
            webViewLoading.loadUrl(urlLoading);
        }
        webViewLoading.setVisibility(View.VISIBLE);
    }

    public void closeH5Loding() {
        if (webViewLoading != null) {
            webViewLoading.setVisibility(View.GONE);
        }
    }

    /**
     * 友盟分享
     *
     * @param app_title       分享的title
     * @param app_description 分享的描述
     * @param app_targetUrl   分享中点击后的链接
     * @param app_imgUrl      分享的缩略图地址，为空时使用应用图标
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void umengShare(final String app_title, final String app_description, final String app_targetUrl, final String app_imgUrl) {
        // Without storage permission, the call only requests it (request code 200) and returns
        // without opening the share panel, so the caller must share again after the grant.
        if (!hasPermission(PermissionsUtils.PERMISSIONS_STIRAGE[0])) {
            requestPermissions(PermissionsUtils.PERMISSIONS_STIRAGE, 200);
        } else {
            UMWeb web = new UMWeb(app_targetUrl);
            web.setTitle(app_title);
            // An empty image address falls back to the app icon resource as the thumbnail.
            if (app_imgUrl.isEmpty()) {
                web.setThumb(new UMImage(BaseActivity.this, R.mipmap.app));
            } else {
                UMImage image = new UMImage(BaseActivity.this, app_imgUrl);
                web.setThumb(image);
            }

            web.setDescription(app_description);
            // The panel offers WeChat Moments, WeChat, QQ and Sina Weibo; the outcome arrives in
            // shareListener.
            new ShareAction(BaseActivity.this).withMedia(web).
                    setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA)
                    .setCallback(shareListener).open();
        }

    }

    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Success and cancel both record the same statistics event, keyed by the current page
            // title, with label "分享" and count 1.
            try{
            StatService.onEvent(BaseActivity.this, mTitle, "分享", 1);
            }catch (Exception e){
                e.printStackTrace();
            }
            Toast.makeText(BaseActivity.this, "成功", Toast.LENGTH_LONG).show();
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(BaseActivity.this, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            try {
                StatService.onEvent(BaseActivity.this, mTitle, "分享", 1);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };


    //退出页面是销毁资源
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK's hold on this activity, then ends the statistics page that
        // setTitle started.
        UMShareAPI.get(this).release();

        try {
            //百度统计
            StatService.onPageEnd(BaseActivity.this, mTitle);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 验证权限
     *
     * @return
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean hasPermission(String permission) {
        // canMakeSmores holds from API 23 onward, where permissions are granted at runtime; on
        // older versions install-time grants apply, so true is returned without a check.
        if (canMakeSmores()) {
            return (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
        }
        return true;
    }

    /**
     * 验证权限比较
     *
     * @return
     */
    private boolean canMakeSmores() {
        // LOLLIPOP_MR1 is API 22, so this is true for API 23 and above.
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so the share SDK receives the outcome of the screens it opened from
        // this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 跳转登陆页面
     *
     * @return
     */
    public boolean goLogin() {
        // A null userBean counts as not logged in: the login screen is started and false is
        // returned, so the caller should stop its action; otherwise the result is true.
        if (BaseApplication.userBean == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return false;
        } else {
            return true;
        }
    }

    /**
     * 长按保存图片
     *
     * @param url
     */
    public void saveImg(final String url) {
        // The download and the file write run on a new thread because getBitmap does blocking
        // network I/O, which must stay off the main thread.
        new Thread() {
            @Override
            public void run() {
                saveImageToGallery(getBitmap(url));
            }
        }.start();


    }

    /**
     * 保存图片
     *
     * @param bmp
     */
    public void saveImageToGallery(Bitmap bmp) {
        // 图片下载失败时不保存
        if (bmp == null) {
            // getBitmap gives null when the download fails, so nothing is written and no toast
            // appears.
            return;
        }
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "Boohee");
        // mkdir creates only this one folder, directly under the external storage root.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The current time in milliseconds names the file, so a value of 123456 gives 123456.jpg,
        // and saves made in different milliseconds get different names.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Written as JPEG at quality 100; a write error is logged and the method returns
            // before the gallery insert and the toast.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        // 其次把文件插入到系统图库
        try {
            // The media-store entry is separate from the file on disk; a FileNotFoundException
            // here is only logged, and the method still goes on to the broadcast and the toast.
            MediaStore.Images.Media.insertImage(getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // 最后通知图库更新
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://16842794")));

        // This method runs on the download thread, so the toast is sent as message 1 to myHandler
        // instead of being shown here.
        Message msg = new Message();
        msg.what = 1;
        Bundle bundle = new Bundle();
        bundle.putString("msg", "图片已保存至手机");
        msg.setData(bundle);
        myHandler.sendMessage(msg);
    }

    /**
     * The Handler is created while the activity object is built on the main thread, so it uses the
     * main Looper and its toast runs on the UI thread. Only what value 1 is handled.
     */
    private Handler myHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(BaseActivity.this, msg.getData().getString("msg"),
                            Toast.LENGTH_SHORT).show();

                    break;
            }
            return false;
        }
    });

    /**
     * 获取图片的Bitmap
     *
     * @param url
     * @return 请求失败时返回null
     */
    public static Bitmap getBitmap(String url) {
        try {
            URL aURL = new URL(url);
            // The connection is wrapped by HttpInstrumentation so that Bugtags can observe the
            // request.
            HttpURLConnection conn = (HttpURLConnection) HttpInstrumentation.openConnection(aURL.openConnection());
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            // Only HTTP 200 is decoded. Other statuses, a bad URL, a connect timeout after 5
            // seconds and undecodable data all end in null.
            if (conn.getResponseCode() == 200) {
                InputStream is = conn.getInputStream();
                return BitmapFactory.decodeStream(is);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
