/*
 * Renders a ranking list of companies, each row with a rank number, logo, name, step figure and
 * like count, and shades the row of companycode light gray. Tapping a row's like area sends a like
 * request and flips the checkbox at once. The server reply then sets the like count and checkbox,
 * and if the liked company is companycode, posts message 2002 with the LikesBean to the owner's
 * handler. Tapping the row itself fetches company data with a GET and, on code 0, opens a
 * MoreRankDialogTools built from the list entry and the returned average step. onRefresh replaces
 * the list, company code and handler together.
 */
package com.calbelio.health.healthplatform.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.bean.GetDialogInfoBean;
import com.calbelio.health.healthplatform.bean.LikesBean;
import com.calbelio.health.healthplatform.bean.RefreshListBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.tools.ImageLoaderTool;
import com.calbelio.health.healthplatform.tools.MoreRankDialogTools;
import com.calbelio.health.healthplatform.tools.NetworkUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description: 排行榜adapter
 */
public class RankingAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<RefreshListBean.BeanEntity.ListEntity> stringArr;

    /**
     * Code of the company whose row is highlighted; empty or null means no row is highlighted.
     */
    private String companycode;
    /**
     * Supplied by the owner; it receives message 2002 after a successful like on the highlighted
     * company.
     */
    private Handler handler;
    private Gson gson;
    private LikesBean likesbean;
    /**
     * Shared by all rows and callbacks, so each write overwrites the last; they hold only the
     * latest row's like status or the latest response code.
     */
    private int statusoflikes;
    private int code;

    public RankingAdapter(Context mContext, List<RefreshListBean.BeanEntity.ListEntity> stringArr, String companycode, Handler handler) {
        context = mContext;
        this.stringArr = stringArr;
        this.companycode = companycode;
        this.handler = handler;
        inflater = LayoutInflater.from(context);
        gson = new Gson();
    }

    public void onRefresh(List<RefreshListBean.BeanEntity.ListEntity> stringArr, String companycode, Handler handler) {
        this.stringArr = stringArr;
        this.companycode = companycode;
        this.handler = handler;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // stringArr must be non-null here.
        return stringArr.size();
    }

    @Override
    public Object getItem(int position) {
        return stringArr.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View view = convertView;
        if (convertView == null) {
            view = inflater.inflate(R.layout.adapter_ranking, parent, false);
            holder = new ViewHolder();
            holder.tv_ranking_name = (TextView) view.findViewById(R.id.tv_ranking_name);
            holder.tv_ranking = (TextView) view.findViewById(R.id.tv_ranking);
            holder.tv_average_number = (TextView) view.findViewById(R.id.tv_average_number);
            holder.tv_praise = (TextView) view.findViewById(R.id.tv_praise);
            holder.layout_cb = (LinearLayout) view.findViewById(R.id.layout_cb);
            holder.cb_thumb = (CheckBox) view.findViewById(R.id.cb_thumb);
            holder.cimg_ranking_bg = (CircleImageView) view.findViewById(R.id.cimg_ranking_bg);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        Log.v("--=--", "companycode = 0  -----------------------------------");

        // Every branch sets the background on each bind, so a recycled view that was highlighted
        // for another company turns white again.
        if (!TextUtils.isEmpty(companycode)) {
            Log.v("--=--", "companycode = " + stringArr.get(position).getCompanyCode());
            if (companycode.equals(stringArr.get(position).getCompanyCode())) {
                Log.v("--=--", "companycode = 1111");
                view.setBackgroundColor(context.getResources().getColor(R.color.lightgray));
            } else {
                Log.v("--=--", "companycode = 2222");
                view.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
        } else {
            view.setBackgroundColor(context.getResources().getColor(R.color.white));
        }


        // An empty image path is replaced by the literal text "null" before loading; icon_company
        // is passed as both the placeholder and the error image.
        String url = !TextUtils.isEmpty(stringArr.get(position).getImagePath()) ? stringArr.get(position).getImagePath() : "null";
        ImageLoaderTool.load(context, holder.cimg_ranking_bg, url, R.drawable.icon_company, R.drawable.icon_company);

        // The rank comes from the position, not from the data: position 0 shows "1" and position 9
        // shows "10", so the list must arrive already sorted.
        holder.tv_ranking.setText((position+1) + "");

        // Positions 0, 1 and 2, the top three ranks, get font_color_f79d4d for the step figure;
        // all other positions get font_color_aab9cf.
        if (position < 3) {
            holder.tv_average_number.setTextColor(context.getResources().getColor(R.color.font_color_f79d4d));
        } else {
            holder.tv_average_number.setTextColor(context.getResources().getColor(R.color.font_color_aab9cf));
        }
        holder.tv_ranking_name.setText(stringArr.get(position).getName());
        holder.tv_average_number.setText(stringArr.get(position).getStep() + "");
        TextPaint tp = holder.tv_average_number.getPaint();
        tp.setFakeBoldText(true); // 设置TextView字体为粗体

        holder.tv_praise.setText(stringArr.get(position).getLikes() + "");

        // A status of 0 shows the checkbox unchecked; any other value shows it checked.
        statusoflikes = stringArr.get(position).getStatusOfLikes();
        if (statusoflikes == 0) {
            holder.cb_thumb.setChecked(false);
        } else {
            holder.cb_thumb.setChecked(true);
        }

        // The listener closes over holder1, which ties the like response to the views bound here.
        final ViewHolder holder1 = holder;
        holder.layout_cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Without network the tap does nothing: no request is sent and the checkbox is not
                // toggled.
                if (NetworkUtils.isAvailable(context)) {
                    // BaseApplication.userBean must already hold user info with an id.
                    String userid = BaseApplication.userBean.getUserInfo().getUserId();
                    // The request is sent before the toggle, so the toggle is an immediate local
                    // change that onSuccess later overwrites with the server's status.
                    likes(userid, stringArr.get(position).getCompanyCode(), holder1, position);

                    if (holder1.cb_thumb.isChecked()) {
                        holder1.cb_thumb.setChecked(false);
                    } else {
                        holder1.cb_thumb.setChecked(true);
                    }
                }
            }
        });


        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = !TextUtils.isEmpty(stringArr.get(position).getImagePath()) ? stringArr.get(position).getImagePath() : "null";
                // Always sends the tag "company" and an empty deptId; the image url falls back to
                // "null" the same way as for the logo.
                getdialoginfo(stringArr.get(position).getCompanyCode(), "company", "", url,position);
            }
        });


        return view;
    }

    private void getdialoginfo(String companyCode, String tag, final String deptId, final String imageurl,final int position) {
        Map<String, String> map = new HashMap<>();
        final  String url = UrlConstants.SERVER_IP1 + UrlConstants.FIND_COMPANY_FORM_URL;
        map.put("companyCode", companyCode);
        map.put("tag", tag);
        map.put("deptId", deptId);

        //GET
        HttpUtil.requestGet(url, map, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                Log.d("=====info", jsonString);
                GetDialogInfoBean infobean;
                Gson gson = new Gson();
                infobean = gson.fromJson(jsonString, GetDialogInfoBean.class);
                // Writes the shared code field; only code 0 opens a dialog, while other codes and
                // failures show nothing.
                code = infobean.getCode();
                if (code == 0) {
                    // Name, area, industry and count come from the list entry at the captured
                    // position, while the average step comes from the response.
                    new MoreRankDialogTools(context, imageurl,stringArr.get(position).getName(),
                            stringArr.get(position).getAreaName(),stringArr.get(position).getIndustryName(),String.valueOf(infobean.getAvgStep())
                            ,String.valueOf(stringArr.get(position).getCount()),0) {
                    };
                }
            }

            @Override
            public void onFailure(String response) {
            }
        });
    }

    private void likes(String likerId, String beLikedCompanyCode, final ViewHolder holder, final int position) {
        Map<String, String> map = new HashMap<>();
        map.put("likerId", likerId);
        map.put("beLikedCompanyCode", beLikedCompanyCode);

        // The body is a JSON object with the keys likerId and beLikedCompanyCode.
        String json = gson.toJson(map);

        String path = UrlConstants.SERVER_IP1 + UrlConstants.USER_LIKES_URL;
        HttpUtil.requestPostJson(path, json, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                Log.d("====jsonString", jsonString);
                likesbean = gson.fromJson(jsonString, LikesBean.class);
                code = likesbean.getCode();
                if (code == 0) {
                    holder.tv_praise.setText(likesbean.getBean().getLikes() + "");
                    // Status 1 checks the box and 0 unchecks it; any other value leaves the box as
                    // the local toggle set it.
                    if (likesbean.getBean().getStatus() == 1) {
                        holder.cb_thumb.setChecked(true);

                    } else if (likesbean.getBean().getStatus() == 0) {
                        holder.cb_thumb.setChecked(false);
                    }

                    // Only a like on the highlighted company is reported to the owner, as message
                    // 2002 with the LikesBean as its object.
                    if (companycode.equals(stringArr.get(position).getCompanyCode())) {
                        handler.sendMessage(handler.obtainMessage(2002, likesbean));
                    }
                } else {
                    // A non-zero code shows the server's message as a short toast, and the
                    // checkbox is not reset here.
                    Toast.makeText(context, likesbean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String response) {
                // A failure is only logged, so the checkbox keeps its toggled state.
                Log.d("============失败", response);
            }
        });
    }

    static class ViewHolder {
        TextView tv_ranking_name;
        TextView tv_ranking;
        TextView tv_average_number;
        TextView tv_praise;
        CheckBox cb_thumb;
        CircleImageView cimg_ranking_bg;
        LinearLayout layout_cb;
    }
}
