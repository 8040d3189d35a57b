/*
 * Shows and edits the signed-in user's personal center. initData fills the avatar, the masked
 * certificate number, the real name and the company from a PersonalCenterInitBean passed in the
 * launching Intent. onClick drives the rest. Tapping the main layout saves a changed nickname.
 * Tapping the avatar opens a gallery or camera choice whose result passes through onActivityResult
 * into a square crop, and then through getImageToView, savephoto and updatehead, which uploads it.
 * Fields carry state between these steps: file holds the last saved avatar, code the last server
 * reply code, and intent the last screen launched.
 */
package com.calbelio.health.healthplatform.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.app.Constant;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.PersonalCenterInitBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.tools.APPTools;
import com.calbelio.health.healthplatform.tools.ImageLoaderTool;
import com.calbelio.health.healthplatform.tools.PhotoDialogTools;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置-----我的中心
 */
public class MeCenterActivity extends BaseActivity {
    /**
     * Set from the "code" string of avatar-upload and logout replies; logout compares it with "0"
     * to decide success.
     */
    private String code;
    private String nickname;
    private RelativeLayout rl_my_name;
    private EditText et_name;
    private TextView tv_id_num;
    private CircleImageView cimg_me_name;
    /**
     * Replaced in initData with the certificate number whenever a bean arrives in the Intent.
     */
    private String id = "123456789012345678";
    private TextView tv_real_name;
    private TextView tv_card_name;
    /**
     * Comes from the Intent extra "personal", or is a fresh empty instance when that extra is
     * absent; onClick reads its personal info.
     */
    private PersonalCenterInitBean bean;
    private String show_id;
    private TextView tv_ablout_gs;
    /**
     * cachePath and file are both assigned by savephoto, and file is what updatehead uploads.
     */
    String cachePath;
    File file;
    private PhotoDialogTools pdtools;
    private static final String IMAGE_FILE_NAME = "Images.jpg";
    /**
     * Points at output_image.jpg and is set each time the gallery option is chosen.
     */
    private Uri imageUri;
    /**
     * 请求码
     */
    private static final int IMAGE_REQUEST_CODE = 1;
    /**
     * Together with IMAGE_REQUEST_CODE, these tell onActivityResult which of the three steps
     * returned: gallery pick, camera capture or crop.
     */
    private static final int CAMERA_REQUEST_CODE = 2;
    private static final int RESULT_REQUEST_CODE = 3;
    private LinearLayout lin_me_main;
    /**
     * Reused both for opening the certification screen and for navigating after logout.
     */
    private Intent intent;

    @Override
    public int setRootViewId() {
        return R.layout.activity_me_center;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        et_name = (EditText) findViewById(R.id.et_name);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard when the screen is built so the name field does not raise it on
        // entry.
        imm.hideSoftInputFromWindow(et_name.getWindowToken(), 0);         //强制隐藏键盘

        // The cursor stays hidden until the field is tapped; the et_name case in onClick shows it,
        // and closeImm hides it again after a save attempt.
        et_name.setCursorVisible(false);
        et_name.setOnClickListener(this);
        tv_real_name = (TextView) findViewById(R.id.tv_real_name);
        tv_card_name = (TextView) findViewById(R.id.tv_card_name);
        tv_ablout_gs = (TextView) findViewById(R.id.tv_ablout_gs);

        rl_my_name = (RelativeLayout) findViewById(R.id.rl_my_name);

        cimg_me_name = (CircleImageView) findViewById(R.id.cimg_me_name);
        cimg_me_name.setOnClickListener(this);
        rl_my_name.setOnClickListener(this);
        tv_id_num = (TextView) findViewById(R.id.tv_id_num);
        findViewById(R.id.tv_exit).setOnClickListener(this);
        lin_me_main = (LinearLayout) findViewById(R.id.lin_me_main);
        // This layout is the tap target that commits a nickname edit, so it needs the click
        // listener.
        lin_me_main.setOnClickListener(this);

        // Runs last because it fills the views found above.
        initData();
    }

