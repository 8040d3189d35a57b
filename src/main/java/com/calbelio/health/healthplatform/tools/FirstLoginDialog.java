/*
 * Shows a centred first-login dialog as soon as it is constructed. The OK view opens
 * ChartServiceListActivity and then cancels the dialog; the close view only cancels it. Every
 * cancel from either view runs a listener that sets the shared user's state to 0 and writes that
 * user as JSON to private shared preferences.
 */
package com.calbelio.health.healthplatform.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.ChartServiceListActivity;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.app.Constant;
import com.calbelio.health.healthplatform.bean.UserBean;

public class FirstLoginDialog {

    private Dialog select_head = null;
    private Context cxt;

    public FirstLoginDialog(Context cxt) {
        this.cxt = cxt;
        showDialog();
    }


    private void showDialog() {
        if (select_head == null) {
            select_head = new Dialog(cxt, R.style.infoDialog);
            select_head.setContentView(R.layout.first_login_dialog);

            Window dialogWindow = select_head.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);

            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT; //设置宽度
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            select_head.show();


            select_head.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The activity is started before cancel, so the cancel listener's save runs
                    // after the navigation has been requested.
                    Intent intent = new Intent(cxt,ChartServiceListActivity.class);
                    cxt.startActivity(intent);
                    select_head.cancel();
                }
            });
            select_head.findViewById(R.id.iv_colse).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select_head.cancel();
                }
            });
        } else {
            select_head.show();
        }

        // Registered after the build-or-show branch, so it is set on every showDialog call and
        // replaces any earlier listener.
        select_head.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // BaseApplication.userBean must be set before any cancel, or setState throws a
                // NullPointerException.
                UserBean userBean = BaseApplication.userBean;
                userBean.setState(0);
                BaseApplication.userBean = userBean;
                SharedPreferences sharedPreferences = cxt.getSharedPreferences(
                        Constant.USER, Activity.MODE_PRIVATE);
                Editor editor = sharedPreferences.edit();
                // Gson serialises the whole UserBean, which is stored under Constant.USER_KEY in
                // the Constant.USER file. commit writes synchronously, and its boolean result is
                // ignored.
                Gson gson = new Gson();
                String value = gson.toJson(userBean);
                editor.putString(Constant.USER_KEY, value);
                editor.commit();
            }
        });
    }
}
