/*
 * Endless banner pager. The page count is huge and each position maps back into the image list by
 * remainder, so the user can keep scrolling in one direction.
 */
package com.calbelio.health.healthplatform.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calbelio.health.healthplatform.activity.MainActivity;

import java.util.List;

/**
 * Banner pager over a fixed list of image views that wraps around endlessly.
 */
public class AdImagesAdapter extends PagerAdapter {
    private List<ImageView> imageViewList;

    public AdImagesAdapter(List<ImageView> imageViewList, Context context, int beans, MainActivity activity) {
        this.imageViewList = imageViewList;
    }

    @Override
    public int getCount() {
        // An empty list gives 0 pages, which also keeps the remainder in instantiateItem from
        // dividing by zero.
        return imageViewList.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With 3 images, position 7 shows image 1 (7 % 3). Because different positions share
        // views, an image may still be attached elsewhere, so it is detached before being added.
        ImageView imageView = imageViewList.get(position % imageViewList.size());
        if (imageView.getParent() != null) {
            ((ViewGroup) imageView.getParent()).removeView(imageView);
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // With three or fewer images nothing is removed here; such views are moved instead by the
        // detach in instantiateItem.
        if (imageViewList.size() > 3) {
            container.removeView((View) object);
        }
    }
}
