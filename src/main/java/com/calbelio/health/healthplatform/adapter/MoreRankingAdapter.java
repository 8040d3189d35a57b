/*
 * Binds ranking rows into a list, where myflag picks the mode: 0 for companies, 1 for departments,
 * 2 for people. The row that belongs to the logged-in user's company, department or user id is
 * highlighted. Each row shows rank, name, step count, like count and a thumb checkbox. Tapping the
 * thumb area posts a like request through likes(). Tapping the row either fetches detail through
 * getdialoginfo() for company and department rows or opens the personal introduction screen. Like
 * results from the server are written back into the shared list so later rebinds show them. The
 * host Handler gets message 2002 when the liked item is the user's own. onRefresh swaps the data
 * and mode values and redraws.
 */
package com.calbelio.health.healthplatform.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.calbelio.health.healthplatform.activity.PersonalIntroductionActivity;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.bean.GetDialogInfoBean;
import com.calbelio.health.healthplatform.bean.LikesBean;
import com.calbelio.health.healthplatform.bean.MoreRankingBean;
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
 * 排行榜公司adapter
 */
public class MoreRankingAdapter extends BaseAdapter {
    private Context context;
    /**
     * Backing rows, shared with likes(), which writes updated like counts and status into them;
     * onRefresh replaces the whole list.
     */
    private List<MoreRankingBean.BeanEntity.ListEntity> stringArr;
    private LayoutInflater inflater;
    private int myflag;//页面哪个页面
    private String companycode;//登录人的公司code

    private String myuserid;//登录人的userid
    //点赞状态
    private int statusoflikes;
    /**
     * Result code of the most recent like or detail request; each response callback overwrites it,
     * so it only holds the latest one.
     */
    private int code;
    /**
     * Last parsed like response; it is also the object sent to the handler with message 2002.
     */
    private LikesBean likesbean;
    private String dpid;
    /**
     * Chooses the placeholder icon: 0 for company, anything else for personal. The constructor
     * does not set it, so it stays 0 until onRefresh supplies a value.
     */
    private int titleflag;
    private Gson gson;
    /**
     * Supplied by the host screen; it receives what=2002 messages after a successful like on the
     * user's own entry.
     */
    private Handler handler;

    /**
     * Sets up everything except titleflag; the Gson instance created here is reused for like
     * requests and responses.
     */
    public MoreRankingAdapter(Context mContext, List<MoreRankingBean.BeanEntity.ListEntity> stringArr, int myflag, String companycode, String dpid, String myuserid, Handler handler) {
        context = mContext;
        this.stringArr = stringArr;
        this.myflag = myflag;
        this.companycode = companycode;
        this.dpid = dpid;
        this.myuserid = myuserid;
        this.handler = handler;
        inflater = LayoutInflater.from(context);
        gson = new Gson();
    }

