/*
 * Serves a fixed list of ImageViews as the pages of a ViewPager. The pages are the same view
 * objects every time: instantiateItem detaches an image from any earlier parent before adding it,
 * and returns the image itself as the page key. isViewFromObject then matches that key by
 * identity.
 */
package com.calbelio.health.healthplatform.activity.bulkBuy.adaper;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 团险列表顶部轮播图；每张图的 tag 是 TeamInsuranceListBean.BannerBean（只有图片地址）
 */
public class BulkBuyListLbAdapter extends PagerAdapter {
    private List<ImageView> imageViewList;
    private Activity activity;

    public BulkBuyListLbAdapter(List<ImageView> imageViewList, Activity activity) {
        this.imageViewList = imageViewList;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return imageViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The modulo maps a position past the end back into the list, e.g. position 5 with 3
        // images uses image 2; within the range of getCount it returns the position unchanged.
        ImageView img = imageViewList.get(position % imageViewList.size());
        // A view can have only one parent, so without detaching it first, addView would throw
        // IllegalStateException.
        if (img.getParent() != null) {
            ((ViewGroup) img.getParent()).removeView(img);
        }
        container.addView(img, 0);
        return img;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the ImageView that instantiateItem returned, so it is removed directly.
        container.removeView((View) object);
    }
}
