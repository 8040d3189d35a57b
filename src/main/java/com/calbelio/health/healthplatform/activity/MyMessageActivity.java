/*
 * Shows the logged-in user's profile (signature, nickname, sex, birth year, height, weight, BMI,
 * avatar), reloaded from the server in every onResume, and sends taps on each field to an editing
 * screen. Nickname and signature editors are started for a result, and the returned text is
 * written straight into the views. The sex, birth, height and weight screens are started without a
 * result, so their changes show through the reload when this screen resumes. For the avatar,
 * photo() offers gallery or camera, the picture is cropped (request code 3), shown, saved by
 * savephoto into the cache file held in `file`, and uploaded by updatehead.
 */
package com.calbelio.health.healthplatform.activity;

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
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.activation.ActivationBrithActivity;
import com.calbelio.health.healthplatform.activity.activation.ActivationHeightActivity;
import com.calbelio.health.healthplatform.activity.activation.ActivationSexActivity;
import com.calbelio.health.healthplatform.activity.activation.ActivationWeightActivity;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.app.Constant;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.FindUserFromBean;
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
 * 用户信息
 */
public class MyMessageActivity extends BaseActivity {

    private LinearLayout lin_is;          //个性签名
    private CircleImageView civ_photo;    //头像
    private TextView et_name;            //昵称
    private TextView et_is;            //签名
    private TextView tv_sex;            //性别
    private TextView tv_birth;            //出生年月
    private TextView tv_height;            //身高
    private TextView tv_weight;            //体重
    private TextView tv_bmi;              //BMI
    /**
     * Root container; its clickable flag is cleared after the nickname and signature update
     * requests finish.
     */
    private LinearLayout lin_me_main;


    /**
     * Row containers for the four body fields; onClick has cases for these row ids and not for the
     * tv_ text views inside them.
     */
    private RelativeLayout lin_weight;
    private RelativeLayout lin_height;
    private RelativeLayout lin_birth;
    private RelativeLayout lin_sex;


    /**
     * Filled from the nickname view when the nickname row is tapped, then passed to the editor.
     */
    private String nickname;                    //昵称
    /**
     * Birthday, height and weight are taken from the last successful getData and passed as extras
     * to their editing screens.
     */
    private String birthday;                    //出生
    private String height;                    //身高
    private String weight;                    //体重
    /**
     * Filled from the signature view when the signature row is tapped.
     */
    private String signature;                    //签名
    /**
     * Holds the photo dialog built in photo(); its two callbacks start the gallery pick or the
     * camera.
     */
    private PhotoDialogTools pdtools;
    /**
     * URI of output_image.jpg in external storage; the gallery pick receives it as EXTRA_OUTPUT.
     */
    private Uri imageUri;
    // 拍照保存的文件名
    private static final String IMAGE_FILE_NAME = "Images.jpg";
    // requestCode
    private static final int IMAGE_REQUEST_CODE = 1;
    /**
     * The camera result is read back from IMAGE_FILE_NAME in the external storage root, the same
     * path that dialoTaking passes to the camera.
     */
    private static final int CAMERA_REQUEST_CODE = 2;
    /**
     * Used for the crop request, whose result carries the cropped bitmap.
     */
    private static final int RESULT_REQUEST_CODE = 3;
    /**
     * Last text returned by the nickname (2001) or signature (2002) editor.
     */
    private String str;
    /**
     * Set by updatehead's success callback to the server's "code" string.
     */
    private String code;

    @Override
    public int setRootViewId() {
        return R.layout.activity_my_message;
    }


