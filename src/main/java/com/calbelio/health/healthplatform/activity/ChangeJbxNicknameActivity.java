/*
 * Lets the user edit their nickname and send it to the server. The current nickname arrives in the
 * "nickname" extra and fills the text box. On a "0" code, the cached user bean is updated, written
 * back to shared preferences as JSON, and the new name is returned to the caller in the "name"
 * extra. initView must run before the save button is handled, because it sets et_info and intent,
 * which the save path and the success callback both use.
 */
package com.calbelio.health.healthplatform.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.app.Constant;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeJbxNicknameActivity extends BaseActivity {
    /**
     * Kept from initView so the success callback can put the result on the same intent that opened
     * this screen and hand it back through setResult.
     */
    private Intent intent;
    private EditText et_info;
    /**
     * Holds the incoming nickname only; the parameter of updatenickname has the same name, so the
     * callback there works with the newly typed value, not this field.
     */
    private String nickname;

    @Override
    public int setRootViewId() {
        return R.layout.activity_change_jbx_info;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        et_info = (EditText) findViewById(R.id.et_info);
        intent = getIntent();
        // The hint is set inside this check, so it appears only when a launching intent exists; a
        // stored nickname fills the box with real text instead.
        if (intent != null) {
            nickname = intent.getStringExtra("nickname");
            if (!TextUtils.isEmpty(nickname)) {
                et_info.setText(nickname);
            }
            et_info.setHint("不超过5个字");
        }
    }

    @Override
    public void initTitle() {
        setTitle("昵称");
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
                // Only an empty string is rejected here; whitespace such as "  " passes and is
                // sent as typed, and the five-character hint is not enforced.
                if (info.isEmpty()) {
                    Toast.makeText(this, "昵称不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                updatenickname(info);
                break;
        }
    }

    /**
     * Reads the user ID from BaseApplication.userBean, so a logged-in user bean must already be
     * loaded before saving.
     */
    private void updatenickname(String nickname) {
        showloadDialog(); // 显示加载条
        Map<String, String> map = new HashMap<String, String>();
        String userid = BaseApplication.userBean.getUserInfo().getUserId(); // 获取用户ID
        map.put("userId", userid); // 用户ID
        map.put("nickName", nickname); // 用户昵称
        String path = UrlConstants.SERVER_IP4 + UrlConstants.MY_UPDATE__NICKNAME_URL;
        HttpUtil.requestPost(path, map, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {

                // The loading dialog is closed first in both callbacks, so it never stays up after
                // a response.
                closeloadDialog(); // 关闭加载条
                Log.d("==========成功", jsonString);
                try {
                    JSONObject object = new JSONObject(jsonString);
                    // getString throws JSONException when "code" or "message" is missing, which
                    // lands in the catch below with the same toast the failure callback shows.
                    String code = object.getString("code");
                    String msg = object.getString("message");
                    if (code.equals("0")) {
                        Gson gson = new Gson();
                        // The in-memory bean is changed first, then the whole bean is serialized
                        // and stored under Constant.USER_KEY so the saved login copy matches it;
                        // commit() writes synchronously before the screen closes.
                        BaseApplication.userBean.getUserInfo().setNickName(nickname);
                        String myjson = gson.toJson(BaseApplication.userBean);
                        SharedPreferences sharedPreferences = getSharedPreferences(Constant.USER, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString(Constant.USER_KEY, myjson);
                        editor.commit(); // 提交修改
                        intent.putExtra("name", nickname);
                        // -1 is the value of Activity.RESULT_OK; the caller reads the new name
                        // from the "name" extra.
                        setResult(-1, intent);
                        finish();
                        Toast.makeText(ChangeJbxNicknameActivity.this, msg, Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(ChangeJbxNicknameActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ChangeJbxNicknameActivity.this, "不能输入特殊符号", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(String response) {
                closeloadDialog(); // 关闭加载条
                Toast.makeText(ChangeJbxNicknameActivity.this, "不能输入特殊符号", Toast.LENGTH_SHORT).show();
            }

        });
    }

}
