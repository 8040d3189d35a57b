/*
 * Shows an insurance home screen made of an auto-scrolling banner pager and an insurance list,
 * with the banner placed as the list's header view. findInsuranceList sends the current user's id
 * to the index endpoint and parses the reply into a FourPersonBean. On a zero code it copies the
 * banners into imageList, calls loadImages to build the pages and indicator dots, and hands the
 * insurance list to the list adapter. The parsed bean stays in a field so onItemClick can map a
 * tapped row back to an insurance id. initView must have run before a successful reply arrives,
 * because both loadImages and the list refresh use views it creates.
 */
package com.calbelio.health.healthplatform.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.MainActivity;
import com.calbelio.health.healthplatform.activity.insurePerson.BxEditerInitListActivity;
import com.calbelio.health.healthplatform.activity.insurePerson.PersonBxDescActivity;
import com.calbelio.health.healthplatform.activity.insurePerson.SeeAllNewActivity;
import com.calbelio.health.healthplatform.activity.insurePerson.adapter.AdImagesFourPersonAdapter;
import com.calbelio.health.healthplatform.activity.insurePerson.adapter.ImageVFourPersonFragmentAdapter;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseFragment;
import com.calbelio.health.healthplatform.bean.FourPersonBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.tools.AutoScrollViewPager;
import com.calbelio.health.healthplatform.tools.ImageLoaderTool;
import com.calbelio.health.healthplatform.view.ObservableScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 展示保险信息
 */
public class FourPersonFragment extends BaseFragment implements AdapterView.OnItemClickListener{
    private ListView lv;
    private ObservableScrollView sv_lv;
    private ImageVFourPersonFragmentAdapter ivAdapter;
    private AutoScrollViewPager viewPager;
    private AdImagesFourPersonAdapter imgadapter;
    private LinearLayout indicator;
    private List<ImageView> imageViewList;
    private MainActivity activity;
    private int beans;
    public List<FourPersonBean.BannerListBean> imageList = new ArrayList<>();

    private static FourPersonFragment instance;
    /**
     * Returns one shared fragment for every caller; the double null check means the lock is only
     * taken while no instance exists yet.
     */
    public static FourPersonFragment getInstance() {
        if (instance == null) {
            synchronized (FourPersonFragment.class) {
                if (instance == null) {
                    instance = new FourPersonFragment();
                }
            }
        }
        return instance;
    }
    @Override
    public int setRootViewId() {
        return R.layout.fragment_four_person;
    }

    @Override
    protected void initView(View rootView) {
        sv_lv =(ObservableScrollView) rootView.findViewById(R.id.sv_lv);

        // The header layout is inflated with no parent because the ListView attaches it below, so
        // the banner and the two buttons scroll along with the list rows.
        View layoutView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_scrollview_listview,null);

        layoutView.findViewById(R.id.tv_prophecy).setOnClickListener(this);
        layoutView.findViewById(R.id.tv_select_all).setOnClickListener(this);

        imageViewList = new ArrayList<ImageView>();
        indicator = (LinearLayout) layoutView.findViewById(R.id.indicator);
        viewPager = (AutoScrollViewPager) layoutView.findViewById(R.id.view_inner_pager);

