/*
 * Loads remote images into ImageViews through Picasso, either plain or circular, optionally with
 * placeholder and error drawables or a fixed target size. Every method normalises the URL the same
 * way and appends the CROP query, then builds one Picasso request. The circular variants add
 * CircleTransform as the last step.
 */
package com.calbelio.health.healthplatform.tools;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.calbelio.health.healthplatform.view.CircleTransform;

public class ImageLoaderTool {

    private static final String CROP = "?imageslim";

    public static void load(Context ctx, ImageView iv, String url) {
        // Null and whitespace-only URLs both become "asd" before CROP is appended; for example, "
        // " ends up as "asd?imageslim".
        if (url == null) {
            url = "asd";
        }
        if(url.trim().isEmpty()){
            url="asd";
        }
        try {
            url = url + CROP;
            // Logs the final URL, CROP included, under the iv_width_height tag.
            Log.v("iv_width_height",url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Picasso.with(ctx).load(url).into(iv);

    }

    public static void circleLoad(Context ctx, ImageView iv, String url){
        if (url == null) {
            url = "asd";
        }
        if(url.trim().isEmpty()){
            url="asd";
        }
        try {
            url = url + CROP;
            Log.v("iv_width_height",url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Picasso.with(ctx).load(url).transform(new CircleTransform()).into(iv);
    }
    /**
     * placeholder shows while loading and error shows if the request fails; both are drawable
     * resource ids.
     */
    public static void load(Context ctx, ImageView iv, String url, int placeholder, int error) {
        if (url == null) {
            url = "asd";
        }
        if(url.trim().isEmpty()){
            url="asd";
        }
        try {
            url = url + CROP;
            Log.v("iv_width_height",url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Picasso.with(ctx).load(url).placeholder(placeholder).error(error).into(iv);
    }

    /**
     * Like the plain circleLoad but with placeholder and error drawables. The circle is cut from
     * the decoded image only, so those drawables are not cropped.
     */
    public static void circleLoad(Context ctx, ImageView iv, String url, int placeholder, int error){
        if (url == null) {
            url = "asd";
        }
        if(url.trim().isEmpty()){
            url="asd";
        }
        try {
            url = url + CROP;
            Log.v("iv_width_height",url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Picasso.with(ctx).load(url).placeholder(placeholder).error(error).transform(new CircleTransform()).into(iv);
    }

    /**
     * resize sets exact target pixels, and centerCrop scales to fill both sides and cuts the
     * overflow. For example, a 400x200 image into 100x100 scales to 200x100 and crops 50 px from
     * each side.
     */
    public static void resizeIv(Context ctx, ImageView iv, String url, int targetWidth, int targetHeight) {
        if (url == null) {
            url = "asd";
        }
        if(url.trim().isEmpty()){
            url="asd";
        }
        try {
            url = url + CROP;
            Log.v("iv_width_height",url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Picasso.with(ctx).load(url).resize(targetWidth, targetHeight).centerCrop().into(iv);
    }

    /**
     * Crops to targetWidth x targetHeight first, then CircleTransform rounds the cropped result.
     */
    public static void circleResizeIv(Context ctx, ImageView iv, String url, int targetWidth, int targetHeight){
        if (url == null) {
            url = "asd";
        }
        if(url.trim().isEmpty()){
            url="asd";
        }
        try {
            url = url + CROP;
            Log.v("iv_width_height",url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Picasso.with(ctx).load(url).resize(targetWidth, targetHeight).centerCrop().transform(new CircleTransform()).into(iv);
    }

    /**
     * centerInside scales the image to fit within the target without cropping; for example,
     * 400x200 into 100x100 becomes 100x50.
     */
    public static void resizeIvCenterInside(Context ctx, ImageView iv, String url, int targetWidth, int targetHeight) {
        if (url == null) {
            url = "asd";
        }
        if(url.trim().isEmpty()){
            url="asd";
        }
        try {
            url = url + CROP;
            Log.v("iv_width_height",url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Picasso.with(ctx).load(url).resize(targetWidth, targetHeight).centerInside().into(iv);
    }

    public static void circleResizeIvCenterInside(Context ctx, ImageView iv, String url, int targetWidth, int targetHeight){
        if (url == null) {
            url = "asd";
        }
        if(url.trim().isEmpty()){
            url="asd";
        }
        try {
            url = url + CROP;
            Log.v("iv_width_height",url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Picasso.with(ctx).load(url).resize(targetWidth, targetHeight).centerInside().transform(new CircleTransform()).into(iv);
    }
}
