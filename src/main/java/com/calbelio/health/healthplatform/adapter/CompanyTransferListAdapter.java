/*
 * Lists members grouped by sort letter and hands the company over to the member the user picks.
 * getView uses getPositionForSection to show a letter header above the first member of each group,
 * and gives every row a click listener that asks for confirmation. Confirming calls transfer,
 * which posts the member's id and the current company code to the server. On success it shows a
 * toast and closes the app's tracked pages through BaseApplication. updateListView replaces both
 * the list and the company code, so a later transfer uses the new code.
 */
package com.calbelio.health.healthplatform.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.bean.SideListbean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.tools.DialogTools;
import com.calbelio.health.healthplatform.tools.ImageLoaderTool;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转交公司：按字母分组的成员列表，点击一行确认后把公司转交给此人
 */
public class CompanyTransferListAdapter extends BaseAdapter {
    /**
     * Must be set before the list is shown; unlike the other adapters here, this one has no empty
     * fallback.
     */
    private List<SideListbean> list;
    private Context mContext;
    /**
     * Sent with every transfer request, and replaced together with the list in updateListView.
     */
    private String companycode;

    public CompanyTransferListAdapter(Context mContext, List<SideListbean> list, String companycode) {
        this.mContext = mContext;
        this.list = list;
        this.companycode = companycode;
    }

    public void updateListView(List<SideListbean> list, String companycode) {
        this.list = list;
        this.companycode = companycode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final SideListbean mContent = list.get(position);
        if (view == null) {
            // The row is inflated without a parent. With no ViewHolder, its children are looked up
            // on every bind.
            view = LayoutInflater.from(mContext).inflate(R.layout.add_helper_list_item, null);
        }
        TextView title = (TextView) view.findViewById(R.id.tv_addhelper_item_title);
        // The header appears only on the first row of its letter group. For sort letters A, A, B,
        // getPositionForSection returns 0 for A and 2 for B, so headers appear at rows 0 and 2.
        if (position == getPositionForSection(mContent.getSortLetters().charAt(0))) {
            title.setVisibility(View.VISIBLE);
            title.setText(mContent.getSortLetters());
        } else {
            title.setVisibility(View.GONE);
        }
        // An empty image url is replaced by the text "null" before loading; both drawable
        // arguments are the personal icon.
        String url = TextUtils.isEmpty(mContent.getImgurl()) ? "null" : mContent.getImgurl();
        ImageLoaderTool.load(mContext, (CircleImageView) view.findViewById(R.id.iv_addhelper_title), url,
                R.drawable.icon_personal, R.drawable.icon_personal);
        ((TextView) view.findViewById(R.id.tv_addhelper_name)).setText(mContent.getName());
        ((TextView) view.findViewById(R.id.tv_addhelper_dp_name)).setText(mContent.getDpname());
        // A new listener is set on each bind, so a recycled row always acts on its current member.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DialogTools(mContext, "", "确定将公司转交给" + mContent.getName() + "吗？", "确定", "取消") {
                    @Override
                    public void dialoConfirm() {
                        // Only confirming starts the request; cancelling does nothing.
                        transfer(mContent.getUserid());
                    }

                    @Override
                    public void dialoCancel() {
                    }
                };
            }
        });
        return view;
    }

    /** 该字母首次出现的位置，没有则 -1 */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            // The stored letter is upper-cased before the comparison. The scan is linear in the
            // list size, and the first match wins.
            if (list.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    private void transfer(String userid) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userid);
        map.put("companyCode", companycode);
        HttpUtil.requestPost(UrlConstants.SERVER_IP1 + UrlConstants.TRANSFER_COMPANY, map, new RequestListenter() {
            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // A code of 0 means success; any other code shows the server's message.
                    if (jsonObject.getInt("code") == 0) {
                        Toast.makeText(mContext, "转交成功", Toast.LENGTH_SHORT).show();
                        // 已不是创建者：关闭公司管理的各页
                        BaseApplication.getInstance().exit();
                    } else {
                        Toast.makeText(mContext, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // If the reply is not valid JSON or lacks these keys, the stack trace is
                    // printed and the user sees nothing.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                // A network failure shows the error text as given.
                Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