    private void initData() {
        // The extra must be a Serializable PersonalCenterInitBean; with no extra, every view keeps
        // its layout default.
        bean = (PersonalCenterInitBean) getIntent().getSerializableExtra("personal");
        if(bean==null){
            bean = new PersonalCenterInitBean();
        }else {
            try {
                // A failed avatar load is caught so the text fields below are still filled;
                // icon_personal serves as both placeholder and error image.
                ImageLoaderTool.circleLoad(this, cimg_me_name, bean.getPersonalInfo().getHeadPath(), R.drawable.icon_personal, R.drawable.icon_personal);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An empty or missing certificate name shows nothing. A non-empty one gets a " : "
            // separator so the masked number reads as its value.
            if (TextUtils.isEmpty(bean.getPersonalInfo().getCertificateName())) {
                tv_card_name.setText(bean.getPersonalInfo().getCertificateName());
            } else {
                tv_card_name.setText(bean.getPersonalInfo().getCertificateName() + " : ");
            }
            // The real-name view gets "姓名：" plus the name only when a non-empty name is present,
            // otherwise it is blanked.
            if (bean == null) {
                tv_real_name.setText("");
            } else if (bean.getPersonalInfo() == null) {
                tv_real_name.setText("");

            } else if (bean.getPersonalInfo().getName().isEmpty()) {
                tv_real_name.setText("");
            } else {
                tv_real_name.setText("姓名：" + bean.getPersonalInfo().getName());
            }
            et_name.setText(bean.getPersonalInfo().getNickName());
            // Any edit to the nickname makes the main layout clickable again; a successful save in
            // updatenickname turns that back off.
            et_name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    lin_me_main.setClickable(true);
                }
            });
            id = bean.getPersonalInfo().getCertificateNo();
            String show_id = id;
            try {
                // Keeps the first 8 characters and the last one around 8 asterisks, so an
                // 18-character number "ABCDEFGH123456789X" shows as "ABCDEFGH********X". Shorter
                // input makes substring throw, and after the catch the unmasked value is shown.
                show_id = id.substring(0, 8) + "********" + id.substring(id.length() - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            tv_id_num.setText(show_id);
            // When both the name and the number came out empty, the real-name view instead reports
            // that identity is not yet certified.
            if (tv_real_name.getText().toString().isEmpty() && tv_id_num.getText().toString().isEmpty()) {
                tv_real_name.setText("暂未认证身份");
            }
            // Shows the company with a "关联企业:" prefix only when a non-empty name exists, and
            // otherwise the not-linked text.
            if (bean == null) {
                tv_ablout_gs.setText("暂未关联企业");
            } else if (bean.getPersonalInfo() == null) {
                tv_ablout_gs.setText("暂未关联企业");
            } else if (bean.getPersonalInfo().getCompanyName().isEmpty()) {
                tv_ablout_gs.setText("暂未关联企业");
            } else {
                tv_ablout_gs.setText("关联企业:" + bean.getPersonalInfo().getCompanyName());
            }

        }


    }


    @Override
    public void initTitle() {
        setTitle("个人中心");
        setLeftIvClick("返回");
    }


