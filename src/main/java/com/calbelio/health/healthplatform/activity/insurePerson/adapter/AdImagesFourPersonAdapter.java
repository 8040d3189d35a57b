/*
 * Feeds a ViewPager an endlessly repeating banner built from a fixed list of ImageViews passed in
 * by the caller. getCount reports Integer.MAX_VALUE, and both instantiateItem and destroyItem map
 * each page index onto the list with position modulo the list size. Each image carries a
 * FourPersonBean.BannerListBean as its view tag, and that tag is set outside this adapter. A click
 * reads the tag's type to choose the screen to open, and for some types it sends the user to login
 * first when BaseApplication.userBean is null.
 */
package com.calbelio.health.healthplatform.activity.insurePerson.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.calbelio.health.healthplatform.activity.H5Activity;
import com.calbelio.health.healthplatform.activity.Html.ShareH5Activity;
import com.calbelio.health.healthplatform.activity.LoginActivity;
import com.calbelio.health.healthplatform.activity.MainActivity;
import com.calbelio.health.healthplatform.activity.insurePerson.PersonBxDescActivity;
import com.calbelio.health.healthplatform.activity.insurePerson.PersonBxDescNoMoneyActivity;
import com.calbelio.health.healthplatform.activity.insurePerson.TeacherOtherActivity;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.bean.FourPersonBean;
import com.calbelio.health.healthplatform.tools.NetworkUtils;

import java.util.List;

public class AdImagesFourPersonAdapter extends PagerAdapter {
    /**
     * Shown as the pages. Every page lookup divides by its size, so an empty list throws
     * ArithmeticException on the first page.
     */
    public List<ImageView> imageViewList;
    public Context mContext;
    private MainActivity activity;
    /**
     * Passed on only as the jkd_beans extra when a type 2 banner is opened.
     */
    private int beans;

    public AdImagesFourPersonAdapter(List<ImageView> imageViewList, Context mContext, MainActivity activity, int beans) {
        this.imageViewList = imageViewList;
        this.mContext = mContext;
        this.activity = activity;
        this.beans = beans;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // The objects returned by instantiateItem are the ImageViews themselves, so identity is
        // enough.
        return arg0 == arg1;
    }

    @Override
    public int getCount() {
        // A huge count means swiping never reaches a last page, while the real content repeats
        // every imageViewList.size() pages.
        return Integer.MAX_VALUE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // With three or fewer images the view is left attached. instantiateItem detaches a view
        // from any parent before adding it, so a view that is still attached gets moved rather
        // than added twice.
        if (imageViewList.size() > 3)
            container.removeView(imageViewList.get(position % imageViewList.size()));

    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "111";
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Maps the unbounded pager index to a real image; for example, position 5 with 2 images
        // picks index 1.
        ImageView imageView = imageViewList.get(position % imageViewList.size());
        // The view may still sit in a container from an earlier page index. Adding a view that
        // already has a parent throws IllegalStateException, so it is detached first.
        if (imageView.getParent() != null) {
            ViewGroup viewGroup = (ViewGroup) imageView.getParent();
            viewGroup.removeView(imageView);
        }
        container.addView(imageView, 0);
        // Registered again on every instantiation, and it replaces any earlier listener on the
        // same view.
        imageViewList.get(position % imageViewList.size()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转页面-h5
                if (!NetworkUtils.isAvailable(mContext)) {
                    Toast.makeText(mContext, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The tag must be a BannerListBean. A different tag fails this cast, and a null
                // tag or a null type fails on the next lines.
                FourPersonBean.BannerListBean beanTag = (FourPersonBean.BannerListBean) v.getTag();
                String type = beanTag.getType();
                // Types 1, 3 and 6 open their screens directly, while 2, 4 and 5 need a logged-in
                // user. Any other value opens nothing but still reaches the log line.
                if (type.equals("1")) {
                    Intent intent = new Intent(mContext, PersonBxDescActivity.class);
                    intent.putExtra("id", beanTag.getOtherId() + "");
                    mContext.startActivity(intent);
                } else if (type.equals("2")) {
                    // Without a stored user, only the login screen opens and the handler returns
                    // before the log line.
                    if (BaseApplication.userBean == null) {
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        return;
                    }
                    Intent intent = new Intent(mContext, PersonBxDescNoMoneyActivity.class);
                    intent.putExtra("id", beanTag.getOtherId() + "");
                    intent.putExtra("jkd_beans", beans);
                    intent.putExtra("state", beanTag.getState());
                    mContext.startActivity(intent);
                } else if (type.equals("3")) {
                    Intent intent = new Intent(mContext, H5Activity.class);
                    intent.putExtra("productDesc", beanTag.getUrl());
                    intent.putExtra("title", beanTag.getTitle());
                    mContext.startActivity(intent);
                } else if (type.equals("4")) {
                    if (BaseApplication.userBean == null) {
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        return;
                    }
                    Intent intent = new Intent(mContext, TeacherOtherActivity.class);
                    intent.putExtra("flag", 0);
                    intent.putExtra("title", "");
                    // Appends a fresh query string to the banner URL. For example, user 42 and
                    // article 7 give url?userId=42&articleId=7&type=teach.
                    intent.putExtra("url", beanTag.getUrl() + "?userId=" + BaseApplication.userBean.getUserInfo().getUserId() + "&articleId=" + beanTag.getOtherId() + "&type=teach");
                    intent.putExtra("id", String.valueOf(beanTag.getOtherId()));
                    mContext.startActivity(intent);
                } else if (type.equals("5")) {
                    if (BaseApplication.userBean == null) {
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        return;
                    }
                    Intent intent = new Intent(mContext, TeacherOtherActivity.class);
                    // Same as type 4 except flag 1, the banner title instead of an empty one, and
                    // type=show in the URL.
                    intent.putExtra("flag", 1);
                    intent.putExtra("title", beanTag.getTitle());
                    intent.putExtra("url", beanTag.getUrl() + "?userId=" + BaseApplication.userBean.getUserInfo().getUserId() + "&articleId=" + beanTag.getOtherId() + "&type=show");
                    intent.putExtra("id", String.valueOf(beanTag.getOtherId()));
                    mContext.startActivity(intent);
                } else if (type.equals("6")) {
                    Intent intent = new Intent(mContext, ShareH5Activity.class);
                    // Unlike the other types, this one sends the banner's own id instead of
                    // otherId.
                    intent.putExtra("id", beanTag.getId() + "");
                    intent.putExtra("url", beanTag.getUrl());
                    intent.putExtra("title", beanTag.getTitle());
                    mContext.startActivity(intent);
                }

                Log.v("--=--", beanTag.getId() + "  " + beanTag.getName() + "  " + beanTag.getTitle() + "  " + beanTag.getType());

            }
        });
        // Returns the same view that was added, which isViewFromObject later matches by identity.
        return imageViewList.get(position % imageViewList.size());
    }

}
