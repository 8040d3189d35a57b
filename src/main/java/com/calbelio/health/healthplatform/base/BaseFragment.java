/*
 * Gives each screen fragment a shared skeleton. onCreateView inflates the layout id the subclass
 * returns from setRootViewId and hands the root to initView, and onActivityCreated then calls
 * initData, so data loading runs after the views exist. The stored rootView backs the toolbar
 * helpers, which look up fixed view ids and route their clicks to this fragment's onClick. One
 * loading dialog and one web view are found or built on first use and reused after that. Bugtags
 * follows resume and pause, Baidu page statistics run from setTitle to onDestroy under the stored
 * title, and umengShare opens a share panel once storage permission is granted.
 */
package com.calbelio.health.healthplatform.base;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.bugtags.library.Bugtags;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.LoginActivity;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.tools.LoadingDialogTools;
import com.calbelio.health.healthplatform.tools.PermissionsUtils;

/**
 * Subclasses must supply setRootViewId, initView and initData, and also onClick from
 * View.OnClickListener, because this abstract class declares onClick nowhere.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    /**
     * Null until onCreateView runs. Every toolbar helper dereferences it, so those helpers must be
     * called from initView or later, or they throw NullPointerException.
     */
    protected View rootView;
    /**
     * Created by the first showloadDialog call and kept for the fragment's life. It is null before
     * that, which closeloadDialog checks for.
     */
    public LoadingDialogTools netLoadDialog;
    /**
     * Cached by showH5Loding so the asset page is looked up and loaded only once.
     */
    private WebView webViewLoading;
    /**
     * Label shared by the Baidu page start, page end and share events. It is replaced on each
     * setTitle call.
     */
    private String mTitle = "";

    /**
     * The dialog is made non-cancelable, so back does not cancel it by itself. This listener
     * dismisses it on the back key instead, and returns false so the event stays unconsumed.
     */
    private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Reacting only to ACTION_DOWN means one press acts once, not again on the matching
            // ACTION_UP.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (netLoadDialog.isShowing()) {
                    netLoadDialog.dismiss();
                }
            }
            return false;
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false so the fragment manager attaches the view itself. The root is
        // stored before initView runs, so helpers such as setTitle already work inside it.
        rootView = inflater.inflate(setRootViewId(), container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so initData can rely on the views prepared in initView and on
        // the host activity being attached.
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Bugtags is told about the host activity's resume and pause in step with this fragment.
        Bugtags.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        Bugtags.onPause(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Closes the statistics span that setTitle opened, using the same mTitle label. A
            // library failure is only logged and never stops destruction.
            StatService.onPageEnd(getActivity(), mTitle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 子类实现布局文件
     */
    abstract public int setRootViewId();

    protected abstract void initView(View rootView);

    protected abstract void initData();


    /**
     * Reads rootView, so it needs a created view and a layout containing tb_title. Each call
     * starts a new statistics page under the new title, while onDestroy ends only the last one.
     */
    public void setTitle(String t) {
        mTitle = t;
        try {
            StatService.onPageStart(getActivity(), mTitle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView title = (TextView) rootView.findViewById(R.id.tb_title);
        title.setText(t);
        // The title becomes clickable and, like every toolbar part here, reports to this
        // fragment's onClick, where subclasses can tell the views apart by id.
        title.setOnClickListener(this);
    }

    public void setTitleBgColor(int color) {
        Toolbar tb = (Toolbar) rootView.findViewById(R.id.tb);
        tb.setBackgroundColor(color);
    }

    /**
     * Shows the left icon area with whatever image the layout already holds. The overload below
     * also replaces that image with a drawable resource id.
     */
    public void setLeftIvClick() {
        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.left_iv_click);
        layout.setVisibility(View.VISIBLE);
        layout.setOnClickListener(this);
    }

    public void setLeftIvClick(int bgSrc) {
        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.left_iv_click);
        layout.setVisibility(View.VISIBLE);
        layout.setOnClickListener(this);
        ImageView iv = (ImageView) rootView.findViewById(R.id.left_iv);
        iv.setImageResource(bgSrc);
    }

    public void setLeftTvClick(String tvSrc) {
        LinearLayout tvLayout = (LinearLayout) rootView.findViewById(R.id.left_tv_click);
        tvLayout.setVisibility(View.VISIBLE);
        tvLayout.setOnClickListener(this);
        TextView tv = (TextView) rootView.findViewById(R.id.left_tv);
        tv.setText(tvSrc);
    }

    public void setRightIvClick(int bgSrc) {
        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.right_iv_click);
        layout.setVisibility(View.VISIBLE);
        ImageView iv = (ImageView) rootView.findViewById(R.id.right_iv);
        iv.setImageResource(bgSrc);
        layout.setOnClickListener(this);
    }

    public void setRightTvClick(String tvSrc) {
        LinearLayout tvLayout = (LinearLayout) rootView.findViewById(R.id.right_tv_click);
        tvLayout.setVisibility(View.VISIBLE);
        tvLayout.setOnClickListener(this);
        TextView tv = (TextView) rootView.findViewById(R.id.right_tv);
        tv.setText(tvSrc);
    }

    /**
     * Makes right_tv_iv visible explicitly. The one-argument version leaves that icon in whatever
     * visibility the layout gives it.
     */
    public void setRightTvClick(String tvSrc, int bgSrc) {
        LinearLayout tvLayout = (LinearLayout) rootView.findViewById(R.id.right_tv_click);
        tvLayout.setVisibility(View.VISIBLE);
        tvLayout.setOnClickListener(this);
        TextView tv = (TextView) rootView.findViewById(R.id.right_tv);
        tv.setText(tvSrc);
        ImageView iv = (ImageView) rootView.findViewById(R.id.right_tv_iv);
        iv.setVisibility(View.VISIBLE);
        iv.setImageResource(bgSrc);
    }

    public void showloadDialog() {
        // The dialog is built once and reused. Its style, non-cancelable flag and key listener are
        // applied only at that first creation.
        if (netLoadDialog == null) {
            netLoadDialog = new LoadingDialogTools(getActivity(), R.style.CustomAlertDialog);
            netLoadDialog.setCancelable(false);//back键无效
            netLoadDialog.setOnKeyListener(onKeyListener);
        }
        netLoadDialog.show();
    }

    /**
     * On later calls the dialog already exists and the constructor text is not used, so setNewText
     * is what updates the message. On the first call the text goes to both. If setNewText throws,
     * the dialog is still shown.
     */
    public void showloadDialog(String showCont) {
        if (netLoadDialog == null) {
            netLoadDialog = new LoadingDialogTools(getActivity(), R.style.CustomAlertDialog, showCont);
            netLoadDialog.setCancelable(false);//back键无效
            netLoadDialog.setOnKeyListener(onKeyListener);
        }
        try {
            netLoadDialog.setNewText(showCont);
        } catch (Exception e) {
            e.printStackTrace();
        }
        netLoadDialog.show();
    }

    public void closeloadDialog() {
        // Does nothing when no dialog was ever created or when it is already hidden.
        if (netLoadDialog != null && netLoadDialog.isShowing()) {
            netLoadDialog.dismiss();
        }
    }

    /**
     * 加载动画页面
     */
    public void showH5Loding() {
        // The first call finds the web view, enables DOM storage and loads the asset page. Later
        // calls only unhide it, so the page is not reloaded.
        if (webViewLoading == null) {
            webViewLoading = (WebView) rootView.findViewById(R.id.webView);
            webViewLoading.getSettings().setDomStorageEnabled(true);
            webViewLoading.loadUrl(urlLoading);
        }
        webViewLoading.setVisibility(View.VISIBLE);
    }

    public void closeH5Loding() {
        // Does nothing before the first showH5Loding call, because the view is only looked up
        // there.
        if (webViewLoading != null)
            webViewLoading.setVisibility(View.GONE);
    }

    /**
     * Instance field initializers run during construction, so this value is set before
     * showH5Loding can use it.
     */
    String urlLoading = "file:///android_asset/loading.html";

    /**
     * 友盟分享
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void umengShare(String app_title, String app_description, String app_targetUrl, String app_imgUrl) {
        // Only the first entry of the storage permission array is checked, but the whole array is
        // requested with request code 200. The method then returns without sharing, and nothing
        // here retries the share after the grant.
        if (!hasPermission(PermissionsUtils.PERMISSIONS_STIRAGE[0])) {
            requestPermissions(PermissionsUtils.PERMISSIONS_STIRAGE, 200);
        } else {
            UMWeb web = new UMWeb(app_targetUrl);
            web.setTitle(app_title);//标题
            // An empty image URL falls back to the bundled app icon as the thumbnail. Any other
            // value is passed to UMImage as the image source.
            if (app_imgUrl.isEmpty()) {
                web.setThumb(new UMImage(getActivity(), R.mipmap.app));
            } else {
                UMImage image = new UMImage(getActivity(), app_imgUrl);
                web.setThumb(image);
            }
            web.setDescription(app_description);//描述
            // The panel offers exactly the four listed targets, and its outcome arrives in
            // shareListener below.
            new ShareAction(getActivity()).withMedia(web)
                    .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA)
                    .setCallback(shareListener).open();
        }
    }

    /**
     * Success and cancel both log the same share event under mTitle with count 1, so the
     * statistics do not tell them apart. Only success and error show a toast.
     */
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
            try {
                StatService.onEvent(getActivity(), mTitle, "分享", 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Toast.makeText(getActivity(), "成功", Toast.LENGTH_LONG).show();
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(getActivity(), "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            try {
                StatService.onEvent(getActivity(), mTitle, "分享", 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /*
     * 判断 权限
     * */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean hasPermission(String permission) {
        // Below API 23 permissions are granted at install time, so the runtime check is skipped
        // and true is returned.
        if (canMakeSmores()) {
            return (getActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
        }
        return true;
    }

    private boolean canMakeSmores() {
        // LOLLIPOP_MR1 is API 22, so this is true from API 23 on, the first level with runtime
        // permissions.
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    /*
     * jump to login
     * */
    public boolean goLogin() {
        // Returns true when BaseApplication.userBean holds a user. Otherwise it opens the login
        // screen and returns false, so a caller can stop with if (!goLogin()) return.
        boolean loginFlag = true;
        if (BaseApplication.userBean == null) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            loginFlag = false;
        }
        return loginFlag;
    }

}
