/*
 * Collects an avatar for account activation and then submits the whole activation profile. The
 * nickname, sex, height, weight and birthday arrive as intent extras in initView. Tapping the
 * avatar opens a photo dialog, and its gallery or camera result returns through onActivityResult
 * and then the system crop screen. The crop ends in getImageToView, which shows the cropped bitmap
 * and has savephoto write it into the shared field file. The next button asks for confirmation,
 * and activation then posts the profile as JSON with that file, using the bundled personal icon
 * when no photo was chosen.
 */
package com.calbelio.health.healthplatform.activity.activation;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.MainActivity;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.app.Constant;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.tools.APPTools;
import com.calbelio.health.healthplatform.tools.DialogTools;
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

public class ActivationPhotoActivity extends BaseActivity {

    private CircleImageView cimg_me;
    private TextView tv_me;
    /**
     * Rebuilt on every avatar tap; its two callbacks start the gallery and camera requests that
     * onActivityResult handles.
     */
    private PhotoDialogTools pdtools;
    private String nickname;

    /**
     * Name of the camera output file in the external storage root; openCamra writes to it and the
     * camera branch of onActivityResult reads it back, so both must use the same path.
     */
    private static final String IMAGE_FILE_NAME = "Images.jpg";
    // 拍照
    private static final int CAMERA_REQUEST_CODE = 2; // 相机
    private static final int IMAGE_REQUEST_CODE = 1; // 相册
    /**
     * Request code of the crop screen started by startPhotoZoom, whose result carries the cropped
     * bitmap.
     */
    private static final int RESULT_REQUEST_CODE = 3;
    /**
     * Target URI set by the gallery option, pointing at output_image.jpg in external storage.
     */
    private Uri imageUri;
    private String sex;
    private String height;
    private String weight;
    private String brith;
    /**
     * Image uploaded with the activation request; it stays null until savephoto succeeds and is
     * reset to null when a write fails.
     */
    File file;
    /**
     * Cache directory picked by the most recent savephoto call.
     */
    String cachePath;

