/*
 * Shows one page of up to three health-service tiles taken from the list in a
 * HealthServiceIndexBean. newInstance stores the bean and the page index in the arguments.
 * initView reads them back and finds the three tile views, then initData calls updata for that
 * page. updata hides all three tiles, then fills and shows one tile for each item in the page's
 * range, storing that item's H5 URL as the title view's tag. Tapping a tile opens H5Activity with
 * the tag as productDesc and the title text as title.
 */
package com.calbelio.health.healthplatform.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.H5Activity;
import com.calbelio.health.healthplatform.base.BaseFragment;
import com.calbelio.health.healthplatform.bean.HealthServiceIndexBean;
import com.calbelio.health.healthplatform.tools.ImageLoaderTool;

import java.util.List;

public class ThreeDescFragment extends BaseFragment {

    private LinearLayout layout_one, layout_two, layout_three;
    private ImageView iv_one_icon, iv_two_icon, iv_three_icon;
    private TextView tv_one, tv_two, tv_three;
    private List<HealthServiceIndexBean.HealthServiceListBean> list;

    /**
     * The bean and the index go into the arguments, so they come back when the fragment is
     * recreated; the bean is stored as a Serializable.
     */
    public static ThreeDescFragment newInstance(HealthServiceIndexBean bean, int index) {
        ThreeDescFragment f = new ThreeDescFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putSerializable("bean", bean);
        f.setArguments(args);
        return f;
    }

    public int getShownIndex() {
        // Falls back to page 0 if no index was stored.
        return getArguments().getInt("index", 0);
    }

    public HealthServiceIndexBean getShownBean() {
        return (HealthServiceIndexBean) getArguments().getSerializable("bean");
    }

    @Override
    public int setRootViewId() {
        return R.layout.fragment_three_desc;
    }
    /**
     * Set in initView and read by initData, so initView must run first.
     */
    private int index = 0;
    @Override
    protected void initView(View rootView) {
        index = getShownIndex();
        list = getShownBean().getHealthServiceList();

       layout_one = (LinearLayout) rootView.findViewById(R.id.layout_one);
        layout_two = (LinearLayout) rootView.findViewById(R.id.layout_two);
        layout_three = (LinearLayout) rootView.findViewById(R.id.layout_three);
        layout_one.setOnClickListener(this);
        layout_two.setOnClickListener(this);
        layout_three.setOnClickListener(this);

        iv_one_icon = (ImageView) rootView.findViewById(R.id.iv_one_icon);
        iv_two_icon = (ImageView) rootView.findViewById(R.id.iv_two_icon);
        iv_three_icon = (ImageView) rootView.findViewById(R.id.iv_three_icon);

        tv_one = (TextView) rootView.findViewById(R.id.tv_one);
        tv_two = (TextView) rootView.findViewById(R.id.tv_two);
        tv_three = (TextView) rootView.findViewById(R.id.tv_three);

    }

    @Override
    protected void initData() {
        updata(index);
    }

    public void updata(int page) {
        // All tiles start hidden so that slots past the end of the list stay invisible on a short
        // last page.
        layout_one.setVisibility(View.INVISIBLE);
        layout_two.setVisibility(View.INVISIBLE);
        layout_three.setVisibility(View.INVISIBLE);
        // Page p covers list positions 3p to 3p+2, clamped to the last item. With 7 items, page 2
        // gives star 6 and end 8, which is clamped to 6, so only the first tile is shown.
        int star = page * 3;
        int end = page * 3 + 2;
        if (end >= list.size()) {
            end = list.size() - 1;//防止下标越界
        }
        for (int i = star; i <= end; i++) {
            String url = list.get(i).getImgUrl();
            String title = list.get(i).getName();
            // The slot is picked by i % 3. Because star is always a multiple of 3, positions 6, 7
            // and 8 go to tiles one, two and three.
            if (i % 3 == 0) {
                layout_one.setVisibility(View.VISIBLE);
                //加载第一个
                ImageLoaderTool.load(getActivity(), iv_one_icon, url, R.drawable.icon_health_one, R.drawable.icon_health_one);
                tv_one.setText(title);
                tv_one.setTag(list.get(i).getH5Url());
            } else if (i % 3 == 1) {
                //加载第二个
                layout_two.setVisibility(View.VISIBLE);
                ImageLoaderTool.load(getActivity(), iv_two_icon, url, R.drawable.icon_health_one, R.drawable.icon_health_one);
                tv_two.setText(title);
                tv_two.setTag(list.get(i).getH5Url());
            } else if (i % 3 == 2) {
                //加载第三个
                layout_three.setVisibility(View.VISIBLE);
                ImageLoaderTool.load(getActivity(), iv_three_icon, url, R.drawable.icon_health_one, R.drawable.icon_health_one);
                tv_three.setText(title);
                tv_three.setTag(list.get(i).getH5Url());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_one:
                Intent intent = new Intent(getActivity(), H5Activity.class);
                // The URL comes from the tag that updata set for this slot, and the title comes
                // from the text shown in the tile.
                intent.putExtra("productDesc", tv_one.getTag().toString());
                intent.putExtra("title", tv_one.getText().toString());
                startActivity(intent);
                break;
            case R.id.layout_two:
                Intent intent1 = new Intent(getActivity(), H5Activity.class);
                intent1.putExtra("productDesc", tv_two.getTag().toString());
                intent1.putExtra("title", tv_two.getText().toString());

                startActivity(intent1);
                break;
            case R.id.layout_three:
                Intent intent2 = new Intent(getActivity(), H5Activity.class);
                intent2.putExtra("productDesc", tv_three.getTag().toString());
                intent2.putExtra("title", tv_three.getText().toString());

                startActivity(intent2);
                break;
        }
    }
}
