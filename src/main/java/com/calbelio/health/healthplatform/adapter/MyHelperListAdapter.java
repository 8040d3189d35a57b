/*
 * Lists helper users with avatar, nickname, department and a remove button, and handles their
 * removal. getView binds each row through a cached ViewHolder. It wires the button to a
 * confirmation dialog whose confirm callback calls removehelper with that row's user id.
 * removehelper posts the id and, when the server answers with code 0, deletes the matching entry
 * from the adapter's list and calls notifyDataSetChanged. The list is held by reference, so
 * onRefresh swaps in a new list and a successful removal edits whichever list the caller last
 * passed in.
 */
package com.calbelio.health.healthplatform.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.bean.HelperListbean;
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

public class MyHelperListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept as the same reference the caller passed to the constructor or onRefresh, so removals in
     * removehelper also change that caller's list.
     */
    private List<HelperListbean.UserEntity> stringArr;
    private LayoutInflater inflater;

    public MyHelperListAdapter(Context mContext, List<HelperListbean.UserEntity> stringArr) {
        this.context = mContext;
        this.stringArr = stringArr;
        inflater = LayoutInflater.from(context);
    }

    public void onRefresh(List<HelperListbean.UserEntity> stringArr) {
        this.stringArr = stringArr;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return stringArr.size();
    }

    @Override
    public Object getItem(int position) {
        return stringArr.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so after a row above it is removed, an id names a different
        // user.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its views looked up once, then the holder is stored as the
        // tag; a recycled row gets its holder back from the tag without another findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_myhelper_item, parent, false);
            holder = new ViewHolder();
            holder.tv_myhelper_name = (TextView) convertView.findViewById(R.id.tv_myhelper_name);
            holder.tv_nyhelper_dp_name = (TextView) convertView.findViewById(R.id.tv_nyhelper_dp_name);
            holder.iv_myhelper_title = (CircleImageView) convertView.findViewById(R.id.iv_myhelper_title);
            holder.btn_myhelper_remove = (Button) convertView.findViewById(R.id.btn_myhelper_remove);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String url;
        // A null or empty file path is replaced by the text "null", so the loader always receives
        // a non-empty string; icon_personal is passed for both drawable arguments.
        if (!TextUtils.isEmpty(stringArr.get(position).getFilePath())) {
            url = stringArr.get(position).getFilePath();
        } else {
            url = "null";
        }
        ImageLoaderTool.load(context,
                holder.iv_myhelper_title, url, R.drawable.icon_personal, R.drawable.icon_personal);

        holder.tv_myhelper_name.setText(stringArr.get(position).getNickName());
        holder.tv_nyhelper_dp_name.setText(stringArr.get(position).getDepName());
        // The listener is set on every bind, replacing the one from the row's earlier use, so a
        // recycled button acts on the position bound now.
        holder.btn_myhelper_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final HelperListbean.UserEntity entity = stringArr.get(position);
                new RemoveHelperDialogTools(context, "确定解除" + entity.getNickName() + "的公司助手身份吗？", "确定", "取消", R.drawable.empty_gif) {
                    @Override
                    public void dialoConfirm() {
                        // The user is captured when the dialog opens, so later list changes do
                        // not redirect the removal to another row.
                        removehelper(String.valueOf(entity.getId()), position);
                    }

                    @Override
                    public void dialoCancel() {
                    }
                };
            }

        });
        return convertView;
    }

    static class ViewHolder {
        CircleImageView iv_myhelper_title;
        TextView tv_myhelper_name;
        TextView tv_nyhelper_dp_name;
        Button btn_myhelper_remove;
    }

    /**
     * Posts the removal, and on a zero code drops the row with the given user id and redraws the
     * list. Any other code shows the server message and leaves the list unchanged.
     */
    private void removehelper(final String userid, final int position) {
        // The request carries one field, userId, holding the id as text.
        Map<String, String> map = new HashMap<>();
        map.put("userId", userid);
        String path = UrlConstants.SERVER_IP1 + UrlConstants.DELETE_COMPANY_ASSISTANT;
        HttpUtil.requestPost(path, map, new RequestListenter() {
            JSONObject jsonObject;

            @Override
            public void onSuccess(String jsonString) {
                Log.d("======json", jsonString);
                try {
                    jsonObject = new JSONObject(jsonString);
                    // A reply missing code or message throws JSONException, which is only printed
                    // below, so the user gets no toast and the list stays as it was.
                    int code = jsonObject.getInt("code");
                    String message = jsonObject.getString("message");
                    if (code == 0) {
                        Toast.makeText(context, "解除成功", Toast.LENGTH_SHORT).show();
                        // Removes by id, so earlier removals that shifted the list do not matter.
                        for (int i = 0; i < stringArr.size(); i++) {
                            // Ids are compared as strings and the loop stops at the first match:
                            // with ids 5, 7, 9 and userid "7" the list becomes 5, 9, and a
                            // duplicated id would lose only one entry.
                            if (userid.equals(String.valueOf(stringArr.get(i).getId()))) {
                                stringArr.remove(i);
                                break;
                            }
                        }
                        notifyDataSetChanged();
                    } else {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String response) {
                // A failed request is only logged: no toast and no change to the list.
                Log.d("============失败", response);
            }
        });
    }
}