    /**
     * Looks up the views and registers this activity as their click listener; onClick dispatches
     * on the view id.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        civ_photo = (CircleImageView) findViewById(R.id.civ_photo);

        et_name = (TextView) findViewById(R.id.et_name);
        et_name.setOnClickListener(this);
        et_is = (TextView) findViewById(R.id.et_is);

        lin_is = (LinearLayout) findViewById(R.id.lin_is);
        lin_is.setOnClickListener(this);

        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_birth = (TextView) findViewById(R.id.tv_birth);
        tv_height = (TextView) findViewById(R.id.tv_height);
        tv_weight = (TextView) findViewById(R.id.tv_weight);
        tv_bmi = (TextView) findViewById(R.id.tv_bmi);
        civ_photo.setOnClickListener(this);
        tv_sex.setOnClickListener(this);
        tv_birth.setOnClickListener(this);
        tv_height.setOnClickListener(this);
        tv_weight.setOnClickListener(this);

        lin_me_main = (LinearLayout) findViewById(R.id.lin_me_main);


        lin_weight = (RelativeLayout) findViewById(R.id.lin_weight);
        lin_height = (RelativeLayout) findViewById(R.id.lin_height);
        lin_birth = (RelativeLayout) findViewById(R.id.lin_birth);
        lin_sex = (RelativeLayout) findViewById(R.id.lin_sex);


        lin_weight.setOnClickListener(this);
        lin_height.setOnClickListener(this);
        lin_birth.setOnClickListener(this);
        lin_sex.setOnClickListener(this);

    }

    /**
     * Hides the cursors and reloads the profile each time the screen comes to the foreground, so
     * values changed in screens started without a result show on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        et_name.setCursorVisible(false);
        et_is.setCursorVisible(false);
        getData();
    }

    /**
     * Stays null until the first successful getData, and onClick ignores field taps until then.
     */
    private FindUserFromBean bean;

    /**
     * GET request carrying only the userId; on a server code of 0 it fills every view and keeps
     * the parsed result in bean.
     */
    public void getData() {
        String url = UrlConstants.SERVER_IP1 + UrlConstants.FIND_USER_FORM_URL;
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("userId", BaseApplication.userBean.getUserInfo().getUserId());
        // Each callback closes this loading dialog, on success and on failure alike.
        showloadDialog();
        HttpUtil.requestGet(url, maps, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                closeloadDialog();
                Gson gson = new Gson();
                FindUserFromBean result = gson.fromJson(jsonString, FindUserFromBean.class);
                // Code 0 means success; any other code only shows the server's message, and the
                // views keep their earlier text.
                if (result.getCode() == 0) {
                    bean = result;
                    et_is.setText(bean.getUser().getSignature());
                    et_name.setText(bean.getUser().getNickName() + "");
                    tv_sex.setText(bean.getUser().getSex());

                    // Unit suffixes are added only to non-empty values: height "170" shows as
                    // "170cm", while an empty height leaves the view's current text unchanged.
                    birthday = bean.getUser().getBirthday();
                    if (!birthday.isEmpty()) {
                        tv_birth.setText(bean.getUser().getBirthday() + "年");
                    }
                    height = bean.getUser().getHeight();
                    if (!height.isEmpty()) {
                        tv_height.setText(bean.getUser().getHeight() + "cm");
                    }
                    weight = bean.getUser().getWeight();
                    if (!weight.isEmpty()) {
                        tv_weight.setText(bean.getUser().getWeight() + "kg");
                    }
                    // Concatenating with "" turns the BMI value into display text whatever its
                    // type.
                    tv_bmi.setText(bean.getUser().getBmi() + "");

                    ImageLoaderTool.load(MyMessageActivity.this, civ_photo, bean.getUser().getFilePath(), R.drawable.icon_personal, R.drawable.icon_personal);

                } else {
                    Toast.makeText(MyMessageActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }

            // On a network failure only the dialog is closed; the views and bean keep their
            // earlier values.
            @Override
            public void onFailure(String response) {
                closeloadDialog();

            }
        });

    }


    @Override
    public void initTitle() {
        setTitle("我的信息");
        setLeftIvClick("返回");
    }