    @Override
    public void onClick(View v) {
        // The base class handler runs before this switch for every click.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.et_name:
                et_name.setCursorVisible(true);
                break;
            case R.id.lin_me_main:
                // The nickname is trimmed first, so it is sent only when it is non-empty and
                // differs from the stored one. Input " Amy " against a stored "Amy" trims to an
                // equal string and sends nothing.
                nickname = et_name.getText().toString().trim();
                if (!TextUtils.isEmpty(nickname))
                    if (!bean.getPersonalInfo().getNickName().equals(nickname))
                        updatenickname(nickname);
                break;
            case R.id.cimg_me_name:
                // A new dialog helper is built on every avatar tap, and its two overridden
                // callbacks handle the gallery and camera choices.
                pdtools = new PhotoDialogTools(this) {

                    @Override
                    public void dialogPhoto() {
                        // Recreates an empty output_image.jpg at the external storage root and
                        // passes its Uri as EXTRA_OUTPUT on the pick intent. The result is still
                        // read from data.getData() in onActivityResult.
                        File outputImage = new File(Environment.getExternalStorageDirectory(),"output_image.jpg");
                        imageUri = Uri.fromFile(outputImage);
                        try {
                            if(outputImage.exists()) {
                                outputImage.delete();
                            }
                            outputImage.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Intent intent=new Intent(Intent.ACTION_PICK,null);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        MeCenterActivity.this.startActivityForResult(intent,IMAGE_REQUEST_CODE);
                    }

                    @Override
                    public void dialoTaking() {
                        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // 判断存储卡是否可用,存储照片文件
                        if (APPTools.hasSdcard()) {
                            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                                    Uri.fromFile(new File(Environment
                                            .getExternalStorageDirectory(),
                                            IMAGE_FILE_NAME)));
                        }
                        MeCenterActivity.this.startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);

                    }
                };
                break;
            case R.id.rl_my_name:
                // Opens certification with two flags plus the current certificate type, name and
                // number. If reading those throws, the screen still opens with the flags only.
                intent = new Intent(this, CertificationIdActivity.class);
                intent.putExtra("comeMeCenter",true);
                intent.putExtra("hasValue",true);
                try {
                    intent.putExtra("cardType",bean.getPersonalInfo().getCertificateName());
                    intent.putExtra("cardName",bean.getPersonalInfo().getName());
                    intent.putExtra("cardNo",bean.getPersonalInfo().getCertificateNo());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                startActivity(intent);
                break;
            case R.id.tv_exit:
                logout();
                break;
            case R.id.left_iv_click:  //返回
                finish();
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than a cancellation is handled, and cancelled results are ignored for
        // all three request codes.
        if (resultCode != Activity.RESULT_CANCELED) {
            switch (requestCode) {
                case IMAGE_REQUEST_CODE:          // 如果是直接从相册获取
                    // A gallery result hands its content Uri straight to cropping.
                    if(data.getData()!=null){
                        startPhotoZoom(data.getData());
                    }
                    break;
                case CAMERA_REQUEST_CODE:           //如果是调用相机拍照时
                    // The camera result is read back from the fixed file the capture was told to
                    // write, under the same card check used when it was launched.
                    if (APPTools.hasSdcard()) {
                        File tempFile = new File(
                                Environment.getExternalStorageDirectory()
                                        + File.separator + IMAGE_FILE_NAME);
                        startPhotoZoom(Uri.fromFile(tempFile));
                    } else {
                        Toast.makeText(MeCenterActivity.this, "未找到存储卡", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case RESULT_REQUEST_CODE:            //取得裁剪后的图片
                    // A crop result is turned into the avatar only when it carries an Intent.
                    if (data != null) {
                        getImageToView(data);
                    }
                    break;
            }
        }
    }

    /**
     * 裁剪图片方法实现
     *
     * @param uri
     */
    public void startPhotoZoom(Uri uri) {

        // Asks the crop action for a square 320 by 320 bitmap. Because return-data is true it
        // comes back inline in the extras under "data", and the result arrives with
        // RESULT_REQUEST_CODE.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, RESULT_REQUEST_CODE);
    }

    /**
     * 保存裁剪之后的图片数据
     *
     * @param data
     */
    private void getImageToView(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {

            // A result without a "data" bitmap leaves the current avatar and skips saving.
            Bitmap photo = extras.getParcelable("data");
            if (photo == null) {
                return;
            }
            Drawable drawable = new BitmapDrawable(photo);
            // The cropped bitmap is shown at once, before the save and upload finish.
            cimg_me_name.setImageDrawable(drawable);
            savephoto(photo);
        }
    }

    /**
     * Posts userId plus the saved file to the SERVER_IP1 head-update path. The loading dialog
     * opened here is closed in both callbacks.
     */
    private void updatehead() {
        showloadDialog();
        Map<String, String> map = new HashMap<String, String>();
        String userid = BaseApplication.userBean.getUserInfo().getUserId();
        map.put("userId", userid);
        String path = UrlConstants.SERVER_IP1 + UrlConstants.MY_UPDATE__HEAD_URL;
        // With no file saved yet, the default icon is saved instead; savephoto assigns file before
        // it returns and also starts an upload of its own.
        if (file == null) {
            Toast.makeText(this, "照片", Toast.LENGTH_SHORT).show();
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_personal);
            savephoto(bitmap);
        }
        Log.d("===========file", file.length() + "");
        Log.d("===========file", file.getName() + "");
        HttpUtil.requestupdateFilePost(path, map, file, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                MeCenterActivity.this.closeloadDialog();
                Log.d("============成功", jsonString);

                try {
                    JSONObject object = new JSONObject(jsonString);
                    code = object.getString("code");
                    String msg = object.getString("message");
                    // Both branches show the server's message; the code is only kept on the field.
                    if (code.equals("0")) {
                        Toast.makeText(MeCenterActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MeCenterActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String response) {
                Log.d("============失败", response);
                MeCenterActivity.this.closeloadDialog();
            }
        });
    }

    private void savephoto(Bitmap bitmap) {
        // The external cache is used only when APPTools reports a card and getExternalCacheDir
        // returns a directory.
        if (APPTools.hasSdcard() && getExternalCacheDir() != null) {
            // The app's external cache directory is used whenever APPTools reports a card and it
            // is available. Otherwise the app's private cache directory is used.
            cachePath = getExternalCacheDir().getPath();
        } else {
            //           getCacheDir()方法用于获取/data/data/<application package>/cache目录
            cachePath = getCacheDir().getPath();
        }
        // Creates the cache directory when it is missing so the FileOutputStream below can open.
        File dirFile = new File(cachePath);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        // Each save overwrites the same img.png, so file always names the latest avatar.
        file = new File(dirFile, "img.png");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // The bitmap is written as JPEG at quality 100 even though the file name ends in .png.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // The upload starts only after the stream is flushed and closed. An IO failure shows a
            // toast and uploads nothing.
            updatehead();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, "头像保存失败", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "头像保存失败", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Posts userId and nickName to the SERVER_IP4 nickname path and reports the outcome through a
     * toast.
     */
    private void updatenickname(String nickname) {
        showloadDialog();
        Map<String, String> map = new HashMap<String, String>();
        String userid = BaseApplication.userBean.getUserInfo().getUserId();
        map.put("userId", userid);
        map.put("nickName", nickname);
        String path = UrlConstants.SERVER_IP4 + UrlConstants.MY_UPDATE__NICKNAME_URL;
        HttpUtil.requestPost(path, map, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                MeCenterActivity.this.closeloadDialog();
                Log.d("==========成功", jsonString);

                try {
                    JSONObject object = new JSONObject(jsonString);
                    String code = object.getString("code");
                    String msg = object.getString("message");
                    // On code "0", BaseApplication.userBean is serialized with Gson and committed
                    // to the Constant.USER preferences under USER_KEY.
                    if (code.equals("0")) {
                        Gson gson = new Gson();
                        String myjson = gson.toJson(BaseApplication.userBean);
                        SharedPreferences sharedPreferences=getSharedPreferences(
                                Constant.USER, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor=sharedPreferences.edit();
                        editor.putString(Constant.USER_KEY,myjson);
                        editor.commit();
                        Toast.makeText(MeCenterActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MeCenterActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // After any successful reply, the main layout stays unclickable until the next
                // edit, and the keyboard and cursor are hidden.
                MeCenterActivity.this.lin_me_main.setClickable(false);
                closeImm();

            }

            @Override
            public void onFailure(String response) {
                MeCenterActivity.this.closeloadDialog();
                Log.d("==========失败", response);
                // After a failure, the layout stays clickable, so another tap resends the
                // nickname.
                closeImm();
            }


        });
    }

    /**
     * Hides the keyboard for the name field and its cursor, the state initView starts in.
     */
    private void closeImm() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_name.getWindowToken(), 0);         //强制隐藏键盘
        et_name.setCursorVisible(false);

    }


    /**
     * Posts userId to the logout path. On code "0" it opens MainActivity with "meCenter" set to
     * true, and this method does not finish the activity.
     */
    private void logout() {
        showloadDialog();
        Map<String, String> map = new HashMap<String, String>();
        String userid = BaseApplication.userBean.getUserInfo().getUserId();
        map.put("userId", userid);
        String path = UrlConstants.SERVER_IP4 + UrlConstants.MY_UPDATE__LOGOUT_URL;
        HttpUtil.requestPost(path, map, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                MeCenterActivity.this.closeloadDialog();
                Log.d("==========成功", jsonString);

                try {
                    JSONObject object = new JSONObject(jsonString);
                    // The reply code is stored on the shared field and then compared through it.
                    code = object.getString("code");

                    if (MeCenterActivity.this.code.equals("0")){
                        Toast.makeText(MeCenterActivity.this, "退出成功", Toast.LENGTH_SHORT).show();
                        intent=new Intent(MeCenterActivity.this,MainActivity.class);
                        intent.putExtra("meCenter",true);
                        startActivity(intent);
                    }else {
                        // Any code other than "0" shows the failure toast and leaves the user on
                        // this screen.
                        Toast.makeText(MeCenterActivity.this, "退出失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(String response) {
                MeCenterActivity.this.closeloadDialog();
                Log.d("==========失败", response);
            }
        });
    }




}
