/*
 * Serves the image views of a teacher banner carousel to a ViewPager and turns a tap on a banner
 * into a launch of TeacherOtherActivity. The caller builds the image list and sets a banner bean
 * as each image's tag. instantiateItem attaches the page view and installs a click listener that
 * reads that tag back to fill the intent extras. A tap with the network down only shows a toast;
 * otherwise the intent is sent with flag 0, an empty title and type=teach in the URL.
 */
package com.calbelio.health.healthplatform.activity.insurePerson.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.calbelio.health.healthplatform.activity.insurePerson.TeacherOtherActivity;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.bean.TeachListNewBean;
import com.calbelio.health.healthplatform.bean.TeacherBean;
import com.calbelio.health.healthplatform.tools.NetworkUtils;

import java.util.List;

public class LunBoTeacherAdapter extends PagerAdapter {
	/**
	 * Public and held by reference; getCount and every page lookup read this list directly.
	 */
	public List<ImageView> imageViewList;
	public Context mContext;

	public LunBoTeacherAdapter(List<ImageView> imageViewList, Context context) {
		this.imageViewList = imageViewList;
		mContext = context;
	}

	@Override
	public boolean isViewFromObject(View view, Object arg1) {
		// Each page key is the image view itself, because instantiateItem returns the view it
		// added.
		return view == arg1;
	}

	@Override
	public int getCount() {
		return imageViewList.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (imageViewList.size() > 3) {// 只剩三个页面时，不移除任何view
			container.removeView(imageViewList.get(position % imageViewList.size()));
		}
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
		// 对ViewPager页号求模取出View列表中要显示的项
		ImageView img = imageViewList.get(position % imageViewList.size());
			   
		// A view can have only one parent, and addView throws if img is still attached elsewhere,
		// so it is detached first.
		if (img.getParent() != null) {
			ViewGroup parent = (ViewGroup) img.getParent();
			parent.removeView(img);
		}
		container.addView(img, 0);
		// 监听图片点击事件
		imageViewList.get(position % imageViewList.size()).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!NetworkUtils.isAvailable(mContext)) {
					Toast.makeText(mContext, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
				}else {
					try {
						// The tag is tried first as TeacherBean.BannerListBean, and the catch
						// block covers the TeachListNewBean tag.
						TeacherBean.BannerListBean img = (TeacherBean.BannerListBean) v.getTag();

						Intent intent = new Intent(mContext,
								TeacherOtherActivity.class);
						intent.putExtra("flag",0);
						intent.putExtra("title","");
						// With userId 12 and a banner id of 5, the extra becomes getUrl() followed
						// by "?userId=12&articleId=5&type=teach".
						intent.putExtra("url",img.getUrl()+"?userId="+BaseApplication.userBean.getUserInfo().getUserId()+"&articleId="+img.getId()+"&type=teach");
						intent.putExtra("id",String.valueOf(img.getOtherId()));
						mContext.startActivity(intent);
					}catch (Exception e){
						e.printStackTrace();

						// Reached on any exception in the try block; the launch is retried only
						// when the tag is of this type.
						if (!(v.getTag() instanceof TeachListNewBean.BannerListBean)) {
							return;
						}
						TeachListNewBean.BannerListBean img = (TeachListNewBean.BannerListBean) v.getTag();
						Intent intent = new Intent(mContext,
								TeacherOtherActivity.class);
						intent.putExtra("flag",0);
						intent.putExtra("title","");
						intent.putExtra("url",img.getUrl()+"?userId="+BaseApplication.userBean.getUserInfo().getUserId()+"&articleId="+img.getId()+"&type=teach");
						intent.putExtra("id",String.valueOf(img.getOtherId()));
						mContext.startActivity(intent);
					}

				}
			}
		});


		// Returns the same view that was added to the container, which isViewFromObject then
		// matches by identity.
		return imageViewList.get(position % imageViewList.size());
	}

}