    /**
     * The base class handles the click first and the back icon closes the screen; field taps are
     * handled only once bean has been loaded.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_iv_click:
                finish();
                break;
        }
        if (bean != null) {
            String sex;
            // Sex is reduced to two values: "男" stays "男", and every other value, empty included,
            // becomes "女" before it is passed to the editors.
            if (bean.getUser().getSex().equals("男")) {
                sex = "男";
            } else {
                sex = "女";

            }
            switch (v.getId()) {

                //昵称
                case R.id.et_name:
                    // The current text of the view is sent, so a nickname returned earlier through
                    // 2001 is used even before the server is reloaded.
                    nickname = et_name.getText().toString();
                    Intent intent = new Intent(MyMessageActivity.this, ChangeJbxNicknameActivity.class);
                    intent.putExtra("nickname", nickname);
                    // 2001 is matched in onActivityResult, which copies the returned "name"
                    // extra into et_name.
                    startActivityForResult(intent, 2001);
                    break;
                //头像
                case R.id.civ_photo:
                    photo();
                    break;
                //签名
                case R.id.lin_is:
                    signature = et_is.getText().toString();
                    Intent intentSignature = new Intent(MyMessageActivity.this, ChangeJbxAutoActivity.class);
                    intentSignature.putExtra("signature", signature);
                    // 2002 is matched in onActivityResult, which reads the "autograph" extra into
                    // et_is.
                    startActivityForResult(intentSignature, 2002);


                    break;
                //性别
                case R.id.lin_sex:
                    Intent intentSex = new Intent(MyMessageActivity.this, ActivationSexActivity.class);
                    // Each of the four body-field screens receives "updata" = true together with
                    // the normalized sex.
                    intentSex.putExtra("updata", true);
                    intentSex.putExtra("sex", sex);
                    // Started without a result; the new value shows through getData in onResume.
                    startActivity(intentSex);
                    break;
                //出生年月日
                case R.id.lin_birth:
                    Intent intentBrith = new Intent(MyMessageActivity.this, ActivationBrithActivity.class);
                    intentBrith.putExtra("updata", true);
                    intentBrith.putExtra("sex", sex);
                    intentBrith.putExtra("birth", birthday);
                    startActivity(intentBrith);
                    break;
                //身高
                case R.id.lin_height:
                    Intent intentHeight = new Intent(MyMessageActivity.this, ActivationHeightActivity.class);
                    intentHeight.putExtra("updata", true);
                    intentHeight.putExtra("sex", sex);
                    intentHeight.putExtra("height", height);
                    startActivity(intentHeight);
                    break;
                //体重
                case R.id.lin_weight:
                    Intent intentWeight = new Intent(MyMessageActivity.this, ActivationWeightActivity.class);
                    intentWeight.putExtra("updata", true);
                    intentWeight.putExtra("sex", sex);
                    intentWeight.putExtra("weight", weight);
                    startActivity(intentWeight);
                    break;
            }
        }
    }


    //修改个性签名
    private void updateSignature(String signature) {
        // POSTs userId and the new signature; on success it shows the server message whatever the
        // code, then clears lin_me_main's clickable flag and hides the keyboard.
        showloadDialog();
        Map<String, String> map = new HashMap<String, String>();
        String userid = BaseApplication.userBean.getUserInfo().getUserId();
        map.put("userId", userid);
        map.put("signature", signature);
        String path = UrlConstants.SERVER_IP1 + UrlConstants.UPDATE_USER_SIGNATURE_URL;
        //请求数据
        HttpUtil.requestPost(path, map, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                closeloadDialog();
                Log.d("==========成功", jsonString);
                //解析json
                try {
                    JSONObject object = new JSONObject(jsonString);
                    // The code is read as a string and compared with "0"; a reply without "code"
                    // or "message" throws JSONException, which is only printed.
                    String code = object.getString("code");
                    String msg = object.getString("message");
                    if (code.equals("0")) {
                        Toast.makeText(MyMessageActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MyMessageActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after the parse whether or not it succeeded, because it sits outside the
                // try block.
                lin_me_main.setClickable(false);
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_is.getWindowToken(), 0);
                et_is.setCursorVisible(false);

            }

            @Override
            public void onFailure(String response) {
                closeloadDialog();
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_is.getWindowToken(), 0);
                et_is.setCursorVisible(false);
            }
        });
    }


    //修改昵称
    private void updatenickname(String nickname) {
        // POSTs userId and the new nickname to the SERVER_IP4 host rather than SERVER_IP1; a code
        // of "0" also persists the user object.
        showloadDialog();
        Map<String, String> map = new HashMap<String, String>();
        String userid = BaseApplication.userBean.getUserInfo().getUserId();
        map.put("userId", userid);
        map.put("nickName", nickname);
        String path = UrlConstants.SERVER_IP4 + UrlConstants.MY_UPDATE__NICKNAME_URL;
        //请求数据
        HttpUtil.requestPost(path, map, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                closeloadDialog();
                Log.d("==========成功", jsonString);
                //解析json
                try {
                    JSONObject object = new JSONObject(jsonString);
                    String code = object.getString("code");
                    String msg = object.getString("message");
                    if (code.equals("0")) {
                        Gson gson = new Gson();
                        // Serializes BaseApplication.userBean as it stands into the USER
                        // preferences under USER_KEY; commit() writes synchronously on this
                        // thread.
                        String myjson = gson.toJson(BaseApplication.userBean);
                        SharedPreferences sharedPreferences = getSharedPreferences(Constant.USER, 0);
                        SharedPreferences.Editor usereditor = sharedPreferences.edit();
                        usereditor.putString(Constant.USER_KEY, myjson);
                        usereditor.commit();
                        Toast.makeText(MyMessageActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MyMessageActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The keyboard is hidden using et_name's window token, because the edit was on the
                // nickname field.
                lin_me_main.setClickable(false);
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_name.getWindowToken(), 0);
                et_name.setCursorVisible(false);

            }

            @Override
            public void onFailure(String response) {
                closeloadDialog();
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_name.getWindowToken(), 0);
                et_name.setCursorVisible(false);
            }
        });
    }


    //头像
    private void photo() {
        // Builds the photo dialog whose callbacks start the gallery pick (IMAGE_REQUEST_CODE) or
        // the camera (CAMERA_REQUEST_CODE); both results return to onActivityResult.
        pdtools = new PhotoDialogTools(this) {
            @Override
            public void dialogPhoto() {
                //从栏中选图片                  打开相册
                File outputImage = new File(Environment.getExternalStorageDirectory(), "output_image.jpg");
                imageUri = Uri.fromFile(outputImage);
                // Starts from an empty output_image.jpg: an existing file is deleted and a new one
                // created; an IOException is only printed and the pick still starts.
                try {
                    if (outputImage.exists()) {
                        outputImage.
                                delete();
                    }
                    outputImage.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // ACTION_PICK on the external image collection; onActivityResult sends the
                // returned URI to cropping.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                MyMessageActivity.this.startActivityForResult(intent, IMAGE_REQUEST_CODE);

            }

            @Override
            public void dialoTaking() {
                //启动摄像头 			打开摄像头
                Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // With a card present the camera writes to IMAGE_FILE_NAME in the external root;
                // without one no output file is set, and onActivityResult shows "未找到存储卡" instead
                // of cropping.
                if (APPTools.hasSdcard()) {
                    intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                            //已安装sdck卡
                            Uri.fromFile(new File(Environment
                                    .getExternalStorageDirectory(), IMAGE_FILE_NAME)));
                }
                MyMessageActivity.this.startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);


            }

        };

    }

    /**
     * Any result other than RESULT_CANCELED is handled, whatever its exact value.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                // 如果是直接从相册获取
                case IMAGE_REQUEST_CODE:
                    // The picked image's content URI is passed straight to the crop intent.
                    if (data.getData() != null) {
                        startPhotoZoom(data.getData());
                    }

                    break;
                case CAMERA_REQUEST_CODE:
                    // The card is checked again here because the captured file path depends on it.
                    if (APPTools.hasSdcard()) {
                        File tempFile = new File(Environment.getExternalStorageDirectory() + File.separator + IMAGE_FILE_NAME);
                        startPhotoZoom(Uri.fromFile(tempFile));
                    } else {
                        Toast.makeText(this, "未找到存储卡", Toast.LENGTH_SHORT).show();
                    }

                    break;
                case RESULT_REQUEST_CODE:
                    // The crop returns the bitmap in its extras, and getImageToView reads it from
                    // there.
                    if (data != null) {
                        getImageToView(data);
                    }
                    break;
                case 2001:
                    // Writes the nickname editor's "name" extra into the view only; nothing is
                    // sent to the server here.
                    str = data.getStringExtra("name");
                    et_name.setText(str);
                    break;
                case 2002:
                    str = data.getStringExtra("autograph");
                    et_is.setText(str);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 裁剪图片
     *
     * @param uri
     */

