/*
 * Drives an endlessly scrolling banner pager in which each page is a full-bleed image loaded from
 * the banner's name field, and tapping it routes by the banner's type. getCount reports
 * Integer.MAX_VALUE, and every page position is folded onto the banner list with a modulo, so the
 * same banners repeat as the user swipes. instantiateItem adds the image view to the container and
 * returns that view as the page key. isViewFromObject compares that key by identity, and
 * destroyItem removes it.
 */
package com.calbelio.health.healthplatform.activity.searchBx.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.H5Activity;
import com.calbelio.health.healthplatform.activity.Html.ShareH5Activity;
import com.calbelio.health.healthplatform.activity.LoginActivity;
import com.calbelio.health.healthplatform.activity.insurePerson.PersonBxDescActivity;
import com.calbelio.health.healthplatform.activity.insurePerson.PersonBxDescNoMoneyActivity;
import com.calbelio.health.healthplatform.activity.insurePerson.TeacherOtherActivity;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.bean.BannerListBean;
import com.calbelio.health.healthplatform.tools.ImageLoaderTool;
import com.calbelio.health.healthplatform.tools.NetworkUtils;

import java.util.List;

public class SeeAllServerLb1Adapter extends PagerAdapter {

    /**
     * Must hold at least one banner once pages are created, because positions are reduced modulo
     * its size.
     */
    public List<BannerListBean> beanList;
    public Context mContext;
    private int beans;

    public SeeAllServerLb1Adapter(List<BannerListBean> bannerlist, Context mAty, int beans) {
        beanList = bannerlist;
        mContext = mAty;
        this.beans = beans;

    }


    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public int getCount() {
        // The pager treats this as practically unlimited pages. The real banner count only comes
        // in through the modulo in instantiateItem and the click handler.
        return Integer.MAX_VALUE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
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
    public Object instantiateItem(ViewGroup container, final int position) {

        Log.v("---++++---", "position = " + position);
        ImageView imageView = new ImageView(mContext);
        // Page position maps to a banner by remainder: with three banners, position 7 shows banner
        // 1. The name field supplies the image address, and the same smile drawable is passed for
        // both of the loader's image arguments.
        String url = beanList.get(position % beanList.size()).getName();
        ImageLoaderTool.load(mContext, imageView, url, R.drawable.big_smile_image, R.drawable.big_smile_image);
        if (imageView.getParent() != null) {
            ViewGroup vg = (ViewGroup) imageView.getParent();
            vg.removeView(imageView);
        }
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        container.addView(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no network only a toast is shown and nothing opens. Otherwise the banner's
                // type string selects the destination, and a type outside 1 to 6 opens nothing.
                if (!NetworkUtils.isAvailable(mContext)) {
                    Toast.makeText(mContext, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
                } else {
                    // The banner is looked up again at tap time with the same remainder, so it
                    // reflects the list as it stands when clicked.
                    BannerListBean bean = beanList.get(position % beanList.size());
                    String type =  bean .getType();
                    Log.d("====type",type);
                    if (type.equals("1")) {
                        Intent intent = new Intent(mContext, PersonBxDescActivity.class);
                        intent.putExtra("id",  bean .getOtherId()+"");
                        mContext.startActivity(intent);

                    } else if (type.equals("2")) {
                        // Types 2, 4 and 5 need a signed-in user. With no userBean the login
                        // screen opens instead of the target.
                        if (BaseApplication.userBean == null) {
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        } else {
                            Intent intent = new Intent(mContext, PersonBxDescNoMoneyActivity.class);
                            intent.putExtra("id", bean.getOtherId()+"");
                            mContext.startActivity(intent);

                        }
                    } else if (type.equals("3")) {
                        // Type 3 opens the web page given by the banner's url under its title.
                        Intent activity = new Intent(mContext, H5Activity.class);
                        activity.putExtra("productDesc",  bean .getUrl());
                        activity.putExtra("title",bean .getTitle());
                        mContext.startActivity(activity);
                    } else if (type.equals("4")) {
                        if (BaseApplication.userBean == null) {
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        } else {
                            Intent intent = new Intent(mContext, TeacherOtherActivity.class);
                            intent.putExtra("flag", 0);
                            intent.putExtra("title", "");
                            // The article address appends the user id, the banner's other id as
                            // articleId, and type=teach. Type 5 builds the same address with
                            // type=show, flag 1 and the banner title, where this branch uses flag
                            // 0 and an empty title.
                            intent.putExtra("url",bean . getUrl()+ "?userId=" + BaseApplication .userBean.getUserInfo().getUserId() +
                                    "&articleId="+bean.getOtherId()+"&type=teach");
                            intent.putExtra("id",String. valueOf(bean.getOtherId()));
                            mContext.startActivity(intent);
                        }
                    } else if (type.equals("5")) {
                        if (BaseApplication.userBean == null) {
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        } else {
                            Intent intent = new Intent(mContext, TeacherOtherActivity.class);
                            intent.putExtra("flag",1 );
                            intent.putExtra("title",bean .getTitle());
                            intent.putExtra("url",bean . getUrl() + "?userId=" + BaseApplication .userBean.getUserInfo().getUserId()
                                    + "&articleId="+bean .getOtherId() +"&type=show");
                            intent.putExtra("id", String.valueOf(bean.getOtherId()));
                            mContext.startActivity(intent);
                        }
                    } else if (type.equals("6")) {
                        // Type 6 opens the shareable web page with the banner's own id rather than
                        // its other id, plus its url and title.
                        Intent n = new Intent(mContext, ShareH5Activity.class);
                        n.putExtra("id", bean .getId()+"");
                        n.putExtra("url", bean .getUrl());
                        n.putExtra("title", bean.getTitle() );
                        mContext.startActivity(n);


                    }
                }
            }
        });

        return imageView;
    }


}