    /**
     * Replaces the data and every mode value, including titleflag, then calls notifyDataSetChanged
     * so visible rows rebind with the new highlight rules.
     */
    public void onRefresh(List<MoreRankingBean.BeanEntity.ListEntity> stringArr, int myflag, String companycode, String dpid, String myuserid, Handler handler, int titleflag) {
        this.stringArr = stringArr;
        this.myflag = myflag;
        this.companycode = companycode;
        this.dpid = dpid;
        this.myuserid = myuserid;
        this.handler = handler;
        this.titleflag = titleflag;
        Log.d("===flag", "" + myflag);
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
        // Rows have no stable ids, so the position is used as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View converView = convertView;
        final ViewHolder holder;
        // Holder pattern: inflate and look up the views once, then reuse the tag on recycled rows.
        if (converView == null) {
            converView = inflater.inflate(R.layout.adapter_ranking, parent, false);
            holder = new ViewHolder();
            holder.tv_ranking_name = (TextView) converView.findViewById(R.id.tv_ranking_name);
            holder.tv_ranking = (TextView) converView.findViewById(R.id.tv_ranking);
            holder.tv_average_number = (TextView) converView.findViewById(R.id.tv_average_number);
            holder.tv_praise = (TextView) converView.findViewById(R.id.tv_praise);
            holder.layout_cb = (LinearLayout) converView.findViewById(R.id.layout_cb);
            holder.cb_thumb = (CheckBox) converView.findViewById(R.id.cb_thumb);
            holder.cimg_ranking_bg = (CircleImageView) converView.findViewById(R.id.cimg_ranking_bg);
            converView.setTag(holder);
        } else {
            holder = (ViewHolder) converView.getTag();
        }
        // Highlight rule by mode: company rows match on company code, department rows on company
        // code plus department id, and person rows on user id. Matches get light gray, others
        // white. With an empty companycode, modes 0 and 1 set no background here.
        if (myflag == 0) {
            if (!TextUtils.isEmpty(companycode)) {
                if (companycode.equals(stringArr.get(position).getCompanyCode())) {
                    converView.setBackgroundColor(context.getResources().getColor(R.color.lightgray));
                } else {
                    converView.setBackgroundColor(context.getResources().getColor(R.color.white));
                }
            }
        } else if (myflag == 1) {

            if (!TextUtils.isEmpty(companycode)) {
                // The row's department id is turned into a string before it is compared with dpid,
                // e.g. department 12 matches dpid "12".
                if (companycode.equals(stringArr.get(position).getCompanyCode()) && dpid.equals(String.valueOf(stringArr.get(position).getDeptId()))) {
                    converView.setBackgroundColor(context.getResources().getColor(R.color.lightgray));
                } else {
                    converView.setBackgroundColor(context.getResources().getColor(R.color.white));
                }
            }
        } else if (myflag == 2) {
            Log.d("===myuserid", myuserid);
            Log.d("===myuserids", String.valueOf(stringArr.get(position).getUserId()));
            // Person mode compares user ids as strings, without the empty check used for the other
            // modes.
            if (myuserid.equals(String.valueOf(stringArr.get(position).getUserId()))) {
                converView.setBackgroundColor(context.getResources().getColor(R.color.lightgray));
            } else {
                converView.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
        }
        // An empty image path is replaced by the literal text "null"; the loader also gets the
        // company or personal icon as its placeholder and error image.
        String img = "null";
        if (!TextUtils.isEmpty(stringArr.get(position).getImagePath())) {
            img = stringArr.get(position).getImagePath();
        } else {
            img = "null";
        }
        //获取公司或者个人的logo
        if (titleflag == 0) {
            //公司
            ImageLoaderTool.load(context, holder.cimg_ranking_bg, img, R.drawable.icon_company, R.drawable.icon_company);
        } else {
            //个人
            ImageLoaderTool.load(context, holder.cimg_ranking_bg, img, R.drawable.icon_personal, R.drawable.icon_personal);
        }
        // Rank is one-based: position 0 shows "1".
        holder.tv_ranking.setText(position + 1 + "");
        // Positions 0, 1 and 2, the top three, color the step count with the first color; all
        // later rows use the second.
        if (position < 3) {
            holder.tv_average_number.setTextColor(context.getResources().getColor(R.color.font_color_f79d4d));
        } else {
            holder.tv_average_number.setTextColor(context.getResources().getColor(R.color.font_color_aab9cf));
        }
        holder.tv_ranking_name.setText(stringArr.get(position).getName());
        holder.tv_average_number.setText(stringArr.get(position).getStep() + "");
        //加粗
        TextPaint tp = holder.tv_average_number.getPaint();
        // Fake bold is set on the view's paint on every bind, so recycled rows keep it too.
        tp.setFakeBoldText(true);

        holder.tv_praise.setText(stringArr.get(position).getLikes() + "");
        //获取当前的点赞状态
        statusoflikes = stringArr.get(position).getStatusOfLikes();
        if (statusoflikes == 0) {
            holder.cb_thumb.setChecked(false);
        } else {
            holder.cb_thumb.setChecked(true);
        }


        final ViewHolder finalHolder = holder;
        // The click target is the surrounding layout, not the checkbox; when the network check
        // fails, the click does nothing.
        holder.layout_cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isAvailable(context)) {
                    //点赞请求
                    String userid = BaseApplication.userBean.getUserInfo().getUserId();
                    // Sends only the ids each mode needs: company code for 0, department id plus
                    // company code for 1, user id for 2. The liker is always the logged-in user
                    // from BaseApplication.
                    if (myflag == 0) {
                        likes(myflag, userid, null, null, stringArr.get(position).getCompanyCode(), finalHolder, position);
                    } else if (myflag == 1) {
                        likes(myflag, userid, null, String.valueOf(stringArr.get(position).getDeptId()), stringArr.get(position).getCompanyCode(), finalHolder, position);
                    } else if (myflag == 2) {
                        likes(myflag, userid, String.valueOf(stringArr.get(position).getUserId()), null, null, finalHolder, position);
                    }
                    //改变点赞状态
                    if (finalHolder.cb_thumb.isChecked()) {
                        finalHolder.cb_thumb.setChecked(false);
                    } else {
                        finalHolder.cb_thumb.setChecked(true);
                    }

                }
            }
        });


        //点击显示头像的dialog
        converView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Company and department rows ask the server for detail before building the
                // dialog; person rows open PersonalIntroductionActivity with the user id as a
                // string extra.
                if (myflag == 0 || myflag == 1) {
                    String img = "null";
                    if (!TextUtils.isEmpty(stringArr.get(position).getImagePath())) {
                        img = stringArr.get(position).getImagePath();
                    } else {
                        img = "null";
                    }
                    if (myflag == 0) {
                        getdialoginfo(stringArr.get(position).getCompanyCode(), "company", "", img, position);
                    } else {
                        // Department lookups pass the department id; company lookups pass an empty
                        // string instead.
                        getdialoginfo(stringArr.get(position).getCompanyCode(), "department", String.valueOf(stringArr.get(position).getDeptId()), img, position);
                    }
                } else {
                    Intent intent = new Intent(context, PersonalIntroductionActivity.class);
                    intent.putExtra("userId", String.valueOf(stringArr.get(position).getUserId()));
                    context.startActivity(intent);
                }

            }
        });
        return converView;
    }

    /**
     * Cached child views of one row, kept as the row's tag.
     */
    static class ViewHolder {
        TextView tv_ranking_name;
        TextView tv_ranking;
        TextView tv_average_number;
        TextView tv_praise;
        LinearLayout layout_cb;
        CheckBox cb_thumb;
        CircleImageView cimg_ranking_bg;
    }

    /**
     * 获取对方资料
     *
     * @param companyCode
     * @param tag         company-公司 department-部门
     * @param deptId      查部门时部门ID为必填，公司不用填
     */
    private void getdialoginfo(String companyCode, String tag, String deptId, String img, int position) {
        // Builds a GET query of companyCode, tag and deptId. Only the average step comes from the
        // response; name, area, industry and count are read from the row at position when the
        // response arrives.
        Map<String, String> hashMap = new HashMap<>();
        String urlPath = UrlConstants.SERVER_IP1 + UrlConstants.FIND_COMPANY_FORM_URL;
        hashMap.put("companyCode", companyCode);
        hashMap.put("tag", tag);
        hashMap.put("deptId", deptId);
        HttpUtil.requestGet(urlPath, hashMap, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                Log.d("=====info", jsonString);
                Gson gson = new Gson();
                GetDialogInfoBean infobean = gson.fromJson(jsonString, GetDialogInfoBean.class);
                code = infobean.getCode();
                if (code == 0) {
                    // The dialog object is created only when the response code is 0; any other
                    // code, or a failed request, produces nothing.
                    new MoreRankDialogTools(context, img, stringArr.get(position).getName(), stringArr.get(position).getAreaName(), stringArr.get(position).getIndustryName(), String.valueOf(infobean.getAvgStep()), String.valueOf(stringArr.get(position).getCount()), myflag) {
                    };

                }
            }

            @Override
            public void onFailure(String response) {
            }
        });
    }

    /**
     * @param myflag            0-表示公司，1-表示部门，2-表示个人
     * @param likerId           点赞人userId
     * @param beLikedId         被点赞人的id
     * @param beLikedDeptId     被点赞的部门id
     * @param beLikedCompanyCode 被点赞的公司code
     */
    private void likes(int myflag, String likerId, String beLikedId, String beLikedDeptId, String beLikedCompanyCode, final ViewHolder holder, final int position) {
        // The parameter shadows the field of the same name; this writes it back so the field and
        // the request mode agree. Callers pass the field's own value.
        MoreRankingAdapter.this.myflag = myflag;
        Map<String, String> map = new HashMap<>();
        String json = null;
        // The JSON body carries likerId plus the target ids for the mode, e.g. mode 1 gives
        // likerId, beLikedDeptId and beLikedCompanyCode. For a mode outside 0 to 2, json stays
        // null.
        if (myflag == 0) {
            //公司
            map.put("likerId", likerId);
            map.put("beLikedCompanyCode", beLikedCompanyCode);
            json = gson.toJson(map);
        } else if (myflag == 1) {
            //部门
            map.put("likerId", likerId);/*登录人Id*/
            map.put("beLikedDeptId", beLikedDeptId);/*部门Id*/
            map.put("beLikedCompanyCode", beLikedCompanyCode);/*公司*/
            json = gson.toJson(map);
        } else if (myflag == 2) {
            //个人
            map.put("likerId", likerId);/*userId*/
            map.put("beLikedId", beLikedId);/*被点赞userId*/
            json = gson.toJson(map);
        }
        Log.d("===json", json);
        String path = UrlConstants.SERVER_IP1 + UrlConstants.USER_LIKES_URL;
        // The callback updates the holder and position captured when the thumb was clicked.
        HttpUtil.requestPostJson(path, json, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                Log.d("====jsonString", jsonString);
                likesbean = gson.fromJson(jsonString, LikesBean.class);
                code = likesbean.getCode();
                // On code 0 the new count and status are stored in the list first, so later binds
                // match what the holder now shows.
                if (code == 0) {
                    stringArr.get(position).setLikes(likesbean.getBean().getLikes());
                    stringArr.get(position).setStatusOfLikes(likesbean.getBean().getStatus());
                    //点赞后的点赞数量
                    holder.tv_praise.setText(likesbean.getBean().getLikes() + "");
                    //0取消点赞，1点赞
                    if (likesbean.getBean().getStatus() == 1) {
                        //已点赞
                        holder.cb_thumb.setChecked(true);
                    } else if (likesbean.getBean().getStatus() == 0) {
                        //取消点赞
                        holder.cb_thumb.setChecked(false);
                    }
                    // The same own-entry tests as the highlight in getView decide whether the
                    // handler hears about the like. The host screen is told only when the user
                    // likes their own company, department or self.
                    if (myflag == 0) {
                        //公司
                        if (companycode.equals(stringArr.get(position).getCompanyCode())) {
                            handler.sendMessage(handler.obtainMessage(2002, likesbean));
                        }
                    } else if (myflag == 1) {
                        //部门
                        if (companycode.equals(stringArr.get(position).getCompanyCode()) && dpid.equals(String.valueOf(stringArr.get(position).getDeptId()))) {
                            handler.sendMessage(handler.obtainMessage(2002, likesbean));
                        }
                    } else if (myflag == 2) {
                        //个人
                        if (myuserid.equals(String.valueOf(stringArr.get(position).getUserId()))) {
                            handler.sendMessage(handler.obtainMessage(2002, likesbean));
                        }
                    }

                } else {

                    // A nonzero code shows the server's message as a toast; the list is not
                    // updated and the checkbox keeps its flipped state.
                    Toast.makeText(context, likesbean.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(String response) {
                // A failed request is only logged.
                Log.d("============失败", response);
            }
        });
    }
}
