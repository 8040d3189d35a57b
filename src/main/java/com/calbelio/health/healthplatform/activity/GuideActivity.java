/*
 * Runs a four-page introduction in a ViewPager and, once the user leaves it, records that the
 * guide has been seen. initView inflates the four page layouts and decodes one image into each. It
 * then hands the pre-built page views to an inline PagerAdapter. The enter button exists only on
 * the fourth page; it opens MainActivity, stores a "false" string flag in SharedPreferences and
 * finishes. Back presses go through a two-second double-press check before the process exits.
 */
package com.calbelio.health.healthplatform.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.app.Constant;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.tools.DialogTools;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class GuideActivity extends BaseActivity{
	
	/**
	 * One ImageView per guide page, each found inside its own inflated page rather than in the
	 * activity layout.
	 */
	ImageView guide_image_1,guide_image_2,guide_image_3,guide_image_4;
	
	View view1 , view2 , view3 , view4;
    private ViewPager mViewPager;
    private PagerAdapter mAdapter;
    /**
     * Page order in the pager is the insertion order of this list, because the adapter indexes it
     * directly by position.
     */
    private List<View> mViews = new ArrayList<View>();
    private Button mEnterButton;

	@Override
	public int setRootViewId() {
		return R.layout.activity_guide;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		initView();
	}

	@Override
	public void initTitle() {
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// This id is only bound on view4, so the button can only be clicked from the last page.
		case R.id.imgbtn_enter: //进入主页面  
            Intent intent = new Intent(GuideActivity.this,MainActivity.class);  
            startActivity(intent);
            // The preference file and the key use the same Constant name, and the value is the
            // string "false" rather than a boolean, so whatever reads it must compare strings.
            SharedPreferences sharedPreferences = getSharedPreferences(
    				Constant.FIRST_LOGIN_APP, MODE_PRIVATE);
    		SharedPreferences.Editor editor = sharedPreferences.edit();
    		editor.putString(Constant.FIRST_LOGIN_APP, "false");
    		// commit() writes synchronously, so the flag is on disk before the activity finishes.
    		editor.commit();
            finish();
            break;
		default:
			break;
		}
	}


	/**
	 * RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4, which halves memory: a 1080x1920
	 * image takes about 4.1 MB instead of 8.3 MB. The purgeable and shareable options are
	 * deprecated, which is why the class suppresses deprecation warnings.
	 */
	private Bitmap readBitMap(int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;  
        opt.inInputShareable = true; 
		InputStream is = this.getResources().openRawResource(resId); 
		return BitmapFactory.decodeStream(is,null,opt);
	}
	
	private void initView()
	{
		mViewPager = (ViewPager) findViewById(R.id.id_viewpager);  
		  
        LayoutInflater mInflater = getLayoutInflater();  
        view1 = mInflater.inflate(R.layout.view_tab01, null);  
        view2 = mInflater.inflate(R.layout.view_tab02, null);  
        view3 = mInflater.inflate(R.layout.view_tab03, null);  
        view4 = mInflater.inflate(R.layout.view_tab04, null); 
        
        guide_image_1 = (ImageView) view1.findViewById(R.id.guide_image_1);
        guide_image_2 = (ImageView) view2.findViewById(R.id.guide_image_2);
        guide_image_3 = (ImageView) view3.findViewById(R.id.guide_image_3);
        guide_image_4 = (ImageView) view4.findViewById(R.id.guide_image_4);
        guide_image_1.setImageBitmap(readBitMap(R.drawable.icon_guide_1));
        guide_image_2.setImageBitmap(readBitMap(R.drawable.icon_guide_2));
        guide_image_3.setImageBitmap(readBitMap(R.drawable.icon_guide_3));
        guide_image_4.setImageBitmap(readBitMap(R.drawable.icon_guide_4));
          
        mViews.add(view1);  
        mViews.add(view2);  
        mViews.add(view3);  
        mViews.add(view4);
        
        // The button is looked up in view4 and not in the activity, because the page is not
        // attached to the window yet.
        mEnterButton = (Button) view4.findViewById(R.id.imgbtn_enter) ;
        mEnterButton.setOnClickListener(this);  
          
        // The pages are built once and reused. instantiateItem attaches the cached view and
        // returns that same view as the page key. destroyItem detaches it again so it can be
        // re-added later, and isViewFromObject can therefore compare by identity.
        mAdapter = new PagerAdapter() {  
  
            @Override  
            public void destroyItem(ViewGroup container, int position,  
                    Object object) {  
                container.removeView(mViews.get(position));  
  
            }  
  
            @Override  
            public Object instantiateItem(ViewGroup container, int position) {  
                View view = mViews.get(position);  
                container.addView(view);  
                return view;  
            }  
  
            @Override  
            public boolean isViewFromObject(View arg0, Object arg1) {  
                return arg0 == arg1;  
            }  
  
            @Override  
            public int getCount() {  
                return mViews.size();  
            }  
  
        };  
        
        mViewPager.setAdapter(mAdapter);
		
	}
	
	/**
	 * This starts at 0, so the first back press is always far more than 2000 ms after it and
	 * always shows the toast.
	 */
	private long exitTime = 0;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// super is not called for back, so the default close does not happen and exit() decides
		// instead.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private void exit() {
		// Example: a first press at time t shows the toast and stores t. A press at t+1500 is
		// within 2000 ms, so the activity finishes and the process exits. A press at t+2500 shows
		// the toast again and restarts the window.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			Toast.makeText(getApplicationContext(), "再按一次退出智能保险师", Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		} else {
			finish();
			System.exit(0);
		}
	}
	
	/**
	 * 确认后退出页面
	 */
	public void dialogShowFinish() {
		new DialogTools(GuideActivity.this,"","确定要退出？","确定","取消"){
			@Override
			public void dialoConfirm() {
				// Confirm closes the page and asks the VM to collect garbage; cancel does nothing.
				finish();
				System.gc();  
			}
			@Override
			public void dialoCancel() {
			}
		};
	}
}
