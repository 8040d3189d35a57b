/*
 * Lets the user pick one or more of four life roles, then asks the server for a recommended plan
 * built from that choice. Each role is held as a 0/1 flag with a matching highlight, and noto_num
 * counts the selected roles so the hint tv_note shows only while none is chosen. Confirming shows
 * an animation, waits one second on a worker thread and then hands over to handler, which runs
 * postSetInit on the main thread to send the request. The selection is also kept application-wide
 * in BaseApplication.lifeId as four space-separated flags. onResume reads that value back, and
 * back navigation clears it.
 */
package com.calbelio.health.healthplatform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.CertificationIdBean;
import com.calbelio.health.healthplatform.bean.RecommendOrderBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.view.DialogAnimation;

import java.util.HashMap;
import java.util.Map;

public class LifeIdActivity extends BaseActivity {
    private TextView  tv_ok, tv_note, tv_note_one, tv_note_two, tv_note_three, tv_note_four;
    private LinearLayout layout_one, layout_two, layout_three, layout_four;
    /**
     * Number of roles currently selected; switchBg keeps it in step with the four flags.
     */
    private int noto_num = 0;
    /**
     * Each flag is 1 when its role is selected and 0 otherwise; the order one to four matches the
     * token order in the lifeId string.
     */
    private int click_one = 0, click_two = 0, click_three = 0, click_four = 0;
    private CertificationIdBean certificationIdBean;
    /**
     * True when the screen is opened to edit an earlier choice; the result then goes back to the
     * caller instead of opening the plan screen.
     */
    private Boolean planGv = false;
    private DialogAnimation animation;

    @Override
    public int setRootViewId() {
        return R.layout.activity_life_id;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tv_note = (TextView) findViewById(R.id.tv_note);
        tv_note_one = (TextView) findViewById(R.id.tv_note_one);
        tv_note_two = (TextView) findViewById(R.id.tv_note_two);
        tv_note_three = (TextView) findViewById(R.id.tv_note_three);
        tv_note_four = (TextView) findViewById(R.id.tv_note_four);
        // All notes start hidden; switchBg shows each one as its role gets selected.
        tv_note_one.setVisibility(View.GONE);
        tv_note_two.setVisibility(View.GONE);
        tv_note_three.setVisibility(View.GONE);
        tv_note_four.setVisibility(View.GONE);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(this);

        layout_one = (LinearLayout) findViewById(R.id.layout_life_one);
        layout_two = (LinearLayout) findViewById(R.id.layout_life_two);
        layout_three = (LinearLayout) findViewById(R.id.layout_life_three);
        layout_four = (LinearLayout) findViewById(R.id.layout_life_four);
        layout_one.setOnClickListener(this);
        layout_two.setOnClickListener(this);
        layout_three.setOnClickListener(this);
        layout_four.setOnClickListener(this);
        planGv = getIntent().getBooleanExtra("planGv", false);
        if (planGv) {
            // The lifeId extra must be present here, since initData splits it without a null
            // check.
            initData(getIntent().getStringExtra("lifeId"));
        }
    }

    /**
     * Sets each flag to the opposite of the wanted state, then calls switchBg, which flips it back
     * and updates colour, note and count. For "1 0 1 0", click_one becomes 0 and switchBg(0) turns
     * it to 1, adding one. click_two becomes 1 and raises noto_num, then switchBg(1) turns it to 0
     * and lowers it again. Net effect: noto_num grows by the number of "1" tokens. At least four
     * space-separated tokens are needed, or the indexing throws.
     */
    private void initData(String value) {
        String[] lifeId = value.split(" ");
        if (lifeId[0].equals("1")) {
            click_one = 0;
        } else {
            click_one = 1;
            noto_num++;
        }
        if (lifeId[1].equals("1")) {
            click_two = 0;
        } else {
            click_two = 1;
            noto_num++;
        }
        if (lifeId[2].equals("1")) {
            click_three = 0;
        } else {
            click_three = 1;
            noto_num++;
        }
        if (lifeId[3].equals("1")) {
            click_four = 0;
        } else {
            click_four = 1;
            noto_num++;
        }
        switchBg(0);
        switchBg(1);
        switchBg(2);
        switchBg(3);
    }