        lv = (ListView) rootView.findViewById(R.id.lv);
        ivAdapter = new ImageVFourPersonFragmentAdapter(getActivity());
        // The header is added before setAdapter, which older Android releases require; it occupies
        // list position 0, and onItemClick accounts for that.
        lv.addHeaderView(layoutView);
        lv.setAdapter(ivAdapter);
        lv.setOnItemClickListener(this);

    }

    @Override
    protected void initData() {
        activity = (MainActivity) getActivity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_select_all://查看全部
                Intent intent = new Intent(getActivity(), SeeAllNewActivity.class);
                getActivity().startActivity(intent);

                break;
            case R.id.tv_prophecy://预约送审
                Intent iProphecy = new Intent(getActivity(), BxEditerInitListActivity.class);
                startActivity(iProphecy);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    public void loadImages() {
        Log.d("imageList","imageList:"+imageList.size());
        // Old dots and pages are dropped first so that a second call rebuilds from imageList
        // instead of appending duplicates.
        indicator.removeAllViews();
        imageViewList.clear();
        for (int i = 0; i < imageList.size(); i++) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ImageView view = new ImageView(getContext());
            view.setLayoutParams(params);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each banner's name field is used as the image address; the same drawable is shown
            // while loading and on error.
            ImageLoaderTool.load(getContext(), view,imageList.get(i).getName(), R.drawable.big_smile_image, R.drawable.big_smile_image);
            // The banner bean is stored as the view's tag so the pager adapter can read it back
            // from the page view.
            view.setTag(imageList.get(i));
            imageViewList.add(view);
            Log.d("imageList","----->"+imageList);
            View v = new View(getContext());
            v.setBackgroundResource(R.drawable.information_banner_no);
            // Each dot is 40 by 15 pixels, since LinearLayout.LayoutParams takes raw pixel sizes.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(40, 15);
            // Only the first dot starts as selected, to match page 0 set further below.
            if (i == 0) {
                v.setBackgroundResource(R.drawable.information_banner_ok);
            }
            indicator.addView(v, layoutParams);
        }
        // The adapter receives the page views, the host activity and the beans value copied from
        // the last response.
        imgadapter = new AdImagesFourPersonAdapter(imageViewList, getActivity(),activity,beans);
        viewPager.setAdapter(imgadapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.d("onPageSelected","======="+position);
                if (imageViewList.size() > 0) {
                    // Page positions can run past the banner count in a cycling pager, so the
                    // modulo folds them back onto a dot; for example, with 3 banners, position 7
                    // selects dot 1.
                    int pos = position % imageViewList.size();
                    Log.d("====pos","" + pos);
                    for (int i = 0; i < indicator.getChildCount(); i++) {
                        indicator.getChildAt(i).setBackgroundResource(R.drawable.information_banner_no);
                    }
                    indicator.getChildAt(pos).setBackgroundResource(R.drawable.information_banner_ok);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Pages advance every 3000 ms.
        viewPager.setInterval(3000);
        viewPager.startAutoScroll();
        viewPager.setCycle(true);
        viewPager.setCurrentItem(0);
        // With one banner or none there is nothing to rotate, so the auto scroll that was just
        // started is stopped again.
        if(imageViewList.size()<=1){
            viewPager.stopAutoScroll();
        }
        Log.d("imageViewList","----->"+imageViewList.size());
    }


    /**
     * Last parsed response; it stays null until the first successful request, and onItemClick
     * checks for that.
     */
    private FourPersonBean bean;

    /*
     * 查询所有的保险，获取后台保险列表首页显示
     *
     * */
    public void findInsuranceList(){
        final Map<String,String> map = new HashMap<String,String>();
        // The user id comes from the global user bean, so a logged-in user must be present before
        // this runs.
        map.put("userId", BaseApplication.userBean.getUserInfo().getUserId());
        String path = UrlConstants.SERVER_IP1+UrlConstants.GET_INDEX_NEW_URL;
        HttpUtil.requestGet(path, map, new RequestListenter(){

            @Override
            public void onSuccess(String jsonString) {
                 Log.d("======jsonlist", jsonString);
                 Gson gson = new Gson();
                 bean = gson.fromJson(jsonString, FourPersonBean.class);
                 beans = bean.getBeans();
                 int code = bean.getCode();
                 // Only a zero code updates the screen; any other code leaves the banners and list
                 // as they were.
                 if(code == 0){
                     // Banners are rebuilt only when the list is non-empty and its first entry is
                     // non-null; otherwise the previous banners are kept.
                     if(bean != null && bean.getBannerList()!=null&&!bean.getBannerList().isEmpty()&&bean.getBannerList().get(0)!=null){
                         imageList.clear();
                         for (int i= 0;i<bean.getBannerList().size();i++){
                             imageList.add(bean.getBannerList().get(i));
                         }
                         loadImages();
                     }
                     // The list refresh runs even when the banner branch was skipped.
                     ivAdapter.onRefresh(bean.getInsuranceList());
                 }
            }

            @Override
            public void onFailure(String response) {

            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // A tap before any response has been parsed shows a toast containing the tapped
            // position instead of opening details.
            if(bean == null){
                Toast.makeText(activity, "后台没开 "+i, Toast.LENGTH_SHORT).show();
            }else if (i > 0) {
                Intent intent = new Intent(getActivity(), PersonBxDescActivity.class);
                // The insurance id is passed as a String extra under the key "id".
                intent.putExtra("id", ""+bean.getInsuranceList().get(i-1).getId());
                startActivity(intent);
            }
    }
}
