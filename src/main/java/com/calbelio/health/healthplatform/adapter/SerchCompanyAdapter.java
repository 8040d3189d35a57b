/*
 * Shows the rows of a company search result and drives the steps for joining one of those
 * companies. Each row shows the company logo, its full name with the search text colored red, and
 * its creator. Its add button starts a chain of server calls: isjoincompany asks whether the user
 * may join, dialogShowFinish asks for a company code, joincompanybycode or joincompanynocode sends
 * the join, and, if departments come back, a picker leads to joincompanywithdep. The code, list,
 * options1Items and pvOptions fields are shared by these callbacks, and each step overwrites them.
 */
package com.calbelio.health.healthplatform.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.CreateCompanyActivity;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.bean.IsJoinCompanyBean;
import com.calbelio.health.healthplatform.bean.JoinCompanyBean;
import com.calbelio.health.healthplatform.bean.SerchCompanyBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.tools.ImageLoaderTool;
import com.calbelio.health.healthplatform.tools.JoinCompanyDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SerchCompanyAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Response code of the most recent request callback. Every callback writes it and then
	 * branches on it, so it always holds the code of whichever reply arrived last.
	 */
	private String code;
	private String userid;


	/**
	 * Department names shown in the picker. They are rebuilt from list just before each show, in
	 * the same order, so picker index i matches list.get(i).
	 */
	private ArrayList<String> options1Items = new ArrayList<>();
	private List<SerchCompanyBean.ListEntity> stringArr;
	/**
	 * Departments from the latest successful join reply. It is replaced on each reply.
	 */
	private List<JoinCompanyBean.ListEntity> list;
	private String companyCode;
	/**
	 * Text to highlight inside each company name. Only onRefresh sets it.
	 */
	private String companysortname;
	/**
	 * A single picker built in the constructor and reused. industry replaces its items and its
	 * listener before every show.
	 */
	OptionsPickerView pvOptions;


	public SerchCompanyAdapter(Context mContext,List<SerchCompanyBean.ListEntity> stringArr) {
		this.context = mContext;
		this.stringArr = stringArr;
		// The user id is read once, when the adapter is built, and is sent with every request this
		// adapter makes.
		userid = BaseApplication.userBean.getUserInfo().getUserId();
		inflater=LayoutInflater.from(context);

		pvOptions = new OptionsPickerView(context);


	}

	/**
	 * Replaces the rows and the highlight text together and redraws, so the coloring always
	 * matches the current search.
	 */
	public void onRefresh(List<SerchCompanyBean.ListEntity> stringArr,String companysortname) {
		this.stringArr = stringArr;
		this.companysortname=companysortname;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return stringArr.size();
	}

	@Override
	public Object getItem(int position) {
		return stringArr.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A recycled row keeps its ViewHolder in the tag, so findViewById runs only when a row is
		// first inflated.
		ViewHolder holder=null;
		if (convertView == null) {
			convertView =  inflater.inflate(R.layout.serch_list_item, parent, false);
			holder = new ViewHolder();
			//初始化
			holder.tv_serch_create_person_name = (TextView) convertView.findViewById(R.id.tv_serch_create_person_name);
			holder.tv_serch_company_name = (TextView) convertView.findViewById(R.id.tv_serch_company_name);
			holder.iv_serch_title = (CircleImageView) convertView.findViewById(R.id.iv_serch_title);
			holder.btn_serch_add = (Button) convertView.findViewById(R.id.btn_serch_add);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}

		// If the item has no file path, the literal text "null" goes to the image loader instead
		// of an empty path.
		String url="null";
		if(!TextUtils.isEmpty(stringArr.get(position).getFilePath())){
			url=stringArr.get(position).getFilePath();
		}

		//显示图片
		ImageLoaderTool.load(context,holder.iv_serch_title,url,R.drawable.icon_company,R.drawable.icon_company);
		String fullamestr=stringArr.get(position).getFullName();
		//字符串变色
		String sortnamestr=companysortname;
		// For example, full name "abcdef" and search "cd" give bstart 2 and bend 4, so characters
		// 2 and 3 turn red. If the search text is absent, bstart is -1, setSpan throws, and the
		// catch leaves the name uncolored.
		int bstart=fullamestr.indexOf(sortnamestr);
		int bend=bstart+sortnamestr.length();
		SpannableStringBuilder style=new SpannableStringBuilder(fullamestr);
		try{
			style.setSpan(new ForegroundColorSpan(Color.RED), bstart, bend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		}catch (Exception e){
			e.printStackTrace();
		}

		holder.tv_serch_company_name.setText(style);
		holder.tv_serch_create_person_name.setText(""+stringArr.get(position).getCreateUser());

		//点击btn_serch_add
		holder.btn_serch_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tapped company's code is kept in the field before the server is asked
				// whether the user may join.
				companyCode=stringArr.get(position).getCompanyCode();
				isjoincompany(companyCode,userid,position,stringArr);

			}
		});


		return convertView;

	}


	/*
	    * 弹出加入公司对话框：输入公司编码加入，或不带编码加入
	*/
	public void dialogShowFinish(final int position) {
		// The first button requires a typed company code and sends it to joincompanybycode. The
		// second joins with the tapped row's own code through joincompanynocode. Each button
		// dismisses the dialog before its request, but the first does so only when a code was
		// entered.
		final JoinCompanyDialog dialog = JoinCompanyDialog.getInstance(context);
		dialog.setTitleText("请输入公司编码");
		dialog.isCancelableOnTouchOutside(true).setButton1Click(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(dialog.getcompanycode())) {
					dialog.dismiss();
					Log.d("====code", dialog.getcompanycode());
					Log.d("====userid", userid);
					//请求有公司编码接口
					joincompanybycode(dialog.getcompanycode(),userid);
				} else {
					Toast.makeText(context, "请输入公司编码", Toast.LENGTH_SHORT).show();
				}
			}
		}).setButton2Click(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Log.d("====code", stringArr.get(position).getCompanyCode());
				Log.d("====userid", userid);
				//无公司编码接口
				joincompanynocode(stringArr.get(position).getCompanyCode(), userid);

			}
		}).show();
	}

	static class ViewHolder{
    /*
    公司信息
     */
		TextView tv_serch_create_person_name;
		TextView tv_serch_company_name;
		CircleImageView iv_serch_title;
		Button btn_serch_add;

	}

	/**
	 * Sets up the picker and its listener for the current departments. The caller must fill
	 * options1Items and then call show. On selection, options1 indexes list to get the department
	 * id. Flag 0, used on the by-code path, sends tag "yes" and toasts the chosen name. Any other
	 * flag, used on the no-code path, sends tag "no".
	 */
	private void industry(final int flag,final String companyCode, final List<JoinCompanyBean.ListEntity> list) {
		pvOptions.setPicker(options1Items);//一级选择器
		pvOptions.setTitle("选择部门");
		pvOptions.setCyclic(false, false, false);
		//设置默认选中的项目
		pvOptions.setSelectOptions(0);
		//监听确定选择按钮
		pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				//选择部门后请求接口
				if(flag==0){
					joincompanywithdep(companyCode, userid, String.valueOf(list.get(options1).getId()), "yes");
					String tx = options1Items.get(options1);
					Toast.makeText(context, tx, Toast.LENGTH_SHORT).show();
				}else{
					joincompanywithdep(companyCode, userid, String.valueOf(list.get(options1).getId()), "no");
				}
			}
		});
	}

	/**
	 * 判断是否已加入该公司，未加入则弹出对话框
	 *
	 * @param companyCode
	 * @param userId
	 */
	private void isjoincompany(String companyCode, String userId, final int position, final List<SerchCompanyBean.ListEntity> stringArr) {
		Map<String, String> map = new HashMap<>();
		map.put("companyCode", companyCode);
		map.put("userId", userId);
		String path = UrlConstants.SERVER_IP1 +
				UrlConstants.IS_JIONCOMPANY_URL;
		HttpUtil.requestGet(path, map, new RequestListenter() {
			@Override
			public void onSuccess(String jsonString) {
				Log.d("====jsonString", jsonString);
				Gson gson = new Gson();
				IsJoinCompanyBean isjoincompanyBean = gson.fromJson(jsonString, IsJoinCompanyBean.class);


				String message = isjoincompanyBean.getMessage();
				code = isjoincompanyBean.getCode();
				if (code.equals("0")) {
					dialogShowFinish(position);
				} else {
					Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(String response) {
			}
		});
	}

	/**
	 * 不知道公司编码的请求
	 *
	 * @param companyCode
	 * @param userId
	 */
	private void joincompanynocode(String companyCode, String userId) {
		Map<String, String> map = new HashMap<>();
		map.put("companyCode", companyCode);
		map.put("userId", userId);
		String path = UrlConstants.SERVER_IP1 +
				UrlConstants.JIONCOMPANY_NOCODE_URL;
		HttpUtil.requestPost(path, map, new RequestListenter() {
			JSONObject jsonObject;
			String message;

			@Override
			public void onSuccess(String jsonString) {
				Log.d("====jsonString", jsonString);

				//解析
				try {
					// Code and message are read with JSONObject first. The full Gson bean with the
					// department list is parsed only when the code is "0".
					jsonObject = new JSONObject(jsonString);
					code = jsonObject.getString("code");
					message = jsonObject.getString("message");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				Gson gson = new Gson();

				if (code.equals("0")) {
					//取出部门信息

					JoinCompanyBean joincompanyBean = gson.fromJson(jsonString, JoinCompanyBean.class);
					message = joincompanyBean.getMessage();
					list = joincompanyBean.getList();

					//判断有无部门信息
					if (list != null) {
						//弹出对话框，选择公司部门
						options1Items.clear();
						for (int i = 0; i < list.size(); i++) {
							options1Items.add(list.get(i).getDepName());
						}
						industry(1, companyCode, list);
						pvOptions.show();

					} else {
						//finish当前界面
						if (context instanceof CreateCompanyActivity) {
							((CreateCompanyActivity) context).finish();
						}
						Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

					}
				} else if (code.equals("2013")) {
					//finish当前界面
					if (context instanceof CreateCompanyActivity) {
						((CreateCompanyActivity) context).finish();
					}
					Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(String response) {
			}
		});
	}

	/**
	 * 有公司编码的请求
	 *
	 * @param companyCode
	 * @param userId
	 */
	private void joincompanybycode(final String companyCode, final String userId) {
		Map<String, String> map = new HashMap<>();
		map.put("companyCode", companyCode);
		map.put("userId", userId);
		String path = UrlConstants.SERVER_IP1 +
				UrlConstants.JIONCOMPANY_BYCODE_URL;
		HttpUtil.requestPost(path, map, new RequestListenter() {
			JSONObject jsonObject;
			String message;

			@Override
			public void onSuccess(String jsonString) {
				Log.d("====jsonString", jsonString);

				//解析
				try {
					jsonObject = new JSONObject(jsonString);
					code = jsonObject.getString("code");
					message = jsonObject.getString("message");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				Gson gson = new Gson();

				//如果成功，加入了公司在取出部门信息
				if (code.equals("0")) {
					//取出部门信息

					JoinCompanyBean joincompanyBean = gson.fromJson(jsonString, JoinCompanyBean.class);
					message = joincompanyBean.getMessage();
					list = joincompanyBean.getList();

					//判断有无部门信息
					if (list != null) {
						//弹出对话框，选择公司部门
						options1Items.clear();
						for (int i = 0; i < list.size(); i++) {
							options1Items.add(list.get(i).getDepName());
						}
						//选择部门
						industry(0, companyCode, list);
						pvOptions.show();


					} else {
						//finish当前界面
						if (context instanceof CreateCompanyActivity) {
							((CreateCompanyActivity) context).finish();
						}
						Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

					}
				} else if (code.equals("2012")) {
					//finish当前界面
					if (context instanceof CreateCompanyActivity) {
						((CreateCompanyActivity) context).finish();
					}
					Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(String response) {
			}
		});
	}

	/**
	 * 带部门加入公司请求
	 *
	 * @param companyCode
	 * @param userId
	 */
	private void joincompanywithdep(String companyCode, String userId, String depId, String tag) {
		Map<String, String> map = new HashMap<>();
		map.put("companyCode", companyCode);
		map.put("userId", userId);
		map.put("depId", depId);
		map.put("tag", tag);
		String path = UrlConstants.SERVER_IP1 +
				UrlConstants.JIONCOMPANY_WITHDEP_URL;
		HttpUtil.requestPost(path, map, new RequestListenter() {
			JSONObject jsonObject;
			String message;

			@Override
			public void onSuccess(String jsonString) {
				Log.d("====jsonString", jsonString);



                //解析
				try {
					jsonObject = new JSONObject(jsonString);
					code = jsonObject.getString("code");
					message = jsonObject.getString("message");

				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (code.equals("2012")) {
					//finish当前界面
					if (context instanceof CreateCompanyActivity) {
						((CreateCompanyActivity) context).finish();
					}
					Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

				} else if (code.equals("2013")) {
					//finish当前界面
					if (context instanceof CreateCompanyActivity) {
						((CreateCompanyActivity) context).finish();
					}

					Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

				} else {
					Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(String response) {
			}


		});
	}

}
