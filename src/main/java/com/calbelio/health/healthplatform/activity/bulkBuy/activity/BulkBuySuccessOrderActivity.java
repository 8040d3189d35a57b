/*
 * Confirmation screen shown after a group-buy order is submitted. initView reads the state, count
 * and insurance id extras, then initdata builds a note with a coloured headcount and wires both
 * buttons. tv_back and the back key return to MainActivity with the BulkBuySuccess flag and close
 * this screen. The other button fetches share content for the insurance id and passes it to the
 * inherited share call.
 */
package com.calbelio.health.healthplatform.activity.bulkBuy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.MainActivity;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.CompanyShareBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;

import java.util.HashMap;
import java.util.Map;

public class BulkBuySuccessOrderActivity extends BaseActivity {
    private TextView tv_back, tv_look_order,tv_note;
    /**
     * note is the sentence shown in tv_note. notenum is count as text, used both to build the
     * sentence and to find the span to colour.
     */
    private String note, notenum;
    private Intent intent;
    private String state;
    private int count;
    private int flag;
    private String insuranceId;

    @Override
    public int setRootViewId() {
        return R.layout.activity_bulk_buy_success_order;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        intent = getIntent();
        if (intent != null) {

            state = intent.getStringExtra("state");
            Log.d("===state", state);
            // count defaults to 0 when the extra is missing. state is also parsed into flag here,
            // besides being compared as a string in initdata.
            count = intent.getIntExtra("count", 0);
            flag = Integer.parseInt(state);
            notenum = String.valueOf(count);
            insuranceId =intent.getStringExtra("insuranceId");
        }
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_look_order = (TextView) findViewById(R.id.tv_look_order);
        tv_note=(TextView) findViewById(R.id.tv_note);
        initdata();

    }

    private void initdata() {

        // State "0" means the group still needs people (还差N人拼单成功, N more needed to succeed). Any
        // other value reports N people who have already bought (已有N人成功购买).
        if(state.equals("0")){
            note = "还差" + notenum + "人拼单成功";
        }else {
            note = "已有" + notenum + "人成功购买";
        }
        tv_back.setOnClickListener(this);
        tv_look_order.setOnClickListener(this);
        // The number is found with indexOf. The fixed prefixes contain no digits, so the first
        // match is the count itself. For count 3 in 还差3人拼单成功, the span covers indices 2 to 3.
        int bstart = note.indexOf(notenum);
        int bend = bstart + notenum.length();
        SpannableStringBuilder style = new SpannableStringBuilder(note);
        try {
            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_color_f79f4e)), bstart, bend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);// 人数部分改变颜色
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_note.setText(style);
    }

    @Override
    public void initTitle() {
        setTitle("订单提交成功");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_back) {
            // Opens MainActivity with BulkBuySuccess set, then finishes this screen, so the
            // confirmation is not returned to.
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("BulkBuySuccess",true);
            startActivity(intent);
            finish();
        } else if (v.getId() == R.id.tv_look_order) {
            getshareRecord();
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same route as tv_back instead of the default back behaviour. The
        // superclass is not called for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            intent = new Intent(this, MainActivity.class);
            intent.putExtra("BulkBuySuccess",true);
            startActivity(intent);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void for_share() {
        umengShare(app_title, app_description, app_targetUrl,
                app_imgUrl);
    }

    /**
     * Share fields filled from the server response in getshareRecord and then handed by for_share
     * to umengShare.
     */
    public String app_title, app_description;
    protected String app_targetUrl;
    public String app_imgUrl;
    private void getshareRecord() {

        showloadDialog();
        String path = UrlConstants.SERVER_IP1 + UrlConstants.SHARE_TEAM_INS_URL;
        Map<String, String> maps = new HashMap<String, String>();
        // The request carries the current user's id and the insurance id received through the
        // intent extra.
        maps.put("userId", BaseApplication.userBean.getUserInfo().getUserId());
        maps.put("tinsId", insuranceId);
        HttpUtil.requestGet(path, maps, new RequestListenter() {
            String code;
            String message;

            @Override
            public void onSuccess(String jsonlist) {
                Log.d("======jsonlist", jsonlist);
                closeloadDialog();
                Gson gson = new Gson();
                CompanyShareBean sharebean = gson.fromJson(jsonlist,
                        CompanyShareBean.class);
                code = sharebean.getCode();
                message = sharebean.getMessage();
                // Only code "0" fills the four share fields and opens sharing. Other codes show
                // the server message, and a failed request only closes the dialog.
                if (code.equals("0")) {
                    app_title = sharebean.getShare().getTitle();
                    app_description = sharebean.getShare().getDesc();
                    app_targetUrl = sharebean.getShare().getFileUrl();
                    app_imgUrl = sharebean.getShare().getImgUrl();
                    for_share();

                } else {
                    Toast.makeText(BulkBuySuccessOrderActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String jsonString) {
                closeloadDialog();
            }
        });
    }
}
