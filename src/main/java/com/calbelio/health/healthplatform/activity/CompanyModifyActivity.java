/*
 * Lets a user edit an existing company's full and short name, area, industry, target step count,
 * department list and avatar, and then either save it or dissolve the company. initView fills the
 * form from the GotoCompanyBean passed in the intent and loads a province, city and district tree
 * from an asset XML file for the area picker. An avatar change goes through the gallery or the
 * camera, then a crop activity, and leaves a JPEG in a cache file that save() uploads together
 * with the JSON form fields. A successful save opens CreateCompanySucessActivity with the company
 * the server returned and finishes this screen. A successful dissolve calls the application's
 * exit().
 */
package com.calbelio.health.healthplatform.activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.adapter.CreateDepartmentListAdapter;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.CityBean;
import com.calbelio.health.healthplatform.bean.DepartBean;
import com.calbelio.health.healthplatform.bean.DistrictBean;
import com.calbelio.health.healthplatform.bean.GotoCompanyBean;
import com.calbelio.health.healthplatform.bean.ProvinceBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.tools.APPTools;
import com.calbelio.health.healthplatform.tools.DialogTools;
import com.calbelio.health.healthplatform.tools.ImageLoaderTool;
import com.calbelio.health.healthplatform.tools.PhotoDialogTools;
import com.calbelio.health.healthplatform.tools.XmlParserHandler;
import com.calbelio.health.healthplatform.view.SlideListView;
import com.calbelio.health.healthplatform.view.SlideListView2;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyModifyActivity extends BaseActivity {
	private Intent intent;
	private InputMethodManager imm;
	private CircleImageView cimg_modify_bg;
	/**
	 * Request codes that route results in onActivityResult. Gallery (1) and camera (2) both lead
	 * to the crop request (3), and the crop result sets the avatar.
	 */
	private static final int IMAGE_REQUEST_CODE = 1;
	private static final int CAMERA_REQUEST_CODE = 2;
	private static final int RESULT_REQUEST_CODE = 3;
	private static final int INDUSTRY_REQUEST_CODE = 4;
	/**
	 * Name of the camera output file in the external storage root. The camera result handler
	 * rebuilds the same path to crop the photo, so both places must use this constant.
	 */
	private static final String IMAGE_FILE_NAME = "Images.jpg";
	private Button btn_modify_add_department, btn_modify_diss,
			btn_modify_transfer;
	private RelativeLayout lin_modify_industry;
	private RelativeLayout lin_modify_area;
	private PhotoDialogTools pdtools;
	private EditText et_modify_department_name;
	private SlideListView2 modify_dp_list;
	private CreateDepartmentListAdapter adapter;
	private Uri imageUri;
	private TextView tv_modify_company_area, tv_modify_company_industry;
	private EditText tv_modify_company_fullname, tv_modify_company_shortname,
			tv_modify_company_targetstep;
	/**
	 * Industry id sent as industryId. It starts as the company's current id and is replaced only
	 * by a result from the industry picker.
	 */
	private String childcode;
	private String childname;
	private String group;
	private String deparmentname;
	private String companyfullname;
	private String companysortname;
	private String companyindustry;
	private String companyarea;
	private String targetstep;
	private List<GotoCompanyBean.MapEntity.DepListEntity> listdpname;
	private GotoCompanyBean bean;
	DepartBean dpbean;
	private RelativeLayout rel_modify_btn;
	/**
	 * Read from the intent extra "flag". A value of 0, which is also the default when the extra is
	 * absent, shows rel_modify_btn; any other value hides it.
	 */
	private int flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 把activity放入application中管理
		BaseApplication.getInstance().addActivity(this);
	}

	@Override
	public int setRootViewId() {
		return R.layout.activity_company_modify;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);// 控制软键盘
		intent = getIntent();
		flag = intent.getIntExtra("flag", 0);
		// Everything below reads from this bean, so the company extra must be present when this
		// screen starts.
		bean = (GotoCompanyBean) intent.getSerializableExtra("company");// 公司信息
		rel_modify_btn = (RelativeLayout) findViewById(R.id.rel_modify_btn);
		if (flag == 0) {
			rel_modify_btn.setVisibility(View.VISIBLE);
		} else {
			rel_modify_btn.setVisibility(View.GONE);
		}
		listdpname = new ArrayList<GotoCompanyBean.MapEntity.DepListEntity>();// 公司部门的集合
		listdpname.addAll(bean.getMap().getDepList());
		pvOptions = new OptionsPickerView<String>(this);
		cimg_modify_bg = (CircleImageView) findViewById(R.id.cimg_modify_bg);
		cimg_modify_bg.setOnClickListener(this);// 公司头像
		ImageLoaderTool.load(this, cimg_modify_bg, bean.getObject()
				.getFilePath(), R.drawable.icon_company, R.drawable.icon_company);

		et_modify_department_name = (EditText) findViewById(R.id.et_modify_department_name);// 部门名称
		btn_modify_add_department = (Button) findViewById(R.id.btn_modify_add_department);// 添加部门按钮
		btn_modify_add_department.setOnClickListener(this);
		btn_modify_diss = (Button) findViewById(R.id.btn_modify_diss);// 解散公司
		btn_modify_diss.setOnClickListener(this);
		btn_modify_transfer = (Button) findViewById(R.id.btn_modify_transfer);// 转让公司
		btn_modify_transfer.setOnClickListener(this);
		modify_dp_list = (SlideListView2) findViewById(R.id.modify_dp_list);// 部门列表
		adapter = new CreateDepartmentListAdapter(this, modify_dp_list, 1);
		modify_dp_list.setAdapter(adapter);
		modify_dp_list.initSlideMode(SlideListView.MOD_RIGHT);

		// The first two departments of the company are kept out of the adapter. The loop starts at
		// index 2 and the adapter size counts only the rest, so 5 departments give a size of 3 and
		// entries for indices 2 to 4. Each entry is the same DepartBean instance in both adapter
		// lists, with its numeric id turned into a string.
		adapter.size = listdpname.size() - 2;
		for (int i = 2; i < listdpname.size(); i++) {
			dpbean = new DepartBean();
			dpbean.setDpname(listdpname.get(i).getDepName());
			dpbean.setId(listdpname.get(i).getId() + "");
			adapter.dplist.add(dpbean);
			adapter.dplist1.add(dpbean);
		}
		adapter.notifyDataSetChanged();
		lin_modify_industry = (RelativeLayout) findViewById(R.id.lin_modify_industry);// 行业
		lin_modify_industry.setOnClickListener(this);
		lin_modify_area = (RelativeLayout) findViewById(R.id.lin_modify_area);// 地区
		lin_modify_area.setOnClickListener(this);

		tv_modify_company_area = (TextView) findViewById(R.id.tv_modify_company_area);// 所属地区
		tv_modify_company_fullname = (EditText) findViewById(R.id.tv_modify_company_fullname);// 公司全称
		tv_modify_company_shortname = (EditText) findViewById(R.id.tv_modify_company_shortname);// 公司简称
		tv_modify_company_industry = (TextView) findViewById(R.id.tv_modify_company_industry);// 所属行业
		tv_modify_company_targetstep = (EditText) findViewById(R.id.tv_modify_company_targetstep);// 目标步数
		tv_modify_company_fullname.setText(bean.getObject().getFullName());
		tv_modify_company_shortname.setText(bean.getObject().getSortName());
		tv_modify_company_area.setText(bean.getObject().getAreaName());
		tv_modify_company_industry.setText(bean.getObject().getIndustryName());
		tv_modify_company_targetstep.setText("" + bean.getObject().getTargetStep());
		// Preset so that saving without picking a new industry sends the current industry id
		// again.
		childcode = bean.getObject().getIndustryId();
		// Must run before the area picker opens, because area() hands these lists to the picker.
		initProvinceDatas();
	}

	@Override
	public void initTitle() {
		setTitle("修改");
		setLeftIvClick("返回");
		setRightTvClick("保存");

	}

	/**
	 * 隐藏软键盘
	 */
	public void mClose(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	@Override
	public void onClick(View v) {
		// Hides the keyboard from all four text fields before any click is handled.
		mClose(tv_modify_company_fullname);// 隐藏软键盘
		mClose(et_modify_department_name);
		mClose(tv_modify_company_targetstep);
		mClose(tv_modify_company_shortname);
		super.onClick(v);
		switch (v.getId()) {
		// 修改公司头像
		case R.id.cimg_modify_bg:
			// The dialog's two callbacks start either the gallery picker or the camera. Both
			// results reach the crop step through onActivityResult.
			pdtools = new PhotoDialogTools(CompanyModifyActivity.this) {

				@Override
				public void dialogPhoto() {
					// 激活系统图库，选择一张图片
					File outputImage = new File(Environment
							.getExternalStorageDirectory(),
							"output_image" + ".jpg");
					imageUri = Uri.fromFile(outputImage);// 输出图片文件
					try {
						// Any earlier file at this path is deleted and replaced with an empty file
						// before the picker starts.
						if (outputImage.exists()) {
							outputImage.delete();
						}
						outputImage.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
					Intent intent = new Intent("android.intent.action.PICK",
							null);
					// 设置文件类型
					intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							"image/*");
					// 设置输出的uri
					intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
					startActivityForResult(intent, IMAGE_REQUEST_CODE);
				}

				@Override
				public void dialoTaking() {
					Intent intentFromCapture = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					// 判断存储卡是否可以用，可用进行存储
					if (APPTools.hasSdcard()) {
						intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
								Uri.fromFile(new File(Environment
										.getExternalStorageDirectory(),
										IMAGE_FILE_NAME)));
					}
					startActivityForResult(intentFromCapture,
							CAMERA_REQUEST_CODE);
				}

			};
			break;
		// 所在地区
		case R.id.lin_modify_area:
			// area() installs the lists and the listener again on each tap, and resets the
			// preselection to options (1, 0, 0).
			area();// 选择地区
			pvOptions.show();
			break;
		// 所处行业
		case R.id.lin_modify_industry:
			Intent intent = new Intent(CompanyModifyActivity.this,
					IndustryActivity.class);
			startActivityForResult(intent, INDUSTRY_REQUEST_CODE);
			break;
		// 添加部门名称
		case R.id.btn_modify_add_department:
			deparmentname = et_modify_department_name.getText().toString()
					.trim();
			// An added department name must have 1 to 5 characters after trimming. For example,
			// "Sales" is added, while a 6-character name only shows a toast and is not added.
			if (TextUtils.isEmpty(deparmentname)) {
				Toast.makeText(CompanyModifyActivity.this, "请输入部门名称",
						Toast.LENGTH_SHORT).show();
				return;
			} else {
				if (deparmentname.length() > 5) {
					Toast.makeText(CompanyModifyActivity.this, "最多输入5个字符",
							Toast.LENGTH_SHORT).show();
				} else {
					DepartBean departbean = new DepartBean();
					departbean.setDpname(deparmentname);
					// New departments carry the id string "add" instead of a server id, and save()
					// sends that id unchanged in depNames.
					departbean.setId("add" + "");
					adapter.dplist.add(departbean);
					adapter.dplist1.add(departbean);
					adapter.notifyDataSetChanged();
				}
			}
			break;
		// 转让公司
		case R.id.btn_modify_transfer:
			Intent intent1 = new Intent(CompanyModifyActivity.this,
					CompanyTransferActivity.class);
			intent1.putExtra("company", bean);
			startActivity(intent1);
			break;
		case R.id.btn_modify_diss:
			// 公司解散
			dialogShowFinish();
			break;
		// 标题栏左按钮
		case R.id.left_iv_click:
			finish();
			break;
		// 保存
		case R.id.right_tv_click:
			save();
			break;
		}
	}

	/**
	 * 公司解散弹出显示
	 *
	 */
	public void dialogShowFinish() {
		// Confirming starts the dissolve request; cancelling does nothing.
		new DialogTools(CompanyModifyActivity.this, "", "确定要解散公司吗？", "确定",
				"取消") {
			@Override
			public void dialoConfirm() {
				dismisscompany();
				System.gc();
			}

			@Override
			public void dialoCancel() {
			}
		};
	}

	/**
	 * Three parallel lists feed the picker. options1Items[i] is a province name, options2Items[i]
	 * holds its city names, and options3Items[i][j] holds the district names of city j in that
	 * province. The indices of one selection address all three lists.
	 */
	private ArrayList<String> options1Items = new ArrayList<String>();
	private ArrayList<List<String>> options2Items = new ArrayList<List<String>>();
	private ArrayList<List<List<String>>> options3Items = new ArrayList<List<List<String>>>();
	private String[] provincename;
	private String[] cityname;
	private String[] districname;
	private List<String> citynames;
	private List<String> districnames;
	private List<List<String>> list;
	OptionsPickerView pvOptions;

	/**
	 * 解析省市区的XML数据
	 */
	protected void initProvinceDatas() {
		AssetManager asset = getAssets();
		try {
			InputStream input = asset.open("province_data.xml");
			// 创建一个解析xml的工厂对象
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// 解析xml
			SAXParser parser = spf.newSAXParser();
			XmlParserHandler handler = new XmlParserHandler();
			// The handler is filled during parsing, and its list is read only after parse returns.
			parser.parse(input, handler);
			input.close();
			// 获取解析出来的数据
			List<ProvinceBean> provinceList = handler.getDataList();
			provincename = new String[provinceList.size()];
			for (int i = 0; i < provinceList.size(); i++) {
				provincename[i] = provinceList.get(i).getName();
				options1Items.add(provincename[i]);// 省份
				List<CityBean> cityList = provinceList.get(i).getCitylist();
				cityname = new String[cityList.size()];
				citynames = new ArrayList<String>();
				list = new ArrayList<List<String>>();
				for (int j = 0; j < cityList.size(); j++) {
					cityname[j] = cityList.get(j).getName();
					citynames.add(cityname[j]);
					List<DistrictBean> districtList = cityList.get(j)
							.getDistrictlist();
					districname = new String[districtList.size()];
					districnames = new ArrayList<String>();
					for (int k = 0; k < districtList.size(); k++) {
						districname[k] = districtList.get(k).getName();
						districnames.add(districname[k]);
					}
					list.add(districnames);
				}
				options3Items.add(list);
				options2Items.add(citynames);
			}
			Log.d("======provinceList", "" + options1Items);
			Log.d("=========city", "" + options2Items);
			Log.d("=========dict", "" + options3Items);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	private void area() {
		pvOptions.setPicker(options1Items, options2Items, options3Items, true);
		pvOptions.setTitle("选择地区");
		pvOptions.setCyclic(false, false, false);
		pvOptions.setSelectOptions(1, 0, 0);
		pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				// The three picked indices are joined with hyphens. For example, (2, 0, 3) gives
				// the third province, its first city and that city's fourth district as
				// "province-city-district". save() later reads this text from the label and sends
				// it as areaName.
				String tx = options1Items.get(options1)
						+ "-"
						+ options2Items.get(options1).get(
								option2)
						+ "-"
						+ options3Items.get(options1).get(option2)
								.get(options3);
				tv_modify_company_area.setText(tx);
			}
		});
	}

	/**
	 * 处理图库选图、拍照、裁剪及行业选择的返回结果
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored for every request code, so the avatar and industry stay as
		// they were.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			case IMAGE_REQUEST_CODE:
				// 获取系统图库选取完图片后返回的uri
				startPhotoZoom(data.getData());
				break;
			case CAMERA_REQUEST_CODE:
				// 判断存储卡是否可用，可用则进行裁剪
				if (APPTools.hasSdcard()) {
					// Rebuilds the same path that dialoTaking told the camera to write to.
					File tempFile = new File(Environment
							.getExternalStorageDirectory()
							+ File.separator
							+ IMAGE_FILE_NAME);
					startPhotoZoom(Uri.fromFile(tempFile));
				} else {
					Toast.makeText(CompanyModifyActivity.this, "未找到存储卡",
							Toast.LENGTH_SHORT).show();
				}
				break;
			case RESULT_REQUEST_CODE:
				if (data != null) {
					getImageToView(data);
				}
				break;
			// 行业选择
			case INDUSTRY_REQUEST_CODE:
				// The industry screen returns a group name, a child name and a child code. The
				// label shows "group-childname", while childcode is the value save() sends.
				group = data.getExtras().getString("group");
				childname = data.getExtras().getString("childname");
				childcode = data.getExtras().getString("childcode");
				tv_modify_company_industry.setText(group + "-" + childname);
				break;
			}
		}
	}

	/**
	 * Asks a crop activity for a square 1:1 image of 320 by 320 pixels. The image comes back
	 * inline as the "data" extra rather than as a file, and getImageToView reads it from there.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, RESULT_REQUEST_CODE);
	}

	// 将进行剪裁后的图片显示到UI界面上
	private void getImageToView(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap bitmap = extras.getParcelable("data");
			Drawable drawable = new BitmapDrawable(bitmap);
			cimg_modify_bg.setImageDrawable(drawable);
			// The avatar reaches the server only because the bitmap is written to the cache file
			// here; showing it in the view alone changes nothing on the server.
			savephoto(bitmap);
		}
	}

	/**
	 * Shared with save(). file stays null until an avatar is cropped or a default image is
	 * written, and it is set back to null if writing fails.
	 */
	String cachePath;
	File file;

	private void savephoto(Bitmap bitmap) {
		// Uses the external cache directory when a storage card is present and the directory
		// exists; otherwise it uses the internal cache directory.
		if (APPTools.hasSdcard() && getExternalCacheDir() != null) {
			cachePath = getExternalCacheDir().getPath();
		} else {
			cachePath = this.getCacheDir().getPath();
		}
		File dirFile = new File(cachePath);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		// Each write overwrites the same file name. The content is JPEG at quality 100, even
		// though the name ends in .png.
		file = new File(dirFile, "img.png");
		try {
			FileOutputStream fos = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			file = null;
		} catch (IOException e) {
			e.printStackTrace();
			file = null;
		}
	}

	/**
	 * 保存
	 */
	private void save() {
		// The loading dialog is shown first, so each rejected check below must close it again.
		showloadDialog();
		companyfullname = tv_modify_company_fullname.getText().toString()
				.trim();
		companysortname = tv_modify_company_shortname.getText().toString()
				.trim();
		companyarea = tv_modify_company_area.getText().toString().trim();
		companyindustry = tv_modify_company_industry.getText().toString()
				.trim();
		targetstep = tv_modify_company_targetstep.getText().toString().trim();
		// Checks run in this order: full name, short name, area, industry, step limit, then
		// short-name length. Only the first failure is shown.
		if (TextUtils.isEmpty(companyfullname)) {
			closeloadDialog();
			Toast.makeText(CompanyModifyActivity.this, "请输入公司全称",
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(companysortname)) {
			closeloadDialog();
			Toast.makeText(CompanyModifyActivity.this, "请输入公司简称",
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(companyarea)) {
			closeloadDialog();
			Toast.makeText(CompanyModifyActivity.this, "请选择地区",
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(companyindustry)) {
			closeloadDialog();
			Toast.makeText(CompanyModifyActivity.this, "请选择行业",
					Toast.LENGTH_SHORT).show();
		} else if (!TextUtils.isEmpty(targetstep)
				&& new BigInteger(targetstep).compareTo(BigInteger.valueOf(1000000)) >= 0) {
			closeloadDialog();
			Toast.makeText(CompanyModifyActivity.this, "目标步数超过限制",
					Toast.LENGTH_SHORT).show();
		} else {
			// The short name may have at most 5 characters after trimming, the same limit as a
			// department name.
			if (companysortname.length() > 5) {
				closeloadDialog();
				Toast.makeText(CompanyModifyActivity.this, "简称最多输入5个字符",
						Toast.LENGTH_SHORT).show();
			} else {
				List<DepartBean> dplist = new ArrayList<DepartBean>();
				dplist.addAll(adapter.getpartname());
				// Departments are joined as "id,name" pairs separated by "@", with none after the
				// last pair. For example, ids 12 and "add" named A and B give "12,A@add,B". An
				// empty adapter list gives an empty string.
				String depNames = "";
				for (int i = 0; i < dplist.size(); i++) {
					if (i == dplist.size() - 1) {
						depNames = depNames + dplist.get(i).getId() + ","
								+ dplist.get(i).getDpname();
					} else {
						depNames = depNames + dplist.get(i).getId() + ","
								+ dplist.get(i).getDpname() + "@";
					}
				}
				Map<String, String> map = new HashMap<String, String>();
				String userid = BaseApplication.userBean.getUserInfo()
						.getUserId();
				map.put("userId", userid);// 用户userid
				map.put("fullName", companyfullname);// 公司全称
				map.put("sortName", companysortname);// 公司简称
				map.put("areaName", companyarea);// 公司所在地区
				map.put("industryId", childcode);// 所属行业id
				if (!TextUtils.isEmpty(targetstep)) {
					map.put("targetStep", targetstep);// 目标步数
				} else {
					// An empty step field is sent as 8000.
					map.put("targetStep", 8000 + "");
				}
				map.put("depNames", depNames);// 部门集合
				Gson gson = new Gson();
				String jsonstr = gson.toJson(map);
				Log.d("============json", jsonstr);
				String path = UrlConstants.SERVER_IP1
						+ UrlConstants.UPDATE_COMPANY_URL;
				// If no new photo was cropped in this screen and the company has none yet, the
				// default company icon is written to the cache file; a company with a photo keeps
				// it, as no file is sent.
				if (file == null && TextUtils.isEmpty(bean.getObject().getFilePath())) {
					Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
							R.drawable.icon_company);
					savephoto(bitmap);
				}
				if (file != null) {
					Log.d("===========file", "" + file.length());
					Log.d("===========file", file.getName());
				}
				// The form JSON and the optional image file go out in one request. Both callbacks
				// close the loading dialog.
				HttpUtil.requestJsonFilePost(path, jsonstr, file,
						new RequestListenter() {
							@Override
							public void onSuccess(String jsonString) {
								closeloadDialog();
								Log.d("====jsonstring", jsonString);
								try {
									JSONObject jsonObject = new JSONObject(
											jsonString);
									// code arrives as a string and must parse as an integer. 0
									// means success; any other value shows the server's message as
									// a toast.
									int code = Integer.parseInt(jsonObject
											.getString("code"));
									String message = jsonObject
											.getString("message");
									if (code == 0) {
										GotoCompanyBean bean = new GotoCompanyBean();
										GotoCompanyBean.ObjectEntity entity = new GotoCompanyBean.ObjectEntity();
										// A missing or mistyped field stops the copying at that
										// field. The entity keeps the fields set before it and is
										// still passed on.
										try {
											JSONObject object = jsonObject
													.getJSONObject("object");
											entity.setId(object.getInt("id"));
											entity.setCompanyCode(object
													.getString("companyCode"));
											entity.setUserId(object
													.getInt("userId"));
											entity.setFullName(object
													.getString("fullName"));
											entity.setSortName(object
													.getString("sortName"));
											entity.setAreaName(object
													.getString("areaName"));
											entity.setIndustryId(object
													.getString("industryId"));
											entity.setIndustryName(object
													.getString("industryName"));
											entity.setTargetStep(object
													.getInt("targetStep"));
											entity.setDepNames(object
													.getString("depNames"));
											entity.setFileName(object
													.getString("fileName"));
											entity.setFilePath(object
													.getString("filePath"));
											entity.setStop(object
													.getString("stop"));
											entity.setCreateUser(object
													.getString("createUser"));
											entity.setCreateDate(object
													.getString("createDate"));
											entity.setDescString(object
													.getString("descString"));
										} catch (JSONException e) {
											e.printStackTrace();
										}
										// Only the object entity is set on the new bean that goes
										// to the success screen.
										bean.setObject(entity);
										Toast.makeText(
												CompanyModifyActivity.this,
												"修改公司成功", Toast.LENGTH_SHORT)
												.show();
										Intent intent = new Intent(
												CompanyModifyActivity.this,
												CreateCompanySucessActivity.class);
										// The success screen receives flag as the string "1".
										intent.putExtra("flag", "1");
										intent.putExtra("company", bean);
										startActivity(intent);
										finish();
									} else {
										Toast.makeText(
												CompanyModifyActivity.this,
												message, Toast.LENGTH_SHORT)
												.show();
									}
								} catch (JSONException e) {
									// A reply that is not valid JSON is only logged. The dialog is
									// already closed, and no toast is shown.
									e.printStackTrace();
								}

							}

							@Override
							public void onFailure(String response) {
								// On a network failure the response is only logged and the dialog
								// closed, so the form stays as it was for another try.
								Log.d("============失败", response);
								closeloadDialog();
							}
						});
			}
		}
	}

	/**
	 * 解散公司
	 *
	 */
	private void dismisscompany() {
		showloadDialog();
		Map<String, String> map = new HashMap<String, String>();
		// Only the company code is sent to identify the company to dissolve.
		map.put("companyCode", bean.getObject().getCompanyCode());
		String path = UrlConstants.SERVER_IP1
				+ UrlConstants.DISMISS_COMPANY_URL;
		HttpUtil.requestPost(path, map, new RequestListenter() {

			@Override
			public void onSuccess(String jsonString) {
				closeloadDialog();
				Log.d("============成功", jsonString);
				try {
					JSONObject jsonObject = new JSONObject(jsonString);
					int code = Integer.parseInt(jsonObject.getString("code"));
					jsonObject.getString("message");
					// On code 0 the application's exit() is called; this activity added itself to
					// that application in onCreate. Any other code gives no visible result,
					// because the message is read but not shown.
					if (code == 0) {
						BaseApplication.getInstance().exit();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String response) {
				Log.d("============失败", response);
				closeloadDialog();
			}
		});
	}
}
