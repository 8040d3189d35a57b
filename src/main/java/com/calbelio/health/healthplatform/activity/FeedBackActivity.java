/*
 * Lets the user type feedback and posts it to the server together with device details. Text
 * shorter than 10 characters is refused locally with a toast. Otherwise the post is sent, the
 * server's message is shown as a toast, and the screen closes only when the response code is "0".
 */
package com.calbelio.health.healthplatform.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.tools.SystemData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:意见反馈
 */
public class FeedBackActivity extends BaseActivity {
    private EditText et_note;
    /**
     * Holds the text read from the input on the last submit; postfeedback receives it as a
     * parameter.
     */
    private String message;

    @Override
    public int setRootViewId() {
        return R.layout.activity_feed_back;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        findViewById(R.id.tv_submit).setOnClickListener(this);
        et_note=(EditText) findViewById(R.id.et_note);
    }

    @Override
    public void initTitle() {
        setTitle("用户反馈");
        setLeftIvClick("返回");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_iv_click:
                finish();
                break;
            case R.id.tv_submit:
                message=et_note.getText().toString();
                // length counts chars, including spaces. For example, 9 characters are refused and
                // 10 are sent.
                if (message.length() < 10) {
                    Toast.makeText(this, "最少10个字", Toast.LENGTH_SHORT).show();
                } else {
                    postfeedback(message);
                }
                break;
        }
    }
    private void postfeedback(String message) {
        showloadDialog();
        Map<String, String> map = new HashMap<>();
        String userid=BaseApplication.userBean.getUserInfo().getUserId();
        map.put("userId",userid);
        map.put("message",message);
        map.put("mobileSystem", "Android");
        // The SDK level is turned into a String with "" because the request map holds only
        // strings.
        map.put("systemVersion", ""+SystemData.getSDKVersion());
        map.put("mobileModel", SystemData.getModel());
        map.put("appVersion", SystemData.getVersionCode(FeedBackActivity.this));
        // Feedback goes to SERVER_IP4, a different base address from the SERVER_IP1 used by the
        // other requests here.
        String path= UrlConstants.SERVER_IP4 + UrlConstants.MY_UPDATE__FEEDBACK_URL;
        HttpUtil.requestPost(path, map, new RequestListenter() {
            @Override
            public void onSuccess(String jsonstr) {
                closeloadDialog();
                Log.d("==========成功",jsonstr);
                try {
                    JSONObject jsonObject=new JSONObject(jsonstr);
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("message");
                    // The server's message is shown whatever the code, so rejections are reported
                    // as well; only code "0" closes the screen.
                    Toast.makeText(FeedBackActivity.this,msg,Toast.LENGTH_SHORT).show();
                    if (code.equals("0")){
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String s) {
                // Failure only closes the dialog and logs, and the text stays in the box so the
                // user can submit again.
                closeloadDialog();
                Log.d("==========失败", s);
            }
        });

    }
}