    public void startPhotoZoom(Uri uri) {
        // Asks a crop activity for a 1:1 crop scaled to 320×320 pixels; return-data true makes it
        // send back the bitmap under the "data" extra instead of a file.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true"); // 发送裁剪信号
        intent.putExtra("aspectX", 1); // X方向的比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 320); // X方向的输出大小
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, RESULT_REQUEST_CODE);

    }

    /**
     * 保存裁剪后的照片
     *
     * @param data
     */
    private void getImageToView(Intent data) {
        // Shows the cropped bitmap in the avatar view, then hands it to savephoto, which also
        // starts the upload.
        Bundle extras = data.getExtras();
        if (extras != null) {
            // The "data" key matches the return-data request in startPhotoZoom.
            Bitmap photo = extras.getParcelable("data");
            Drawable drawable = new BitmapDrawable(photo);

            civ_photo.setImageDrawable(drawable);

            savephoto(photo);
        }
    }

    /**
     * Last saved avatar file, written by savephoto and read by updatehead.
     */
    File file;

    /**
     * Picks the external cache directory when a card is present and it exists, otherwise internal
     * cache, and overwrites img.png there with JPEG data at quality 100.
     */
    private void savephoto(Bitmap bitmap) {
        if (APPTools.hasSdcard() && getExternalCacheDir() != null) {
//存在缓存
            cachePath = getExternalCacheDir().getPath();
        } else {
//保存手机内部缓存
            cachePath = this.getCacheDir().getPath();
        }
        File dirFile = new File(cachePath);
        // mkdirs also creates any missing parent directories.
        if (!dirFile.exists()) {
//如果没有缓存路径就建立一个路径
            dirFile.mkdirs();
        }
        file = new File(dirFile, "img.png");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // The upload starts only after the stream has been flushed and closed; an exception
            // while writing skips it.
            updatehead();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cache directory chosen by the last savephoto call.
     */
    String cachePath;

    //修改头像
    private void updatehead() {
        // Multipart POST of userId and the saved avatar file; the reply's code is kept in the code
        // field and its message is shown.
        showloadDialog();
        //拼接字段
        Map<String, String> map = new HashMap<String, String>();
        String userid = BaseApplication.userBean.getUserInfo().getUserId();
        map.put("userId", userid);
        //拼接url
        String path = UrlConstants.SERVER_IP1 + UrlConstants.MY_UPDATE__HEAD_URL;

        if (file == null) {
            Toast.makeText(this, "照片", Toast.LENGTH_SHORT).show();
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_personal);
            savephoto(bitmap);
        }
        Log.d("===========file", file.length() + "");
        Log.d("===========file", file.getName() + "");
        // The local avatar view was already changed in getImageToView, so a failed upload leaves
        // the new picture shown until getData reloads the server's one.
        HttpUtil.requestupdateFilePost(path, map, file, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                closeloadDialog();
                Log.d("============成功", jsonString);
                //解析json
                try {
                    JSONObject object = new JSONObject(jsonString);
                    // Stored in the field, not a local, so the last upload's code outlives this
                    // callback.
                    code = object.getString("code");
                    String msg = object.getString("message");
                    if (code.equals("0")) {
                        Toast.makeText(MyMessageActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MyMessageActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // Failure only logs the response and closes the dialog; the user sees no message.
            @Override
            public void onFailure(String response) {
                Log.d("============失败", response);
                closeloadDialog();

            }
        });
    }


}
