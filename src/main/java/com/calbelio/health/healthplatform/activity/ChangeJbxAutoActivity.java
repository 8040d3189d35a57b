/*
 * Edits the user's signature, starting from the "signature" extra. While the user types, a counter
 * shows how many of 36 characters remain, and saving posts the text to the server. On code "0" the
 * text goes back to the caller as "autograph" with RESULT_OK through the launching intent. Any
 * other code shows the server's message.
 */
package com.calbelio.health.healthplatform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeJbxAutoActivity extends BaseActivity {
    private EditText et_info;
    /**
     * Latest text, kept current by the watcher. This value is returned to the caller, while the
     * request sends the text read at click time.
     */
    private String autograph;
    private Intent intent;
    private TextView tv_txt_num;

    @Override
    public int setRootViewId() {
        return R.layout.activity_change_jbx_auto;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tv_txt_num = (TextView) findViewById(R.id.tv_txt_num);
        et_info = (EditText) findViewById(R.id.et_info);
        //签名
        intent = getIntent();
        if (intent != null) {
            autograph = intent.getStringExtra("signature");
            if (!TextUtils.isEmpty(autograph)) {
                et_info.setText(autograph);
                // For example, a 10-character signature shows 26. With no signature passed, the
                // counter keeps whatever the layout gives it.
                tv_txt_num.setText("" + (36 - autograph.length()));
            }

        }
        et_info.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputed on every change, so both typing and deleting update the remaining
                // count.
                autograph = et_info.getText().toString();
                tv_txt_num.setText("" + (36 - autograph.length()));

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    @Override
    public void initTitle() {
        setTitle("签名");
        setLeftIvClick("返回");
        setRightTvClick("保存");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_iv_click:
                finish();
                break;

            case R.id.right_tv_click:
                String info = et_info.getText().toString();
                // The text is not checked before saving, so an empty signature is posted as it is.
                updateSignature(info);
                break;
        }
    }

    /**
     * 修改签名
     */
    private void updateSignature(final String signature) {
        showloadDialog();
        Map<String, String> map = new HashMap<>();
        String userid = BaseApplication.userBean.getUserInfo().getUserId();
        map.put("userId", userid);
        map.put("signature", signature);
        // This request goes to the SERVER_IP1 base.
        String path = UrlConstants.SERVER_IP1 + UrlConstants.UPDATE_USER_SIGNATURE_URL;
        HttpUtil.requestPost(path, map, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                closeloadDialog();
                Log.d("==========成功", jsonString);
                try {
                    JSONObject object = new JSONObject(jsonString);
                    String code = object.getString("code");
                    String msg = object.getString("message");
                    if (code.equals("0")) {//修改成功
                        intent.putExtra("autograph", autograph);
                        // setResult runs before finish so the caller receives the new signature.
                        // The toast still shows after finish is called.
                        setResult(RESULT_OK, intent);
                        finish();
                        Toast.makeText(ChangeJbxAutoActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ChangeJbxAutoActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that fails to parse and a failed request both show the same warning
                    // about special characters, not a server message.
                    Toast.makeText(ChangeJbxAutoActivity.this, "不能输入特殊符号", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String response) {
                closeloadDialog();
                Toast.makeText(ChangeJbxAutoActivity.this, "不能输入特殊符号", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
