/*
 * Shows the users returned for a company as a list sorted by the first letter of each nickname's
 * pinyin, with a side letter bar to jump through the list and a search box that narrows it. The
 * company arrives as a serialized GotoCompanyBean extra. getlist requests the users with the
 * current user's id and that company code, flattens the nested groups into user entries, converts
 * them with filledData and sorts them. Only after that does it create the adapter. The letter bar
 * and the search box do nothing until the adapter exists, and filterData always rebuilds from
 * SourceDateList, the full sorted list.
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

import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.adapter.CompanyTransferListAdapter;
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

//转交公司
public class CompanyTransferActivity extends BaseActivity {
    private ListView list_transfer;
    private SideBar sideBar;
    private ImageView img_transfer_delete;
    private EditText et_transfer_serch;
    private CompanyTransferListAdapter adapter;
    private CharacterParser characterParser;//汉字转换拼音
    private PinyinComparator pinyinComparator;
    /**
     * Full sorted list from the last successful load. filterData reads it for every search, and
     * when the search text is empty it hands this same list to the adapter and sorts it in place.
     */
    private List<SideListbean> SourceDateList;
private List<AddMyHelperListBean.UbuListEntity.UserListEntity> userlist;
    private Intent intent;
    private Gson gson;
    /**
     * code and message hold the status fields of the last response; only code 0 builds the list.
     */
    private int code;
    private String message;
    /**
     * Company passed in by the caller; its company code goes into the request and into every
     * adapter update.
     */
    private GotoCompanyBean bean;
    @Override
    public int setRootViewId() {
        return R.layout.activity_company_transfer;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        BaseApplication.getInstance().addActivity(this);
        intent=getIntent();
        // The caller must supply a GotoCompanyBean under "company"; getlist, called below, reads
        // its company code at once.
        bean= (GotoCompanyBean) intent.getSerializableExtra("company");
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        list_transfer = (ListView) findViewById(R.id.list_transfer);
        sideBar = (SideBar) findViewById(R.id.transfer_sidebar);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.
                OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // adapter is only created after getlist() succeeds with code 0; until then there
                // is nothing to jump to.
                if (adapter == null) {
                    return;
                }
                // getPositionForSection looks up the list position for the touched letter's char.
                // A result of -1 means no entry sits under that letter, so the list goes back to
                // the top instead.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    list_transfer.setSelection(position);
                } else {
                    list_transfer.setSelection(0);
                }
            }
        });
        // Started before the search box is wired up. Its result arrives later through the
        // listener, so the text watcher below can fire before any adapter exists.
        getlist();
        et_transfer_serch = (EditText) findViewById(R.id.et_transfer_serch);
        img_transfer_delete = (ImageView) findViewById(R.id.img_transfer_delete);
        img_transfer_delete.setOnClickListener(this);
        et_transfer_serch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while the box holds text.
                if (s.length() == 0) {
                    img_transfer_delete.setVisibility(View.GONE);
                } else {
                    img_transfer_delete.setVisibility(View.VISIBLE);
                }
                // Every keystroke re-filters and re-sorts the full list, once it has loaded.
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
        setTitle("转交公司");
        setLeftIvClick("返回");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_iv_click:
                finish();
                break;
            case R.id.img_transfer_delete:
                // Setting empty text runs onTextChanged, so this also hides the button and, once
                // the list has loaded, shows the full list again.
                et_transfer_serch.setText("");
                break;
        }
    }
    /**
     * Copies each user into a SideListbean and gives it a section letter: the first character of
     * the nickname's pinyin, upper-cased, if it is A to Z, otherwise "#". For example, pinyin
     * starting with "z" gives "Z", pinyin starting with a digit gives "#", and empty pinyin also
     * gives "#". The result keeps input order and leaves sorting to the caller.
     */
    private List<SideListbean> filledData(List<AddMyHelperListBean.UbuListEntity.UserListEntity> date) {
        List<SideListbean> mSortList = new ArrayList<SideListbean>();

        for (int i = 0; i < date.size(); i++) {
            SideListbean sortModel = new SideListbean();
            sortModel.setUserid(String.valueOf(date.get(i).getId()));//userId
            sortModel.setName(date.get(i).getNickName());//昵称
            sortModel.setDpname(date.get(i).getDepName());
            sortModel.setImgurl(date.get(i).getFilePath());//头像
            sortModel.setCompanycode(date.get(i).getCompanyCode());
            String pinyin = characterParser.makeStringByStringSet(characterParser.getPinyin(date.get(i).getNickName()));
            if (!TextUtils.isEmpty(pinyin)) {
                String sortString = pinyin.substring(0, 1).toUpperCase();
                if (sortString.matches("[A-Z]")) {
                    sortModel.setSortLetters(sortString.toUpperCase());
                } else {
                    sortModel.setSortLetters("#");
                }
            } else {
                sortModel.setSortLetters("#");
            }
            mSortList.add(sortModel);
        }
        return mSortList;

    }
    //根据输入框中的值来过滤数据并更新ListView
    private void filterData(String filterStr) {
        // A non-empty query keeps entries whose nickname contains it or whose pinyin starts with
        // it, and both checks are case-sensitive. For example, "zh" keeps a name whose pinyin
        // begins "zh" even when its characters contain no "zh".
        List<SideListbean> filterDateList = new ArrayList<SideListbean>();

        if (TextUtils.isEmpty(filterStr)) {
            // No copy is made here, so the sort below reorders SourceDateList itself.
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            for (SideListbean sortModel : SourceDateList) {
                String name = sortModel.getName();
                if (name.indexOf(filterStr.toString()) != -1
                        || characterParser.makeStringByStringSet(
                        characterParser.getPinyin(name)
                ).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        // The company code is passed with every update, matching the one the adapter was built
        // with.
        adapter.updateListView(filterDateList,bean.getObject().getCompanyCode());
    }
    /**
     * Requests the users for this company; on code 0 it rebuilds SourceDateList and a new adapter
     * from them.
     */
    private void getlist(){
        showloadDialog();
        String path= UrlConstants.SERVER_IP1+UrlConstants.FIND_TRANSFERLIST_LIST;
        Map<String, String> map = new HashMap<>();
        String userid=BaseApplication.userBean.getUserInfo().getUserId();
        map.put("userId", userid);
        map.put("companyCode", bean.getObject().getCompanyCode());
        HttpUtil.requestGet(path, map, new RequestListenter() {
            JSONObject jsonObject;
            @Override
            public void onSuccess(String jsonString) {
                Log.d("====jsonString",jsonString);
                closeloadDialog();
                // A new list is made for each response, so a repeated load never keeps users from
                // the previous one.
                userlist = new ArrayList<AddMyHelperListBean.UbuListEntity.UserListEntity>();
                try {
                    jsonObject = new JSONObject(jsonString);
                    // getInt and getString throw JSONException when a key is missing. That ends
                    // the parse in the catch below, so no new list or adapter is built.
                    code = jsonObject.getInt("code");
                    message = jsonObject.getString("message");
                    Log.d("===code",""+code);
                    if(code==0){
                        // The response groups its users: ubuList is an array of groups, each with
                        // its own userList array, and all groups are flattened into one list here.
                        JSONArray array = jsonObject.getJSONArray("ubuList");
                        Log.d("===array",""+array.length());
                        for (int i = 0; i < array.length(); i++) {
                            JSONArray array2 = array.getJSONObject(i).getJSONArray("userList");

                            for (int j = 0; j < array2.length(); j++) {


                                JSONObject jsonobject = array2.getJSONObject(j);
                                // Users with an empty nickName are skipped, so every listed entry
                                // has a name for pinyin sorting and search.
                                if (TextUtils.isEmpty(jsonobject.getString("nickName"))) {
                                } else {
                                    AddMyHelperListBean.UbuListEntity.UserListEntity userlistInfo = new AddMyHelperListBean.UbuListEntity.UserListEntity();
                                    userlistInfo.setDepName(jsonobject.getString("depName"));
                                    userlistInfo.setNickName(jsonobject.getString("nickName"));
                                    userlistInfo.setCompanyCode(jsonobject.getString("companyCode"));
                                    userlistInfo.setFilePath(jsonobject.getString("filePath"));
                                    userlistInfo.setId(jsonobject.getInt("id"));
                                   userlist.add(userlistInfo);
                                }

                            }

                        }
                        SourceDateList = filledData(userlist);
                        // The list is sorted before the adapter gets it, so the first display is
                        // already in letter order.
                        Collections.sort(SourceDateList, pinyinComparator);

                        adapter = new CompanyTransferListAdapter(CompanyTransferActivity.this, SourceDateList,bean.getObject().getCompanyCode());
                        list_transfer.setAdapter(adapter);
                        adapter.updateListView(SourceDateList,bean.getObject().getCompanyCode());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String response) {
                // On failure only the dialog closes; the adapter stays as it was and no message is
                // shown.
                closeloadDialog();
            }
        });
    }


}