    @Override
    public int setRootViewId() {
        return R.layout.activity_activation_photo;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        cimg_me = (CircleImageView) findViewById(R.id.cimg_me);
        cimg_me.setOnClickListener(this);
        tv_me = (TextView) findViewById(R.id.tv_me);
        tv_me.setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);
        // All five profile values come from the caller's extras and are sent unchanged in
        // activation.
        nickname = getIntent().getStringExtra("nickname");
        sex = getIntent().getStringExtra("sex");
        height = getIntent().getStringExtra("height");
        weight = getIntent().getStringExtra("weight");
        brith = getIntent().getStringExtra("brith");
        Log.d("====nickname", nickname);
        Log.d("====sex", sex);
        Log.d("====height", height);
        Log.d("====weight", weight);
        Log.d("====brith", brith);

    }

    @Override
    public void initTitle() {
        setTitle("上传头像");
        setLeftIvClick("返回");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_iv_click:
                finish();
                break;
            // Both the avatar image and its text label open the same photo chooser.
            case R.id.cimg_me:
                photo();
                break;
            case R.id.tv_me:
                photo();
                break;
            case R.id.tv_next:

                // Confirm starts the activation request; the cancel callback does nothing here.
                new DialogTools(this, "", "确定要激活？", "确定", "取消") {

                    @Override
                    public void dialoConfirm() {
                        activation();
                    }

                    @Override
                    public void dialoCancel() {

                    }
                };
                break;
        }
    }

    /**
     * Builds the body from the logged-in user's id plus the five intent values, serialized by Gson
     * into one flat JSON object; for example sex "男" and height "170" become the keys sex and
     * height next to id, nickName, birthday and weight. The loading dialog shown first is closed
     * in both callbacks.
     */
    private void activation() {
        showloadDialog();
        Map<String, String> map = new HashMap<>();
        String userid = BaseApplication.userBean.getUserInfo().getUserId();
        map.put("id", userid);
        map.put("sex", sex);
        map.put("nickName", nickname);
        map.put("birthday", brith);
        map.put("height", height);
        map.put("weight", weight);
        Gson gson = new Gson();
        String jsonstr = gson.toJson(map);
        Log.d("============json", jsonstr);
        String path = UrlConstants.SERVER_IP1 + UrlConstants.ACTIVATION_NEW_URL;
        // No avatar chosen: the bundled personal icon is written out so the request carries a file
        // whenever the cache can be written.
        if (file == null) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_personal);
            savephoto(bitmap);
        }
        if (file != null) {
            Log.d("===========file", "" + file.length());
            Log.d("===========file", "" + file.getName());
        }
        HttpUtil.requestJsonFilePost(path, jsonstr, file, new RequestListenter() {
            // Response fields live on the listener and are rewritten on each success callback.
            JSONObject jsonObject;
            int code;
            String message;

            @Override
            public void onSuccess(String jsonString) {
                closeloadDialog();
                Log.d("============成功", jsonString);
                code = -1;
                try {
                    jsonObject = new JSONObject(jsonString);
                    // The code arrives as a string and is parsed to int; if parsing JSON fails,
                    // code stays -1 and the failure branch runs.
                    code = Integer.parseInt(jsonObject.getString("code"));
                    message = jsonObject.getString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // On code 0 the cached user gets the new nickname and is re-serialized into
                // preferences, so the stored login state matches the server before MainActivity
                // opens.
                if (code == 0) {
                    Gson gson = new Gson();
                    BaseApplication.userBean.getUserInfo().setNickName(nickname);
                    String myjson = gson.toJson(BaseApplication.userBean);
                    SharedPreferences sharedPreferences = getSharedPreferences(Constant.USER, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString(Constant.USER_KEY, myjson);
                    // commit writes synchronously, so the saved user is on disk before the screen
                    // switch.
                    editor.commit();
                    //激活成功跳转到首页
                    Intent intent = new Intent(ActivationPhotoActivity.this, MainActivity.class);
                    // The activation flag tells MainActivity it was opened straight after
                    // activation.
                    intent.putExtra("activation", true);
                    startActivity(intent);
                    finish();
                } else {
                    // Any other code shows the server message and leaves this screen open so the
                    // user can try again.
                    Toast.makeText(ActivationPhotoActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String response) {
                // A network failure only closes the loader and logs; the user sees no message and
                // the screen stays open.
                closeloadDialog();
                Log.d("============失败", response);

            }
        });

    }


    /**
     * Builds the chooser dialog with two callbacks, one for a gallery pick and one for camera
     * capture.
     */
    private void photo() {
        pdtools = new PhotoDialogTools(this) {
            @Override
            public void dialogPhoto() {
                // 创建File对象，用于存储选择的照片
                File outputImage = new File(Environment.getExternalStorageDirectory(), "output_image.jpg");
                imageUri = Uri.fromFile(outputImage);
                try {
                    if (outputImage.exists()) {
                        outputImage.delete();
                    }
                    outputImage.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // 启动相册
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                // 激活系统图库，选择一张图片
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // 将Uri作为一个Extra附加到Intent中
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                // 开启一个带有返回值的Activity，请求码为IMAGE_REQUEST_CODE
                startActivityForResult(intent, IMAGE_REQUEST_CODE);
            }

            @Override
            public void dialoTaking() {
                // From Android 6.0 the camera permission must be granted at runtime; request code
                // 222 is matched in onRequestPermissionsResult, which opens the camera once it is
                // granted.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //进行权限请求
                    int flag = ContextCompat.checkSelfPermission(ActivationPhotoActivity.this, Manifest.permission.CAMERA);
                    if (flag != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(ActivationPhotoActivity.this,
                                new String[]{Manifest.permission.CAMERA},
                                222);
                    } else {
                        openCamra();
                    }
                } else {
                    //已经自动获取权限，直接打开相机就可以了。
                    openCamra();
                }
            }
        };
    }

    /**
     * The capture is told to write to IMAGE_FILE_NAME in external storage only when the card is
     * available; without a card no output path is given.
     */
    private void openCamra() {
        // 激活相机
        Intent intentFromCapture = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断存储卡是否可以用，可用进行存储
        if (APPTools.hasSdcard()) {
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
                    Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME)));
        }
        startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 222:
                // An empty grant array, as when the request is interrupted, is treated as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamra();
                } else {
                    //被禁用了。
                    Toast.makeText(ActivationPhotoActivity.this,
                            "很遗憾你把相机权限禁用了。请务必开启相机权限享受我们提供的服务吧。",
                            Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, camera or crop screen stops here, leaving the current avatar and
        // file unchanged.
        if (resultCode == RESULT_CANCELED)
            return;
        switch (requestCode) {
            case IMAGE_REQUEST_CODE:
                // The gallery returns the chosen image's URI in data, which goes straight to
                // cropping.
                startPhotoZoom(data.getData());
                break;
            case CAMERA_REQUEST_CODE:
                // The camera result is read back from the fixed file that openCamra asked it to
                // write, so this storage check must match the one made there.
                if (APPTools.hasSdcard()) {
                    File tempFile = new File(
                            Environment.getExternalStorageDirectory() + File.separator + IMAGE_FILE_NAME);
                    startPhotoZoom(Uri.fromFile(tempFile));
                } else {
                    Toast.makeText(ActivationPhotoActivity.this, "未找到存储卡", Toast.LENGTH_SHORT).show();
                }

                break;
            case RESULT_REQUEST_CODE:
                // The cropped image is applied only when the crop screen returned an intent.
                if (data != null) {
                    getImageToView(data);
                }
                break;
        }
    }

    /**
     * 裁剪图片方法实现
     *
     * @param uri
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例，这里设置的是正方形（长宽比为1:1）
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪裁图片的宽高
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
            Bitmap photo = extras.getParcelable("data");
            //下面这个是为了解析上面拿到的photo，解析成drawable，然后设置给imageview
            Drawable drawable = new BitmapDrawable(photo);
            cimg_me.setImageDrawable(drawable);
            savephoto(photo);
        }
    }

    //生成图片
    private void savephoto(Bitmap bitmap) {

        // Prefers the app's external cache dir; otherwise the app's internal cache dir.
        if (APPTools.hasSdcard() && getExternalCacheDir() != null) {
            cachePath = getExternalCacheDir().getPath();
        } else {
            cachePath = getCacheDir().getPath();
        }
        // The directory is created if missing so the output stream can open.
        File dirFile = new File(cachePath);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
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

}
