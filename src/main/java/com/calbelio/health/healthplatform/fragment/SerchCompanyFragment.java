/*
 * Searches companies by name. initView wires up the search field, the clear icon and the result
 * list, and adds an empty-state view beside the list. Tapping search checks the trimmed text (not
 * empty, at most 10 characters) and sends it as the name parameter of a GET request. On code "0"
 * the shared ListEntityAll is refilled and handed to the adapter with the query. On code "2031"
 * the list is emptied and the empty view is shown. The clear icon resets the text, the list and
 * the empty view.
 */
package com.calbelio.health.healthplatform.fragment;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.adapter.SerchCompanyAdapter;
import com.calbelio.health.healthplatform.base.BaseFragment;
import com.calbelio.health.healthplatform.bean.SerchCompanyBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SerchCompanyFragment extends BaseFragment {
    private EditText et_serch;
    private TextView tv_serch;
    private ImageView img_delete;
    private ListView list_serch;
    private static SerchCompanyFragment instance;
    private SerchCompanyAdapter adapter;
    private Gson gson;
    private String code;
    private View view;
    private String message;
    /**
     * Backing list given to the adapter in initView. It is cleared and refilled in place, never
     * reassigned, by the response handler and the clear icon.
     */
    private List<SerchCompanyBean.ListEntity> ListEntityAll = new ArrayList<>();
    Context context;

    public static SerchCompanyFragment getInstance() {
        if (instance == null) {
            synchronized (SerchCompanyFragment.class) {
                if (instance == null) {
                    instance = new SerchCompanyFragment();
                }
            }
        }
        return instance;
    }

    @Override
    public int setRootViewId() {
        return R.layout.fragment_serch_company;
    }

    @Override
    protected void initView(View rootView) {
        context = getContext();
        tv_serch = (TextView) rootView.findViewById(R.id.tv_serch);
        et_serch = (EditText) rootView.findViewById(R.id.et_serch);
        img_delete = (ImageView) rootView.findViewById(R.id.img_delete);
        list_serch = (ListView) rootView.findViewById(R.id.list_serch);


        adapter = new SerchCompanyAdapter(getActivity(), ListEntityAll);
        list_serch.setAdapter(adapter);
        // Because getInstance reuses one fragment, this list can still hold results from an
        // earlier view, so it is emptied each time a view is built.
        ListEntityAll.clear();
        img_delete.setOnClickListener(this);

        et_serch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the field has text; deleting the last
                // character hides it again.
                if (s.length() == 0) {
                    img_delete.setVisibility(View.GONE);
                } else {
                    img_delete.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tv_serch.setOnClickListener(this);

        // The empty-state view is inflated without a parent, given match-parent size and added to
        // the list's parent so setEmptyView can use it. It is then hidden until a search reports
        // no results.
        view = LayoutInflater.from(getContext()).inflate(R.layout.view_empty, null);
        TextView tv_empty = (TextView) view.findViewById(R.id.tv_empty);
        tv_empty.setText("未找到相关的公司哦");
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) list_serch.getParent()).addView(view);
        list_serch.setEmptyView(view);
        view.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_serch:
                if (TextUtils.isEmpty(et_serch.getText().toString().trim())) {
                    Toast.makeText(context, "请输入您要搜索的内容", Toast.LENGTH_SHORT).show();
                } else if (et_serch.getText().toString().trim().length()>10){
                    Toast.makeText(context, "最多输入10个字符", Toast.LENGTH_SHORT).show();
                }else   {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("name", et_serch.getText().toString().trim());

                    String path = UrlConstants.SERVER_IP1 + UrlConstants.SERCH_COMPANY_URL;
                    HttpUtil.requestGet(path, map, new RequestListenter() {
                        @Override
                        public void onSuccess(String jsonString) {
                            Log.d("============", jsonString);
                            gson = new Gson();
                            SerchCompanyBean bean = gson.fromJson(jsonString, SerchCompanyBean.class);
                            code = bean.getCode();
                            if (code.equals("0")) {
                                list_serch.setVisibility(View.VISIBLE);
                                List<SerchCompanyBean.ListEntity> list = bean.getList();
                                ListEntityAll.clear();
                                ListEntityAll.addAll(list);
                                // The adapter gets the field's trimmed text as read when the
                                // response arrives, which may differ from the text that was sent
                                // if the user has typed since.
                                adapter.onRefresh(ListEntityAll, et_serch.getText().toString().trim());
                            } else if (code.equals("2031")) {
                                ListEntityAll.clear();
                                adapter.notifyDataSetChanged();
                                view.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onFailure(String response) {
                        }
                    });
                }
                break;
            case R.id.img_delete:
                // Clearing the text also hides the clear icon through the watcher above, and the
                // list and the empty view are reset to their initial state.
                et_serch.setText("");
                ListEntityAll.clear();
                adapter.notifyDataSetChanged();
                view.setVisibility(View.GONE);
                break;
        }
    }

}
