/*
 * Repoints the app's requests by overwriting the static UrlConstants.SERVER_IP1 and SERVER_IP4
 * fields, which other screens join with endpoint paths each time they send a request. Every
 * button, and a typed address, goes through choose. choose sets both fields, writes them to the
 * PREFS file and closes the screen. applySaved reads the same two keys back into the fields, so
 * PREFS and the ip1/ip4 keys must stay the same in both places.
 */
package com.calbelio.health.healthplatform;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.net.UrlConstants;

/**
 * Hidden screen (8 taps on a title) that points the app at another backend: one of the
 * environments of UrlConstants, or an address typed in. The choice is kept and applied again
 * by BaseApplication at the next start.
 */
public class SwitchIPActivity extends BaseActivity {

    /**
     * Name of the preferences file that both choose and applySaved use; renaming it in one place
     * loses any saved choice.
     */
    private static final String PREFS = "switch_ip";
    private EditText et_ip;
    private TextView tv_ip_now;

    @Override
    public int setRootViewId() {
        return R.layout.activity_switch_ip;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        et_ip = (EditText) findViewById(R.id.et_ip);
        tv_ip_now = (TextView) findViewById(R.id.tv_ip_now);
        findViewById(R.id.tv_ip_release).setOnClickListener(this);
        findViewById(R.id.tv_ip_net).setOnClickListener(this);
        findViewById(R.id.tv_ip_test).setOnClickListener(this);
        findViewById(R.id.tv_ip_sure).setOnClickListener(this);
        // Shows the two addresses UrlConstants holds when the screen opens, before anything is
        // chosen.
        showNow();
    }

    @Override
    public void initTitle() {
        setTitle("切换服务器");
        setLeftIvClick();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_iv_click:
                finish();
                break;
            case R.id.tv_ip_release:
                choose(UrlConstants.JBX, UrlConstants.HR);
                break;
            case R.id.tv_ip_net:
                choose(UrlConstants.JBX_NET, UrlConstants.HR_NET);
                break;
            case R.id.tv_ip_test:
                choose(UrlConstants.T_JBX, UrlConstants.T_HR);
                break;
            case R.id.tv_ip_sure:
                String ip = et_ip.getText().toString().trim();
                if (!ip.startsWith("http://") && !ip.startsWith("https://")) {
                    Toast.makeText(this, "请输入以http://开头的地址", Toast.LENGTH_SHORT).show();
                } else {
                    while (ip.endsWith("/")) {
                        ip = ip.substring(0, ip.length() - 1);
                    }
                    // A typed address serves both servers, so SERVER_IP1 and SERVER_IP4 end up
                    // equal.
                    choose(ip, ip);
                }
                break;
        }
    }

    private void choose(String ip1, String ip4) {
        UrlConstants.SERVER_IP1 = ip1;
        UrlConstants.SERVER_IP4 = ip4;
        // commit writes synchronously, so the values are stored before finish runs; the key names
        // must match the ones applySaved reads.
        getSharedPreferences(PREFS, MODE_PRIVATE).edit().putString("ip1", ip1).putString("ip4", ip4).commit();
        showNow();
        Toast.makeText(this, "已切换到 " + ip1, Toast.LENGTH_SHORT).show();
        finish();
    }

    private void showNow() {
        tv_ip_now.setText(UrlConstants.SERVER_IP1 + "\n" + UrlConstants.SERVER_IP4);
    }

    /** Applies the kept choice, if any. */
    public static void applySaved(Context context) {
        // Each key falls back to the field's current value, so with nothing saved the UrlConstants
        // values stay as they are, and a file holding only one key changes only that field.
        SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        UrlConstants.SERVER_IP1 = preferences.getString("ip1", UrlConstants.SERVER_IP1);
        UrlConstants.SERVER_IP4 = preferences.getString("ip4", UrlConstants.SERVER_IP4);
    }
}
