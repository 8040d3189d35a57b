/*
 * Displays a company's details after the company has been created or modified, all taken from the
 * GotoCompanyBean passed under "company", and lets the user share it. The "flag" extra picks the
 * title: "0" for creation, anything else for modification. Sharing first fetches the share text,
 * link and image from the server for this company and user, then hands them to umengShare through
 * for_share. Both the back key and the title's back button call BaseApplication's exit rather than
 * finish.
 */
package com.calbelio.health.healthplatform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.CompanyShareBean;
import com.calbelio.health.healthplatform.bean.GotoCompanyBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.tools.ImageLoaderTool;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

/** Description:创建公司 修改公司 成功界面
*/
public class CreateCompanySucessActivity extends BaseActivity {
	private TextView tv_create_sucess_invitation;//分享
	private CircleImageView cimg_sucess;
	private TextView tv_sucess_code;//公司号
	private TextView tv_sucess_fullname;//公司全称
	private TextView tv_sucess_shortname;//公司简称
	private TextView tv_sucess_targetstep;//小目标步数
	private TextView tv_sucess_area;//地区
	private TextView tv_sucess_industry;//行业
	private TextView tv_sucess_createdate;//成立时间
	private TextView tv_sucess_descstring;//简介
	private Intent intent;
	private String flag;
	private GotoCompanyBean bean;
	private String companycode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseApplication.getInstance().addActivity(this);
	}

	@Override
	public int setRootViewId() {
		// The extras are read here, alongside choosing the layout, because initView needs bean and
		// initTitle needs flag; both must be present in the intent.
		intent=getIntent();
		flag=intent.getStringExtra("flag");
		bean = (GotoCompanyBean) intent.getSerializableExtra("company");
		return R.layout.activity_create_company_sucess;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		tv_create_sucess_invitation = (TextView) findViewById(R.id.tv_create_sucess_invitation);
		tv_create_sucess_invitation.setOnClickListener(this);

		cimg_sucess= (CircleImageView) findViewById(R.id.cimg_sucess);
		tv_sucess_code= (TextView) findViewById(R.id.tv_sucess_code);
		tv_sucess_fullname= (TextView) findViewById(R.id.tv_sucess_fullname);
		tv_sucess_shortname= (TextView) findViewById(R.id.tv_sucess_shortname);
		tv_sucess_targetstep= (TextView) findViewById(R.id.tv_sucess_targetstep);
		tv_sucess_area= (TextView) findViewById(R.id.tv_sucess_area);
		tv_sucess_industry= (TextView) findViewById(R.id.tv_sucess_industry);
		tv_sucess_createdate= (TextView) findViewById(R.id.tv_sucess_createdate);
		tv_sucess_descstring= (TextView) findViewById(R.id.tv_sucess_descstring);

		String url = null;
		// An empty file path becomes null, so ImageLoaderTool gets null rather than "", and
		// icon_company is passed for both of its image arguments.
		if (!TextUtils.isEmpty(bean.getObject().getFilePath())){
			url=bean.getObject().getFilePath();
		}
		ImageLoaderTool.load(CreateCompanySucessActivity.this,cimg_sucess,url,R.drawable.icon_company, R.drawable.icon_company);
		// Kept in its own field because getshareRecord sends it as companyCode.
		companycode=bean.getObject().getCompanyCode();
		tv_sucess_code.setText(bean.getObject().getCompanyCode());
		tv_sucess_fullname.setText(bean.getObject().getFullName());
		tv_sucess_shortname.setText(bean.getObject().getSortName());
		// Concatenated with "" so that setText receives a String; TextView.setText(int) would
		// treat the number as a resource id.
		tv_sucess_targetstep.setText(""+bean.getObject().getTargetStep());
		tv_sucess_area.setText(bean.getObject().getAreaName());
		tv_sucess_industry.setText(bean.getObject().getIndustryName());
		tv_sucess_createdate.setText(bean.getObject().getCreateDate());
		tv_sucess_descstring.setText(bean.getObject().getDescString());
	}

	@Override
	public void initTitle() {
		if(flag.equals("0")){
			setTitle("创建公司成功");
		}else{
			setTitle("修改公司成功");
		}
		setLeftIvClick("返回");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {

			case R.id.left_iv_click:
				BaseApplication.getInstance().exit();
				break;
			case R.id.tv_create_sucess_invitation:
				getshareRecord();
				break;
		}
	}
	/**
	 * Share fields filled from the last successful share response. for_share passes them to
	 * umengShare, so they must be set before it runs.
	 */
	public String app_title;
	public String app_description;
	public String app_imgUrl;
	protected String app_targetUrl;
	public void for_share(){
		umengShare(app_title, app_description, app_targetUrl, app_imgUrl);
	}
	/**
	 * Sends companyCode and userId by GET. A code of "0" fills the four share fields and opens
	 * sharing at once; any other code shows the server's message.
	 */
	private void getshareRecord() {
		Log.d("=====companyCode",companycode);
		showloadDialog();
		Map<String, String> map = new HashMap<>();
		String userId = BaseApplication.userBean.getUserInfo().getUserId();
		map.put("companyCode", companycode);
		map.put("userId", userId);
		String path = UrlConstants.SERVER_IP1 + UrlConstants.SHARE_SHARE_COMPANYSUCESS_URL;
		HttpUtil.requestGet(path, map, new RequestListenter() {
			String code;
			String message;
			@Override
			public void onSuccess(String jsonstr) {
				Log.d("======jsonlist", jsonstr);
				closeloadDialog();

				Gson g = new Gson();
				// Gson maps the whole response, and code is compared as the string "0", not as a
				// number.
				CompanyShareBean bean1 = g.fromJson(jsonstr, CompanyShareBean.class);
				code = bean1.getCode();
				message = bean1.getMessage();
				if (code.equals("0")) {
					app_title = bean1.getShare().getTitle();
					app_description = bean1.getShare().getDesc();
					app_targetUrl = bean1.getShare().getFileUrl();
					app_imgUrl = bean1.getShare().getImgUrl();
					for_share();
				} else {
					Toast.makeText(CreateCompanySucessActivity.this, message, Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			public void onFailure(String s) {
				// A failed request just closes the dialog; nothing is shared or shown.
				closeloadDialog();
			}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean rtn;
		// The back key is consumed by returning true, so the default handling does not run as
		// well; every other key goes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			BaseApplication.getInstance().exit();
			rtn = true;
		} else {
			rtn = super.onKeyDown(keyCode, event);
		}
		return rtn;
	}
}
