/*
 * Shows the insurance tab. findInsuranceList GETs the user's insurance groups and, when the code
 * is "0", shows the bean count and takes the first group's banners into imageList. It then calls
 * loadImages and inflates one titled section with its own grid per group. loadImages builds one
 * ImageView and one indicator dot per banner, then starts an auto-scrolling pager whose page
 * listener keeps the selected dot in step. initData ties the scroll offset to the header's
 * visibility and opacity. The "how to get" row opens a dialog whose confirm action switches
 * MainActivity to another fragment.
 */
package com.calbelio.health.healthplatform.fragment;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.MainActivity;
import com.calbelio.health.healthplatform.adapter.AdImagesAdapter;
import com.calbelio.health.healthplatform.adapter.MyGridviewAdapter;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseFragment;
import com.calbelio.health.healthplatform.bean.PersonalInsuranceListBean;
import com.calbelio.health.healthplatform.listener.ScrollViewListener;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.tools.AutoScrollViewPager;
import com.calbelio.health.healthplatform.tools.DialogTools;
import com.calbelio.health.healthplatform.tools.ImageLoaderTool;
import com.calbelio.health.healthplatform.view.ObservableScrollView;
import com.calbelio.health.healthplatform.view.ScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FourFragment extends BaseFragment {
    View view;
    private ScrollGridView gview;
    private List<ImageView> imageViewList;
    private AutoScrollViewPager viewPager;
    private AdImagesAdapter imgadapter;
    /**
     * Banners taken from the first list entry only; the list is cleared and refilled when a
     * response holds a non-empty list.
     */
    public List<PersonalInsuranceListBean.ListBean.BannerListBean> imageList = new ArrayList<>();
    private LinearLayout indicator;
    public List<PersonalInsuranceListBean.ListBean> list = new ArrayList<>();
    /**
     * list1 holds each section's type list in the same order as list. list2 is pointed at the
     * current section's group while the sections are built.
     */
    public List<List<PersonalInsuranceListBean.ListBean.InsuranceTypeListBean>> list1 = new ArrayList<>();
    List<PersonalInsuranceListBean.ListBean.InsuranceTypeListBean> list2 = new ArrayList<>();
    private MyGridviewAdapter gridviewAdapter;
    private LinearLayout my_gridview;
    private TextView tv_top_name;
    private MainActivity activity;
    private TextView tv_beans_free;
    private LinearLayout personal_title,lin_how_get;
    private ObservableScrollView mygridscrollview;

    /**
     * Same lazy shared-instance pattern as the other tab fragments: one object is created under
     * the class lock and then reused.
     */
    public static FourFragment getInstance() {
        if (instance == null) {
            synchronized (FourFragment.class) {
                if (instance == null) {
                    instance = new FourFragment();
                }
            }
        }
        return instance;

    }

    private static FourFragment instance;

    @Override
    public int setRootViewId() {

        return R.layout.fragment_four;
    }

    @Override
    protected void initView(View rootView) {
        personal_title = (LinearLayout) rootView.findViewById(R.id.personal_title);
        indicator = (LinearLayout) rootView.findViewById(R.id.indicator);
        tv_beans_free = (TextView) rootView.findViewById(R.id.tv_beans_free);
        mygridscrollview = (ObservableScrollView) rootView.findViewById(R.id.mygridscrollview);
        imageViewList = new ArrayList<>();
        viewPager = (AutoScrollViewPager) rootView.findViewById(R.id.view_inner_pager);
        my_gridview = (LinearLayout) rootView.findViewById(R.id.my_gridview);
        lin_how_get = (LinearLayout) rootView.findViewById(R.id.lin_how_get);
        lin_how_get.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The cast requires the host to be MainActivity; this reference is used by the dialog's
        // confirm action and by the banner adapter.
        activity = (MainActivity) getActivity();
        mygridscrollview.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView,
                                        int x, int y, int oldx, int oldy) {
                  Log.d("===y",y+"");
                // Maps scroll y to header opacity. At y 0 or less the header is hidden; between 1
                // and 255 the alpha equals y; beyond that it is opaque. For example, y=100 gives
                // white at alpha 100, and y=400 is clamped to 255.
                if (y<=0){
                    personal_title.setVisibility(View.GONE);
                    personal_title.setBackgroundColor(Color.argb(0, 255,255, 255));
                }else{
                    personal_title.setVisibility(View.VISIBLE);
                    if (y<= 255){
                        personal_title.setBackgroundColor(Color.argb((int) y, 255,255, 255));
                    }else{
                        personal_title.setBackgroundColor(Color.argb(255, 255,255, 255));
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.lin_how_get:
                dialogShowFinish();
                break;
                default:
                    break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
  public void dialogShowFinish(){
      new DialogTools(getActivity(),"","每天多走路，赚取健康豆","去看看","先不去"){
          @Override
          public void dialoConfirm() {
              // The shared field is set to 1 before MainActivity is asked to switch fragments.
              BaseApplication.oneIntFragment = 1;
              activity.switchOneFragment();
          }

          @Override
          public void dialoCancel() {

          }
      };
  }

    //轮播图
    public void loadImages(final int beans) {
          Log.d("imageList","imageList:"+imageList.size());
        // Clearing the dots and views first keeps repeated calls from piling up duplicates.
        indicator.removeAllViews();
        imageViewList.clear();
        for (int i = 0; i < imageList.size(); i++) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            ImageView view = new ImageView(getContext());
            view.setLayoutParams(params);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            //加载图片
            ImageLoaderTool.load(getContext(), view, imageList.get(i).getName(), R.drawable.big_smile_image, R.drawable.big_smile_image);
            //标记位
            view.setTag(imageList.get(i));
            imageViewList.add(view);
            Log.d("imageList","----->"+imageList);
            // 指示器
            View v = new View(getContext());
            v.setBackgroundResource(R.drawable.information_banner_no);
            // Every dot is 40 by 15 pixels; only the first dot starts in the selected state.
            LinearLayout.LayoutParams params_1 = new LinearLayout.LayoutParams(40,15);
            if (i==0){//第一个显示选中
                v.setBackgroundResource(R.drawable.information_banner_ok);
            }
            indicator.addView(v,params_1);
        }

        // The adapter also receives the bean count and the host activity alongside the image
        // views.
        imgadapter = new AdImagesAdapter(imageViewList, getActivity(),beans,activity);
        viewPager.setAdapter(imgadapter);
        //当ViewPager页面改变时更新指示器
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                Log.d("onPageSelected","======="+position);
                if(imageViewList.size()>0){
                    // Maps the pager position onto a dot by modulo, e.g. with 5 banners position 7
                    // selects dot 2. The size check above keeps this from dividing by zero.
                    int pos = position%imageViewList.size();
                    Log.d("====pos",pos+"");
                    // 把所有指示器圆点设置成未选中
                    for (int i = 0; i < indicator.getChildCount(); i++) {
                        indicator.getChildAt(i).setBackgroundResource(R.drawable.information_banner_no);
                    }
                    // 把当前页圆点设置成选中
                    indicator.getChildAt(pos).setBackgroundResource(R.drawable.information_banner_ok);
                }

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        // Auto-scroll is started for every call, then stopped again when there are zero or one
        // images.
        viewPager.setInterval(4000);
        viewPager.startAutoScroll();
        viewPager.setCycle(true);
        viewPager.setCurrentItem(0);
        if (imageViewList.size() <= 1) {
            viewPager.stopAutoScroll();
        }
        Log.d("imageViewList", "----->" + imageViewList.size());
    }

    /**
     * 查询保险列表
     */
    public void findInsuranceList() {

        Map<String, String> map = new HashMap<>();
        String userid = BaseApplication.userBean.getUserInfo().getUserId();
        map.put("userId", userid);

        String path = UrlConstants.SERVER_IP1 + UrlConstants.FIND_INSURANCE_LIST_URL;
        HttpUtil.requestGet(path, map, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                Log.d("======jsonlist", jsonString);

                Gson gson = new Gson();
                PersonalInsuranceListBean bean = gson.fromJson(jsonString, PersonalInsuranceListBean.class);

                // The response code is compared as the string "0".
                if (bean != null && bean.getCode().equals("0")) {
                    tv_beans_free.setText(""+bean.getBeans());//健康豆
                    list.clear();
                    // list.clear() empties the previous list object before list is reassigned to
                    // the response's list, or to a new empty list when it has none.
                    list = bean.getList() != null ? bean.getList() : new ArrayList<PersonalInsuranceListBean.ListBean>();

                    // With an empty list, imageList and the pager keep the previous banners
                    // because loadImages is not called.
                    if (bean != null && bean.getList() != null && !bean.getList().isEmpty() && bean.getList().get(0) != null) {
                        imageList.clear();
                        for (int i = 0; i < bean.getList().get(0).getBannerList().size(); i++) {

                            imageList.add(bean.getList().get(0).getBannerList().get(i));
                        }
                        loadImages(bean.getBeans());

                    }

                    list1.clear();
                    list2.clear();
                    my_gridview.removeAllViews();

                    // One inflated section per group, added in response order.
                    for (int i = 0; i < list.size(); i++) {
                        //动态读取gridview
                        List<PersonalInsuranceListBean.ListBean.InsuranceTypeListBean> entityList = list.get(i).getInsuranceTypeList();
                        //把gridview的数据分组存到list1里面
                        list1.add(entityList);
                        //取出当前分组赋值给list2
                        list2 = list1.get(i);

                        //动态加载布局的
                        view = getActivity().getLayoutInflater().inflate(R.layout.view_grid_item, null);
                        ImageView iv_item = (ImageView) view.findViewById(R.id.iv_item);
                        String str_item_url =list.get(i).getNamePath();
                        // An empty name path is replaced by the literal "null" before being passed
                        // to ImageLoaderTool, with ic_personal_goout as the placeholder and error
                        // image.
                        if(str_item_url.isEmpty()){
                            str_item_url="null";
                        }
                             ImageLoaderTool.load(getActivity(), iv_item, str_item_url, R.drawable.ic_personal_goout, R.drawable.ic_personal_goout);

                        //加到布局中来
                        my_gridview.addView(view);
                        tv_top_name = (TextView) view.findViewById(R.id.tv_top_name);
                        tv_top_name.setText(list.get(i).getName());
                        gview = (ScrollGridView) view.findViewById(R.id.gview);
                        // Each section gets its own adapter built from its own group and the bean
                        // count; the gview and gridviewAdapter fields keep only the last
                        // section's.
                        gridviewAdapter = new MyGridviewAdapter(getContext(), list2,bean.getBeans());
                        gview.setAdapter(gridviewAdapter);
                    }
                }
            }

            @Override
            public void onFailure(String response) {
                // On failure the load dialog is closed, and the current lists and views are left
                // unchanged.
                closeloadDialog();
            }
        });
    }


}