    @Override
    public void initTitle() {
        setTitle("生活角色(可多选)");
        setLeftIvClick("返回");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_ok:
                // At least one role must be selected before any request is sent.
                if (click_one == 0 && click_two == 0 && click_three == 0 && click_four == 0) {
                    Toast.makeText(this, "请选择您的生活身份", Toast.LENGTH_SHORT).show();
                } else {
                    // The animation is closed in both callbacks of the request made by
                    // postSetInit.
                    animation = new DialogAnimation(this);
                    new Thread() {
                        public void run() {
                            super.run();
                            try {
                                // The one-second pause runs off the main thread. The wake-up is
                                // posted through handler so that postSetInit runs on the main
                                // thread, where handler was created.
                                sleep(1000);
                                handler.sendEmptyMessage(1);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                }
                break;
            case R.id.layout_life_one:
                switchBg(0);
                break;
            case R.id.layout_life_two:
                switchBg(1);
                break;
            case R.id.layout_life_three:
                switchBg(2);
                break;
            case R.id.layout_life_four:
                switchBg(3);
                break;
            // Clearing the shared lifeId before leaving stops a later onResume from restoring this
            // choice.
            case R.id.left_iv_click:
                ((BaseApplication) getApplication().getApplicationContext()).lifeId = "";
                finish();
                break;
        }
    }

    /**
     * Toggles one role. An unselected role gets the highlight colour, shows its note and raises
     * the count; a selected one goes back to white, hides its note and lowers the count. An index
     * outside 0 to 3 changes no role but still refreshes the hint.
     */
    private void switchBg(int index) {
        if (index == 0) {
            if (click_one == 0) {
                layout_one.setBackgroundColor(getResources().getColor(R.color.color_eff6fb));
                noto_num++;
                click_one = 1;
                tv_note_one.setVisibility(View.VISIBLE);
            } else {
                layout_one.setBackgroundColor(getResources().getColor(R.color.bg_color_ffffff));
                click_one = 0;
                noto_num--;
                tv_note_one.setVisibility(View.GONE);
            }
        } else if (1 == index) {
            if (click_two == 0) {
                layout_two.setBackgroundColor(getResources().getColor(R.color.color_eff6fb));
                click_two = 1;
                noto_num++;
                tv_note_two.setVisibility(View.VISIBLE);
            } else {
                layout_two.setBackgroundColor(getResources().getColor(R.color.bg_color_ffffff));
                click_two = 0;
                noto_num--;
                tv_note_two.setVisibility(View.GONE);
            }
        } else if (2 == index) {
            if (click_three == 0) {
                layout_three.setBackgroundColor(getResources().getColor(R.color.color_eff6fb));
                click_three = 1;
                noto_num++;
                tv_note_three.setVisibility(View.VISIBLE);
            } else {
                layout_three.setBackgroundColor(getResources().getColor(R.color.bg_color_ffffff));
                click_three = 0;
                noto_num--;
                tv_note_three.setVisibility(View.GONE);
            }
        } else if (3 == index) {
            if (click_four == 0) {
                layout_four.setBackgroundColor(getResources().getColor(R.color.color_eff6fb));
                click_four = 1;
                noto_num++;
                tv_note_four.setVisibility(View.VISIBLE);
            } else {
                layout_four.setBackgroundColor(getResources().getColor(R.color.bg_color_ffffff));
                click_four = 0;
                noto_num--;
                tv_note_four.setVisibility(View.GONE);
            }
        }
        // The general hint is visible only while no role is selected.
        if (noto_num != 0) {
            tv_note.setVisibility(View.GONE);
        } else {
            tv_note.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Built with the default constructor during activity construction on the main thread, so
     * messages are handled there. The message content is ignored and every message triggers
     * postSetInit.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            postSetInit();
        }
    };

    private void postSetInit() {
        // The caller must pass a certification extra with authentication info, since its fields
        // are read below without null checks.
        certificationIdBean = (CertificationIdBean) getIntent().getSerializableExtra("certification");
        // Starts as companyId plus one in text form, then appends one digit per selected role in
        // the fixed order 6, 7, 8, 5 for roles one to four. With companyId 2 and roles one and
        // three selected the code is "368". With no companyId extra it starts at "0".
        String identityCode = "" + (getIntent().getIntExtra("companyId", -1) + 1);
        if (1 == click_one) {
            identityCode += 6;
        }
        if (1 == click_two) {
            identityCode += 7;
        }
        if (1 == click_three) {
            identityCode += 8;
        }
        if (1 == click_four) {
            identityCode += 5;
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId", getIntent().getStringExtra("userId"));
        map.put("age", "" + certificationIdBean.getAuthenticationInfo().getAge());
        map.put("identityCode", identityCode);
        map.put("medicalFlg", certificationIdBean.getAuthenticationInfo().getMedicalFlg());
        map.put("allotQuota", certificationIdBean.getAuthenticationInfo().getAllotQuota());
        map.put("insuranceId", certificationIdBean.getAuthenticationInfo().getInsuranceId());
        String url = UrlConstants.SERVER_IP4 + UrlConstants.RECOMMEND_SET_INIT;
        HttpUtil.requestPost(url, map, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                Gson gson = new Gson();
                RecommendOrderBean bean = gson.fromJson(jsonString, RecommendOrderBean.class);
                // On success the selection is saved application-wide in the same "1 0 1 0" layout
                // that initData parses.
                if (bean.getCode() == 0) {
                    ((BaseApplication) getApplication().getApplicationContext()).lifeId = click_one + " "
                            + click_two + " " + click_three + " " + click_four;
                    // In edit mode the screen returns result code 2 with all original extras plus
                    // the new lifeId and order. Otherwise the plan screen opens with the same data
                    // and this screen stays on the back stack.
                    if (planGv) {
                        Intent intent = new Intent();
                        intent.putExtras(getIntent().getExtras());
                        intent.putExtra("lifeId", click_one + " " + click_two + " " + click_three + " " + click_four);
                        intent.putExtra("order", bean);
                        setResult(2, intent);
                        finish();
                    } else {
                        Intent intent = new Intent(LifeIdActivity.this, InsurancePlanActivity.class);
                        intent.putExtras(getIntent().getExtras());
                        intent.putExtra("order", bean);
                        intent.putExtra("lifeId", click_one + " " + click_two + " " + click_three + " " + click_four);
                        startActivity(intent);
                    }
                } else {
                    // Any non-zero code shows the raw response text.
                    Toast.makeText(LifeIdActivity.this, jsonString, Toast.LENGTH_SHORT).show();
                }
                animation.close();
            }

            @Override
            public void onFailure(String response) {
                animation.close();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        String lift = ((BaseApplication) getApplication().getApplicationContext()).lifeId;

        // A non-empty shared lifeId is applied again on every resume, including the first one
        // after initView. lifeId must not be null here, since isEmpty is called on it directly.
        if (!lift.isEmpty()) {
            initData(lift);
        }
    }

    /**
     * Any key press clears the shared selection before default handling, so leaving with the
     * system back key also resets it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ((BaseApplication) getApplication().getApplicationContext()).lifeId = "";
        return super.onKeyDown(keyCode, event);
    }
}
