/*
 * Lists people sorted by their sort letters, shows a letter header above the first row of each
 * letter, and on a tap asks in a dialog whether to make that person the company assistant. On
 * confirm, addmyhelper posts the user id and company code; when the reply code is 0 the row is
 * removed locally, from list alone when flag is 0, or from list and then list1 when flag is 1. The
 * lists and flag come from the constructor and the two updateListView methods.
 */
package com.calbelio.health.healthplatform.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.bean.SideListbean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.tools.ImageLoaderTool;
import com.calbelio.health.healthplatform.tools.RemoveHelperDialogTools;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SectionIndexer is used only for the header lookup in getView; getSections returns null.
 */
public class AddHelperListadapter extends BaseAdapter implements SectionIndexer {
    private List<SideListbean> list = null;
    /**
     * Consulted only when flag is 1, to drop the same user id after a success; it stays null
     * unless the three-argument updateListView set it.
     */
    private List<SideListbean> list1 = null;
    private Context mContext;
    private String companycode;
    /**
     * Defaults to 0; a value other than 0 or 1 leaves both lists unchanged after a success.
     */
    private int flag;

    public AddHelperListadapter(Context mContext, List<SideListbean> list,String companycode) {
        this.mContext = mContext;
        this.list = list;
        this.companycode = companycode;
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     *
     * @param list
     */
    @SuppressWarnings("all")
    public void updateListView(List<SideListbean> list,int flag) {
        this.list = list;
        this.flag = flag;
        notifyDataSetChanged();
    }
    @SuppressWarnings("all")
    public void updateListView(List<SideListbean> list,List<SideListbean> list1,int flag) {
        this.list = list;
        this.list1 = list1;
        this.flag = flag;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // list must be non-null here, since the constructor and updateListView store whatever they
        // are given.
        return this.list.size();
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
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.add_helper_list_item, null);
            viewHolder.tv_addhelper_item_title = view.findViewById(R.id.tv_addhelper_item_title);
            viewHolder.iv_addhelper_title = view.findViewById(R.id.iv_addhelper_title);
            viewHolder.tv_addhelper_name = view.findViewById(R.id.tv_addhelper_name);
            viewHolder.tv_addhelper_dp_name = view.findViewById(R.id.tv_addhelper_dp_name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // 根据position获取首字母作为目录catagory
        int section = getSectionForPosition(position);
        // 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
        if (position == getPositionForSection(section)) {
            // This row is the first of its section, so it carries the header text taken from its
            // sort letters.
            viewHolder.tv_addhelper_item_title.setVisibility(View.VISIBLE);
            viewHolder.tv_addhelper_item_title.setText(mContent.getSortLetters());
        } else {
            viewHolder.tv_addhelper_item_title.setVisibility(View.GONE);
        }
        String url;
        if(!TextUtils.isEmpty(list.get(position).getImgurl())){
            url = list.get(position).getImgurl();
        }else{
            // An empty or null image url is replaced by the literal text "null"; the personal icon
            // serves as both placeholder and error image.
            url = "null";
        }
        ImageLoaderTool.load(mContext, viewHolder.iv_addhelper_title,url, R.drawable.icon_personal, R.drawable.icon_personal);
        viewHolder.tv_addhelper_name.setText(list.get(position).getName());
        viewHolder.tv_addhelper_dp_name.setText(list.get(position).getDpname());
        // The listener is set again on each bind so a recycled row acts on its current position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new RemoveHelperDialogTools(mContext, "确定将"+list.get(position).getName()+"设置为公司助手吗？", "确定", "取消", R.drawable.empty_smile_gif) {
                    @Override
                    public void dialoConfirm() {
                        // Uses the position captured at bind time, both for the user id sent and
                        // for the row removed on success.
                        addmyhelper(list.get(position).getUserid(),companycode,position);
                    }

                    @Override
                    public void dialoCancel() {

                    }
                };
            }
        });
        return view;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section is the raw char code of the first sort letter, for example 65 for "A"; an
        // empty sort string throws here.
        return list.get(position).getSortLetters().charAt(0);
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
        // Linear scan for the first row whose uppercased first sort letter equals section, which
        // in a letter-sorted list is the start of that letter's group; -1 when none matches.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    private String getAlpha(String str) {
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        // 正则表达式，判断首字母是否是英文字母
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }


    final static class ViewHolder {
        TextView tv_addhelper_item_title,tv_addhelper_name,tv_addhelper_dp_name;
        CircleImageView iv_addhelper_title;
    }

    /**
     * 设置公司助手
     */
    private void addmyhelper(String userid, String companycode,int position){
        Map<String,String> map = new HashMap<>();
        map.put("userId",userid);
        map.put("companyCode",companycode);
        String path = UrlConstants.SERVER_IP1 + UrlConstants.ADD_COMPANY_ASSISTANT;
        // The callbacks read list, list1, flag and position when the reply arrives, so they act on
        // whatever those hold at that moment.
        HttpUtil.requestPost(path, map, new RequestListenter() {
            JSONObject jsonObject;
            @Override
            public void onSuccess(String json) {
                Log.d("======json",json);
                try {
                    jsonObject = new JSONObject(json);
                    int code = jsonObject.getInt("code");
                    String message = jsonObject.getString("message");

                    // Code 0 means success; any other code shows the server's message in a toast.
                    if(code ==0){
                        Toast.makeText(mContext, "设置成功", Toast.LENGTH_SHORT).show();
                        if (flag == 1){
                            // The user id is read before the removal because list.remove(position)
                            // shifts later rows down.
                            String s1 = list.get(position).getUserid();

                            list.remove(position);
                            for (int i = 0;i < list1.size();i++){
                                String s2 = list1.get(i).getUserid();
                                if (s1.equals(s2)){
                                    // Only the first matching userid is removed from list1.
                                    list1.remove(i);
                                    break;
                                }
                            }
                            // list and list1 are the same list after the search box is cleared,
                            // so the row may already be gone from list1; the list is redrawn
                            // either way.
                            notifyDataSetChanged();


                        }else if (flag == 0){
                            // With flag 0 only list changes.
                            list.remove(position);
                            notifyDataSetChanged();
                        }


                    } else {
                        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON or lacks code or message is only logged, with no
                    // toast.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String error) {
                // Network failures are only logged; the user sees no message.
                Log.d("============失败",error);
            }
        });
    }

}
