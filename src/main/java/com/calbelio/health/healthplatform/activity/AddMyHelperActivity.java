/*
 * Loads the users of one company from the server and lists them alphabetically, with a side letter
 * bar and a search box. getlist flattens the JSON reply into user beans. filledData turns each
 * bean into a SideListbean keyed by the first pinyin letter of its nickname, and the list is
 * sorted and handed to a new adapter. The sidebar and the search box both work on SourceDateList
 * and the adapter, which stay null until a reply with code 0 arrives. The activity needs a
 * GotoCompanyBean in the "company" intent extra and a logged-in BaseApplication.userBean.
 */
package com.calbelio.health.healthplatform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.adapter.AddHelperListadapter;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.AddMyHelperListBean;
import com.calbelio.health.healthplatform.bean.GotoCompanyBean;
import com.calbelio.health.healthplatform.bean.SideListbean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.view.sidelistview.CharacterParser;
import com.calbelio.health.healthplatform.view.sidelistview.PinyinComparator;
import com.calbelio.health.healthplatform.view.sidelistview.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加助手
 */

public class AddMyHelperActivity extends BaseActivity {
    /**
     * Holds the full sorted list from the last successful reply; filterData reads it and never
     * changes its members.
     */
    private List<SideListbean> SourceDateList;//过滤数据之前的列表
    /**
     * Created only in getlist's success branch, which is why both listeners check it for null.
     */
    private AddHelperListadapter adapter;//ListView列表数据适配器
    private SideBar sideBar;//右侧sidebar
    private int code;//返回码
    private String message;
    private List<AddMyHelperListBean.UbuListEntity.UserListEntity> userlist;
    private EditText et_addhelper_serch;//搜索框
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    private ImageView img_addhelper_delete;//搜索框输入内容取消按钮
    private GotoCompanyBean bean;
    private ListView list_addhelper;//用户列表
    private Intent intent;
    private Gson gson;
    @Override
    public int setRootViewId() {
        return R.layout.activity_add_my_helper;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        intent=getIntent();
        // Must not be null: getlist reads bean.getObject().getCompanyCode() right after this for
        // the request and for the adapter.
        bean=(GotoCompanyBean)intent.getSerializableExtra("company");
        gson=new Gson();
        characterParser=CharacterParser.getInstance();
        pinyinComparator=new PinyinComparator();
        list_addhelper = (ListView) findViewById(R.id.list_addhelper);
        sideBar = (SideBar) findViewById(R.id.addhelper_sidebar);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                if (adapter == null) {
                    return; // the list has not loaded yet
                }
                // getPositionForSection returns -1 when no item has that letter, and the list then
                // jumps to the top.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    list_addhelper.setSelection(position);
                }else {
                    list_addhelper.setSelection(0);
                }
            }
        });
        // Runs before the search box is wired up; the reply arrives asynchronously, so typing
        // filters only once it has landed.
        getlist();
        et_addhelper_serch=(EditText)findViewById(R.id.et_addhelper_serch);
        img_addhelper_delete=(ImageView)findViewById(R.id.img_addhelper_delete);
        // onClick clears the search text, and the watcher then refilters with an empty string,
        // which restores the full list.
        img_addhelper_delete.setOnClickListener(this);
        //搜索框输入，过滤
        et_addhelper_serch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is shown only while the box holds text.
                if (s.length()==0){
                    img_addhelper_delete.setVisibility(View.GONE);
                }else {
                    img_addhelper_delete.setVisibility(View.VISIBLE);
                }
                //调用过滤引擎过滤数据
                if (adapter != null) {
                    filterData(s.toString());
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initTitle() {
        setTitle("添加助手");
        setLeftIvClick("返回");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch(v.getId()){
            case R.id.left_iv_click:
                finish();
                break;
            case R.id.img_addhelper_delete:
                et_addhelper_serch.setText("");
                break;
        }
    }
    /**
     * 为listView填充数据
     * @param date
     * @return
     */
    private List<SideListbean> filledData(List<AddMyHelperListBean.UbuListEntity.UserListEntity> date){
        // Builds one SideListbean per user, in the same order, copying id, nickname, department,
        // image path and company code.
        List<SideListbean> mSortList = new ArrayList<SideListbean>();
        for (int i = 0; i < date.size(); i++) {
            SideListbean sortModel= new SideListbean();
            sortModel.setUserid(String.valueOf(date.get(i).getId()));
            sortModel.setName(date.get(i).getNickName());
           sortModel.setDpname(date.get(i).getDepName());
            sortModel.setImgurl(date.get(i).getFilePath());
            sortModel.setCompanycode(date.get(i).getCompanyCode());
            // Sorting letter from the nickname's pinyin: a name whose pinyin starts "zhang" gets
            // "Z". A first character outside A–Z, or an empty pinyin string, gets "#".
            String pinyin = characterParser.makeStringByStringSet(CharacterParser.getPinyin(date.get(i).getNickName()));
            if (!TextUtils.isEmpty(pinyin)) {
                String sortString = pinyin.substring(0, 1).toUpperCase();
                if (sortString.matches("[A-Z]")) {
                    sortModel.setSortLetters(sortString.toUpperCase());
                } else {
                    sortModel.setSortLetters("#");
                }
            }else {
                    sortModel.setSortLetters("#");
            }
            mSortList.add(sortModel);
        }
            return mSortList;
    }
    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        List<SideListbean> filterDateList = new ArrayList<SideListbean>();
        // An empty filter reuses SourceDateList itself rather than a copy, so the sort below works
        // on the source list in place.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = SourceDateList;
            Log.d("===filterDateList",filterDateList.size()+"");
        } else {
            filterDateList.clear();
            for (SideListbean sortModel : SourceDateList) {
                String name = sortModel.getName();
                // A user matches if the nickname contains the typed text, or if its pinyin string
                // starts with it. For example, typing "zh" keeps names whose pinyin begins with
                // "zh". Both tests are case-sensitive.
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.makeStringByStringSet(CharacterParser.getPinyin(name))
                        .startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        // Passes the filtered and full lists with flag 1, whereas the first load in getlist calls
        // the two-argument form with flag 0.
        adapter.updateListView(filterDateList,SourceDateList,1);
    }

    /**
    *获取通讯录
     */
    private void getlist() {
        // The success with code 0, non-zero code, JSONException and onFailure paths below each
        // close this dialog.
        showloadDialog();
        String path= UrlConstants.SERVER_IP1+UrlConstants.FIND_ASSISTANT_INSURANCE_LIST;
        Map<String,String> map=new HashMap<>();
        // Reads the logged-in user's id from the application-wide bean, which must already be set.
        String userid = BaseApplication.userBean.getUserInfo().getUserId();
      map.put("userId",userid);
       map.put("companyCode",bean.getObject().getCompanyCode());
        HttpUtil.requestGet(path, map, new RequestListenter() {
            JSONObject jsonObject;
            @Override
            public void onSuccess(String jsonString) {
                Log.d("====jsonString",jsonString);
                // A fresh list for each reply, so the data is rebuilt rather than appended.
                userlist=new ArrayList<AddMyHelperListBean.UbuListEntity.UserListEntity>();
                try {
                    jsonObject=new JSONObject(jsonString);
                    code=jsonObject.getInt("code");
                    message=jsonObject.getString("message");
                    Log.d("===code",""+code);
                    // Only code 0 fills the list; any other code closes the loading dialog and
                    // shows the server message.
                    if (code==0){
                        // The reply nests users as ubuList[i].userList[j], and these two loops
                        // flatten every group into a single list.
                        JSONArray array=jsonObject.getJSONArray("ubuList");
                        Log.d("===array",""+array.length());
                        for (int i=0;i<array.length();i++){
                            JSONArray userListarry=array.getJSONObject(i).getJSONArray("userList");
                            for (int j=0;j<userListarry.length();j++){
                                JSONObject object2= userListarry.getJSONObject(j);
                                // Users with an empty nickName are dropped. A missing key makes
                                // getString or getInt throw JSONException, which abandons the
                                // whole reply through the catch below.
                                if (!TextUtils.isEmpty(object2.getString("nickName"))) {
                                    AddMyHelperListBean.UbuListEntity.UserListEntity user = new AddMyHelperListBean.UbuListEntity.UserListEntity();
                                    user.setDepName(object2.getString("depName"));
                                    user.setNickName(object2.getString("nickName"));
                                    user.setCompanyCode(object2.getString("companyCode"));
                                    user.setFilePath(object2.getString("filePath"));
                                    // The numeric id is kept as an int here and turned into a
                                    // string in filledData.
                                    user.setId(object2.getInt("id"));
                                    userlist.add(user);
                                }

                            }
                        }
                        Log.d("====userlist","aaaaaaaa"+userlist.size());
                        SourceDateList = filledData(userlist);
                        Log.d("====size",SourceDateList.size()+"");
                        // The list is sorted before the adapter is built, so section positions
                        // follow A–Z order.
                        Collections.sort(SourceDateList, pinyinComparator);
                        // The adapter also receives the company code that was sent in the request.
                        adapter = new AddHelperListadapter(AddMyHelperActivity.this,SourceDateList,bean.getObject().getCompanyCode());
                        list_addhelper.setAdapter(adapter);
                        adapter.updateListView(SourceDateList,0);
                        // Closed here on success; a JSONException closes it in the catch below.
                        closeloadDialog();
                    }else {
                        closeloadDialog();
                        // On a non-zero code the server's message is shown, and the list and
                        // adapter stay unset.
                        Toast.makeText(AddMyHelperActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // After a parse error nothing is shown to the user, and the list stays empty.
                    closeloadDialog();
                }
            }
            @Override
            public void onFailure(String response) {
                // A failed request only closes the dialog: no message is shown and no list is set.
                closeloadDialog();
            }
        });
    }
}
