/*
 * Shows a user's group-insurance authentication details and leads on to buying a plan. initView
 * binds the views, registers clicks and starts getData. getData posts a user id and mobile number,
 * and on a success reply parses the JSON into certificationIdBean. For return codes 1 and 6 it
 * then calls initOnRefresh to fill the company name, deadline note and quota. The buy button
 * passes the bean, the shown quota text and both ids on to InsurancePlanFixedActivity.
 */
package com.calbelio.health.healthplatform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.CertificationIdBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.tools.DialogTools;

import java.util.HashMap;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

public class TwoFragmentActivity extends BaseActivity{

	private TextView tv_gs_name;
	private TextView tv_txed;
	private GifImageView iv_go_buy;
	/**
	 * Stays null until a reply parses; the buy click forwards it as-is, so the next screen can
	 * receive null.
	 */
	public CertificationIdBean certificationIdBean;
	private TextView tv_note;
	private ImageView iv_say_hell;
	/**
	 * Set in getData and reused by the buy click, so both screens send the same identity.
	 */
	private String userId="";
	private String mobileNo="";

	@Override
	public int setRootViewId() {
		return R.layout.activity_two_fragment;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		tv_note = (TextView) findViewById(R.id.tv_note);
		tv_gs_name = (TextView) findViewById(R.id.tv_gs_name);
		tv_txed = (TextView) findViewById(R.id.tv_txed);
		iv_say_hell = (ImageView) findViewById(R.id.iv_say_hell);
		iv_go_buy = (GifImageView) findViewById(R.id.iv_go_buy);
		iv_say_hell.setOnClickListener(this);
		iv_go_buy.setOnClickListener(this);
		// Runs after every view is bound, because initOnRefresh writes into them.
		getData();
	}

	@Override
	public void initTitle() {
		setTitle("购买团险");
		setLeftIvClick();
	}


	private void getData() {
		showloadDialog();
		Map<String, String> map = new HashMap<String, String>();
		userId=BaseApplication.userBean.getUserInfo().getUserId();
		mobileNo=BaseApplication.userBean.getUserInfo().getPhone();
		// With the "Cphone" flag, intent extras replace the logged-in user's ids; a missing extra
		// puts null into the request map.
		if(getIntent().getBooleanExtra("Cphone",false)){
			userId = getIntent().getStringExtra("userId");
			mobileNo = getIntent().getStringExtra("staffMobileNo");
		}
		map.put("userId",userId);
		map.put("mobileNo",mobileNo);
		String path = UrlConstants.SERVER_IP4 + UrlConstants.AUTHENTICATION_INIT_URL ;
		HttpUtil.requestPost(path, map, new RequestListenter() {

			@Override
			public void onSuccess(String jsonString) {
				Gson gson = new Gson();
				certificationIdBean = gson.fromJson(jsonString,
						CertificationIdBean.class);
				closeloadDialog();
				// Any other return code leaves the views at their layout defaults, and no message
				// is shown.
				if (certificationIdBean != null
						&& (1 == certificationIdBean.getReturnCode()
								|| 6 == certificationIdBean.getReturnCode())) {
					initOnRefresh();
				}
			}

			@Override
			public void onFailure(String response) {
				closeloadDialog();
				Toast.makeText(TwoFragmentActivity.this, response, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Each block checks for null on its own, so a partial reply still fills whatever fields it
	 * has.
	 */
	public void initOnRefresh() {
		if (null != certificationIdBean
				&& null != certificationIdBean.getAuthenticationInfo()) {
			tv_gs_name
					.setText(""
							+ certificationIdBean.getAuthenticationInfo()
									.getCompanyName());
		}

		if (null != certificationIdBean
				&& null != certificationIdBean.getAuthenticationInfo()) {

			// Replace the placeholder date in the layout text with the actual deadline
			String note = tv_note.getText().toString();
			if (null != certificationIdBean.getAuthenticationInfo().getSelfSelectEnd()) {
				tv_note.setText(note.replace("2016年6月25日",certificationIdBean.getAuthenticationInfo().getSelfSelectEnd()));
			}
		}
		if (null != certificationIdBean
				&& null != certificationIdBean.getAuthenticationInfo()
				&& null != certificationIdBean.getAuthenticationInfo().getAllotQuota()) {

			try {
				// The parsed value is thrown away; this only checks the quota. For example, "500"
				// shows "500 元", while "abc" leaves tv_txed unchanged.
				Double.parseDouble(certificationIdBean
						.getAuthenticationInfo().getAllotQuota());
				tv_txed.setText(certificationIdBean
						.getAuthenticationInfo().getAllotQuota() + " 元");
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.left_iv_click:
			finish();
			break;
		case R.id.iv_say_hell:
			// Both dialog callbacks below are empty, so confirming runs no extra code.
			new DialogTools(TwoFragmentActivity.this, "",
					"公司为您预充值的团险额度，可以用来购买团险，额度不能提现和找零，团险购买截止日期后未用完的额度会清零",
					"我知道了") {
				@Override
				public void dialoConfirm() {

				}

				@Override
				public void dialoCancel() {

				}
			};
			break;
		case R.id.iv_go_buy:
			Intent intent = new Intent( TwoFragmentActivity.this,
					InsurancePlanFixedActivity.class);
			intent.putExtra("certification", certificationIdBean);
			// Sends the displayed text rather than the raw quota, so it includes " 元" or the
			// layout's default text.
			intent.putExtra("allotQuota", tv_txed.getText().toString());
			intent.putExtra("userId", userId);
			intent.putExtra("mobileNo", mobileNo);
			startActivity(intent);
			break;
		}
	}

}
