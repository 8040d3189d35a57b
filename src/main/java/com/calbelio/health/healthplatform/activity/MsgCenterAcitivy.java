/*
 * Shows the signed-in user's messages in a two-tab slide list and sends a tapped message on to a
 * company screen. postData fetches every message once the views exist. setDate then splits them by
 * read flag into messages ("1", first tab) and messagesOver ("0", second tab), sets the badge from
 * messagesOver's size and refreshes the adapter with the list FLAG selects. The tab listener flips
 * FLAG and swaps the adapter's list, and onItemClick indexes that same list. A tap on a second-tab
 * item posts an update and rebuilds both lists from the reply, while company messages first ask
 * the server which screen to open.
 */
package com.calbelio.health.healthplatform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.adapter.MsgCenterAdapter;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.GotoCompanyBean;
import com.calbelio.health.healthplatform.bean.MessageBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.view.SlideListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgCenterAcitivy extends BaseActivity implements AdapterView.OnItemClickListener {

    private TextView tv_read_num;
    private RadioGroup rg_groups;
    private RadioButton rb_one, rb_two;
    private MsgCenterAdapter adapter;
    private SlideListView lv;
    /**
     * Rebuilt on each setDate call and handed to the adapter. Entries with readFlg "1" go to
     * messages, "0" to messagesOver, and any other value to neither.
     */
    private List<MessageBean.MessagesBean> messages, messagesOver;
    private Intent intent;
    /**
     * False while rb_one's tab is selected, true for rb_two's. It decides which list setDate and
     * onItemClick use and whether a tap calls putUpudateMessage.
     */
    private Boolean FLAG = false;
    private MessageBean bean = new MessageBean();

    @Override
    public int setRootViewId() {
        return R.layout.activity_msg_center;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tv_read_num = (TextView) findViewById(R.id.tv_read_num);
        // Order matters: initGroup and initSlv create the buttons, badge and adapter that setDate
        // touches when the response arrives.
        initGroup();
        initSlv();
        postData();
    }

    private void postData() {
        showloadDialog();
        Map<String, String> map = new HashMap<>();
        // Expects BaseApplication.userBean and its user info to be set already; only the user id
        // is sent.
        map.put("userId", BaseApplication.userBean.getUserInfo().getUserId());
        String url = UrlConstants.SERVER_IP4 + UrlConstants.MY_MES_URL;
        HttpUtil.requestPost(url, map, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                closeloadDialog();
                setDate(jsonString);
            }

            @Override
            public void onFailure(String response) {
                closeloadDialog();
            }
        });
    }


    private void setDate(String json) {
        // Fresh lists on every call, so a later response such as the one from putUpudateMessage
        // replaces the earlier split instead of adding to it.
        messages = new ArrayList<>();
        messagesOver = new ArrayList<>();
        Gson gson = new Gson();
        /*解析服务器返回的json数据,并绑定到ListView适配器上*/
        bean = gson.fromJson(json, MessageBean.class);
        if (bean != null) {
            // A non-zero code skips the split and leaves both lists empty, so the badge is hidden
            // and the adapter gets an empty list.
            if (bean.getCode() == 0) {
                // Example: readFlg values "1", "0", "0" give messages a size of 1 and messagesOver
                // a size of 2, so the badge reads 2.
                for (int i = 0; i < bean.getMessages().size(); i++) {
                    if (bean.getMessages().get(i).getReadFlg().equals("1")) {
                        messages.add(bean.getMessages().get(i));
                    } else if (bean.getMessages().get(i).getReadFlg().equals("0")) {
                        messagesOver.add(bean.getMessages().get(i));
                    }
                }
            }
            if (messagesOver.size() == 0) {
                tv_read_num.setVisibility(View.GONE);
            } else {
                tv_read_num.setVisibility(View.VISIBLE);
                tv_read_num.setText("" + messagesOver.size());
            }
            // Refreshes with the visible tab's list. After an update from the second tab, the
            // adapter gets the new messagesOver rather than the first tab's list.
            if (FLAG) {
                adapter.onRefresh(messagesOver);
            } else {
                adapter.onRefresh(messages);
            }
        } else {
            Toast.makeText(this, "bean == null", Toast.LENGTH_SHORT).show();
        }
    }

    private void initGroup() {
        rg_groups = (RadioGroup) findViewById(R.id.rg_groups);
        rb_one = (RadioButton) findViewById(R.id.rb_one);
        rb_two = (RadioButton) findViewById(R.id.rb_two);
        rg_groups.setOnCheckedChangeListener(new OnCheckedChangeListenerImp());
    }

    private void initSlv() {
        messages = new ArrayList<>();
        messagesOver = new ArrayList<>();
        lv = (SlideListView) findViewById(R.id.lv);
        // The adapter starts on the empty messages list. Later lists reach it only through
        // onRefresh.
        adapter = new MsgCenterAdapter(this, messages);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        lv.initSlideMode(SlideListView.MOD_RIGHT);
        // The empty-state view is added to the list's parent and registered through setEmptyView,
        // so the list shows it only while the adapter holds no rows. It starts out GONE.
        View view = LayoutInflater.from(this).inflate(R.layout.view_empty, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_empty);
        tv.setText("您还没有消息哦");
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setVisibility(View.GONE);
        ((ViewGroup) lv.getParent()).addView(view);
        lv.setEmptyView(view);
    }

    @Override
    public void initTitle() {
        setTitle("消息中心");
        setLeftIvClick("返回");
    }

    @Override
    public void onClick(View v) {
        // The base class handles its shared clicks first; only the back icon is handled here.
        super.onClick(v);
        switch (v.getId()) {
            //点击返回
            case R.id.left_iv_click:
                this.finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Indexes the list matching FLAG, which is the one last given to the adapter, so i points
        // at the tapped row. Type "0" only marks the message when it comes from the second tab.
        // Type "1" goes through gotocompany, "2" marks the message if needed and opens
        // CreateCompanyActivity, and "3" shows a toast. Any other type does nothing.
        if ((FLAG ? messagesOver : messages).get(i).getType().equals("0")) {
            if (FLAG) {
                // adapter.getItem(i) supplies the message id string sent to the update endpoint.
                putUpudateMessage(adapter.getItem(i));
            }
        } else if ((FLAG ? messagesOver : messages).get(i).getType().equals("1")) {
            gotocompany(i);
        } else if ((FLAG ? messagesOver : messages).get(i).getType().equals("2")) {
            if (FLAG) {
                putUpudateMessage(adapter.getItem(i));
            }
            intent = new Intent(this, CreateCompanyActivity.class);
            startActivity(intent);
            finish();
        } else if ((FLAG ? messagesOver : messages).get(i).getType().equals("3")) {
            Toast.makeText(this, "该消息已失效", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the user id and message id, then passes the reply to setDate. The reply is therefore
     * parsed as a MessageBean, and both lists and the badge are rebuilt from it.
     */
    private void putUpudateMessage(String messageId) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", BaseApplication.userBean.getUserInfo().getUserId());
        map.put("messageId", messageId);
        String url = UrlConstants.SERVER_IP4 + UrlConstants.MY_UPDATE__MES_URL;
        showloadDialog();
        HttpUtil.requestPost(url, map, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                setDate(jsonString);
                closeloadDialog();
            }

            @Override
            public void onFailure(String response) {
                closeloadDialog();
            }
        });
    }

    private class OnCheckedChangeListenerImp implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Only switching to the second tab refreshes the badge; the first tab leaves it as
            // setDate last set it.
            if (rb_one.getId() == checkedId) {
                switcBg(1);
                FLAG = false;
                adapter.onRefresh(messages);
            } else if (rb_two.getId() == checkedId) {
                switcBg(2);
                FLAG = true;
                adapter.onRefresh(messagesOver);
                if (messagesOver.size() == 0) {
                    tv_read_num.setVisibility(View.GONE);
                } else {
                    tv_read_num.setVisibility(View.VISIBLE);
                    tv_read_num.setText("" + messagesOver.size());
                }
            }
        }
    }

    /**
     * Colors the chosen tab skyblue and the other font_color_8e9db7; any index other than 1 or 2
     * changes nothing.
     */
    void switcBg(int index) {
        if (1 == index) {
            rb_one.setTextColor(getResources().getColor(R.color.skyblue));
            rb_two.setTextColor(getResources().getColor(R.color.font_color_8e9db7));

        } else if (2 == index) {
            rb_one.setTextColor(getResources().getColor(R.color.font_color_8e9db7));
            rb_two.setTextColor(getResources().getColor(R.color.skyblue));
        }
    }

    /**
     * Asks the server for the user's company status and opens a screen by the returned code. Codes
     * 2009 and 2027 open ManagmentCompanyActivity with flag 0 or 1 and the whole reply as a
     * GotoCompanyBean. Code 2010 opens SeeCompanyActivity, 2008 and 2002 open
     * CreateCompanyActivity, and any other code toasts the server message. position is final so
     * the callback can mark that message.
     */
    private void gotocompany(final int position) {
        Map<String, String> map = new HashMap<>();
        String userid=BaseApplication.userBean.getUserInfo().getUserId();
        map.put("userId", userid);
        String path = UrlConstants.SERVER_IP1 + UrlConstants.GOTO_COMPANY_URL;
        HttpUtil.requestGet(path, map, new RequestListenter() {
            // Each gotocompany call makes a new listener, so these fields start fresh per request,
            // with code at 0.
            JSONObject jsonObject;
            int code;
            String message;
            Gson gson = new Gson();

            @Override
            public void onSuccess(String jsonString) {
                // If a JSONException is thrown here, code stays 0 and message stays null, and 0
                // matches none of the branches below, so the final else runs.
                try {
                    jsonObject = new JSONObject(jsonString);
                    code = Integer.parseInt(jsonObject.getString("code"));
                    message = jsonObject.getString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //根据服务器返回的状态码跳转到对应页面
                if (code == Integer.parseInt("2009")) {
                    GotoCompanyBean bean = gson.fromJson(jsonString, GotoCompanyBean.class);
                    // From the second tab, the message is marked through putUpudateMessage before
                    // the new screen opens and this one finishes.
                    if (FLAG) {
                        putUpudateMessage(adapter.getItem(position));
                    }
                    intent = new Intent(MsgCenterAcitivy.this, ManagmentCompanyActivity.class);
                    intent.putExtra("flag", 0);
                    intent.putExtra("company", bean);
                    startActivity(intent);
                    finish();
                } else if (code == Integer.parseInt("2010")) {
                    // Built key by key instead of through Gson. The first missing or mistyped key
                    // stops the remaining setters, and the partly filled object is still passed
                    // on.
                    GotoCompanyBean bean = new GotoCompanyBean();
                    GotoCompanyBean.ObjectEntity object = new GotoCompanyBean.ObjectEntity();
                    try {
                        JSONObject obj = jsonObject.getJSONObject("object");

                        object.setId(obj.getInt("id"));
                        object.setCompanyCode(obj.getString("companyCode"));
                        object.setUserId(obj.getInt("userId"));
                        object.setFullName(obj.getString("fullName"));
                        object.setSortName(obj.getString("sortName"));
                        object.setAreaName(obj.getString("areaName"));
                        object.setIndustryId(obj.getString("industryId"));
                        object.setIndustryName(obj.getString("industryName"));
                        object.setTargetStep(obj.getInt("targetStep"));
                        object.setDepNames(obj.getString("depNames"));
                        object.setFileName(obj.getString("fileName"));
                        object.setFilePath(obj.getString("filePath"));
                        object.setStop(obj.getString("stop"));
                        object.setCreateUser(obj.getString("createUser"));
                        object.setCreateDate(obj.getString("createDate"));
                        object.setDescString(obj.getString("descString"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    bean.setObject(object);
                    if (FLAG) {
                        putUpudateMessage(adapter.getItem(position));
                    }
                    intent = new Intent(MsgCenterAcitivy.this, SeeCompanyActivity.class);
                    intent.putExtra("company", bean);
                    startActivity(intent);
                    finish();
                } else if (code == Integer.parseInt("2008")) {
                    if (FLAG) {
                        putUpudateMessage(adapter.getItem(position));
                    }
                    intent = new Intent(MsgCenterAcitivy.this, CreateCompanyActivity.class);
                    startActivity(intent);
                    finish();
                } else if (code == Integer.parseInt("2002")) {
                    if (FLAG) {
                        putUpudateMessage(adapter.getItem(position));
                    }
                    intent = new Intent(MsgCenterAcitivy.this, CreateCompanyActivity.class);
                    startActivity(intent);
                    finish();
                } else if (code == Integer.parseInt("2027")) {
                    if (FLAG) {
                        putUpudateMessage(adapter.getItem(position));
                    }
                    GotoCompanyBean bean = gson.fromJson(jsonString, GotoCompanyBean.class);
                    intent = new Intent(MsgCenterAcitivy.this, ManagmentCompanyActivity.class);
                    intent.putExtra("flag", 1);
                    intent.putExtra("company", bean);
                    startActivity(intent);
                    finish();
                } else {
                    // Unrecognised codes keep the user on this screen and show the server's
                    // message text.
                    Toast.makeText(MsgCenterAcitivy.this, message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String response) {

            }
        });
    }
}
