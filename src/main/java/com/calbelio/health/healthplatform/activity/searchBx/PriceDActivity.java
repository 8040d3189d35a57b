/*
 * Fetches a price comparison for one insurance product and shows the result. initView reads the
 * product, birthday, sex and term from the intent, then getData posts them as a JSON string. A
 * success reply fills the header views from insurance2 and the list from ins2List. A reply with an
 * error code shows the empty-state layout. Tapping a list row or the recommended header opens
 * PersonBxDescActivity with that product's id, and the empty state's button opens
 * ChartServiceListActivity.
 */
package com.calbelio.health.healthplatform.activity.searchBx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.ChartServiceListActivity;
import com.calbelio.health.healthplatform.activity.insurePerson.PersonBxDescActivity;
import com.calbelio.health.healthplatform.activity.searchBx.adapter.PriceDAdapter;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.InsuranceListBean;
import com.calbelio.health.healthplatform.bean.ShowSearchAndContrastBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.tools.ImageLoaderTool;
import com.calbelio.health.healthplatform.tools.ScrollViewListView;
import com.calbelio.health.healthplatform.tools.SystemData;

public class PriceDActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private LinearLayout layout_empty;

    private ImageView iv_logo;
    private TextView tv_bx_name;
    private TextView tv_item_no;
    private TextView tv_item_name;
    private TextView tv_item_baoe;
    private TextView tv_item_baofei;
    private TextView tv_bx_type;
    private TextView tv_bx_note;

    private TextView  tv_year;
    private ScrollViewListView sLv;
    private PriceDAdapter adapter;
    /**
     * Null until getData's success callback assigns it; the click handlers below read it.
     */
    private ShowSearchAndContrastBean bean;
    private InsuranceListBean ins;
    /**
     * Read from the intent but not used by anything else in this class.
     */
    private Boolean contrast;
    private String birthday;
    private String sex;
    /**
     * Sent to the server under the key "deadline".
     */
    private String bz;

    Gson gson;

    @Override
    public int setRootViewId() {
        return R.layout.activity_price_d;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ins = (InsuranceListBean) getIntent().getSerializableExtra("ins");
        contrast = getIntent().getBooleanExtra("contrast", false);
        birthday = getIntent().getStringExtra("birthday");
        sex = getIntent().getStringExtra("sex");
        bz = getIntent().getStringExtra("bz");

        layout_empty = (LinearLayout) findViewById(R.id.layout_empty);
        iv_logo = (ImageView) findViewById(R.id.iv_logo);
        tv_bx_name = (TextView) findViewById(R.id.tv_bx_name);
        tv_item_no = (TextView) findViewById(R.id.tv_item_no);
        tv_item_name = (TextView) findViewById(R.id.tv_item_name);
        tv_item_baoe = (TextView) findViewById(R.id.tv_item_baoe11);
        tv_item_baofei = (TextView) findViewById(R.id.tv_item_baofei);
        tv_year = (TextView) findViewById(R.id.tv_year);
        tv_bx_name = (TextView) findViewById(R.id.tv_bx_name);
        tv_bx_type = (TextView) findViewById(R.id.tv_bx_type);
        tv_bx_note = (TextView) findViewById(R.id.tv_bx_note);
        sLv = (ScrollViewListView) findViewById(R.id.sLv);
        adapter = new PriceDAdapter(this);
        sLv.setAdapter(adapter);
        sLv.setOnItemClickListener(this);
        TextView tv_empty = (TextView) findViewById(R.id.tv_empty);
        // The empty-state text says the searched product has no comparison data and suggests
        // asking an insurance advisor online.
        tv_empty.setText("您搜索的产品暂无比价信息\n您可以联系保险师在线咨询该产品");
        findViewById(R.id.tv_empty_service).setOnClickListener(this);
        findViewById(R.id.layout_tuijian).setOnClickListener(this);
        // Runs after the adapter and views are set up, because the callback refreshes the adapter
        // and writes the header views.
        getData();

    }

    @Override
    public void initTitle() {
        setTitle("比价结果");
        // The left arrow is handled in onClick by finishing this screen.
        setLeftIvClick();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_iv_click:
                finish();
                break;
            case R.id.tv_empty_service:
                Intent intent11 = new Intent(PriceDActivity.this, ChartServiceListActivity.class);
                startActivity(intent11);
                break;
            case R.id.layout_tuijian:
                // The try block catches the error thrown when the header is tapped before bean is
                // loaded or when insurance2 is absent, so the tap does nothing instead.
                try{
                    Intent intent1 = new Intent(PriceDActivity.this, PersonBxDescActivity.class);
                    // Appending "" turns the id into the String extra that PersonBxDescActivity is
                    // given.
                    intent1.putExtra("id", bean.getInfo().getInsurance2().getId()+"");
                    startActivity(intent1);
                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(PriceDActivity.this, PersonBxDescActivity.class);
        // position indexes ins2List directly, which works because the same list is what the
        // adapter receives in onRefresh.
        intent.putExtra("id", bean.getInfo().getIns2List().get(position).getId()+"");
        startActivity(intent);
    }

    public void getData() {

        String url = UrlConstants.SERVER_IP1 + UrlConstants.SHOW_SEARCH_AND_CONTRAST_URL;
        String userId = BaseApplication.userBean.getUserInfo().getUserId();
        // The query parameters are joined into the URL by hand, while the search fields go in the
        // JSON body.
        url = url + "?userId=" + userId
                + "&appVersion=" + SystemData.getVersionCode(this)
                + "&mobileType=" + "andorid";

        showH5Loding();
        gson = new Gson();

        // Built by string joining, so the values go in without escaping; a missing extra becomes
        // the text null. For example id 12 and term 20 give {"insId":"12",...,"deadline":"20"}.
        String json = "{\"insId\":\"" + ins.getId() + "\",\"insName\":\"" + ins.getName() + "\",\"birthday\":\""
                + birthday + "\",\"sex\":\"" + sex + "\",\"deadline\":\"" + bz + "\"}";


        // The JSON is passed under the name "evaluateStr".
        HttpUtil.requestPostJson(url, "evaluateStr", json, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                bean = gson.fromJson(jsonString, ShowSearchAndContrastBean.class);

                // A non-zero code shows the empty layout and the server message and does not
                // refresh the list.
                if (bean.getCode() == 0) {

                    String url = bean.getInfo().getInsurance2().getCompanyLogo();//logo图标

                    ImageLoaderTool.load(PriceDActivity.this, iv_logo, url, R.drawable.bg_four_big, R.drawable.bg_four_big);

                    tv_bx_name.setText(bean.getInfo().getInsurance2().getName());
                    // Shows the payment period in brackets, for example free 20 gives "（缴费20年）".
                    tv_year.setText("（缴费" + bean.getInfo().getInsurance2().getFree() + "年）");
                    tv_bx_type.setText(bean.getInfo().getInsurance2().getInsTypes());
                    tv_bx_note.setText(bean.getInfo().getContrastText());

                    tv_item_no.setText("" + bean.getInfo().getInsurance2().getOrder());
                    tv_item_name.setText(bean.getInfo().getInsurance2().getName());
                    // The coverage amount is shown with the suffix 万 (ten thousand) added to the
                    // server's number.
                    tv_item_baoe.setText(bean.getInfo().getInsurance2().getPrice() + "万");
                    tv_item_baofei.setText(bean.getInfo().getInsurance2().getPriceSuffix());

                    // The list rows come from ins2List; the header above comes from insurance2.
                    adapter.onRefresh(bean.getInfo().getIns2List());
                } else {
                    layout_empty.setVisibility(View.VISIBLE);
                    Toast.makeText(PriceDActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                }

                // Closing after both branches hides the loading view whether or not the comparison
                // was found.
                closeH5Loding();
            }

            @Override
            public void onFailure(String response) {
                // A network failure only hides the loading view and does not show the empty-state
                // layout.
                closeH5Loding();
            }
        });
    }
}
