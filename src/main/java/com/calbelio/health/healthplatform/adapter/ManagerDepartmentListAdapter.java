package com.calbelio.health.healthplatform.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.bean.GotoCompanyBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.tools.DialogTools;
import com.calbelio.health.healthplatform.tools.ImageLoaderTool;
import com.calbelio.health.healthplatform.view.SlideListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * List adapter for company members. flag 0 shows pending join requests (approve, refuse, pick a
 * department); any other flag shows members of one department with their average steps, where
 * picking a department moves the member and deleting removes them from the company.
 */
public class ManagerDepartmentListAdapter extends BaseAdapter {
    private List<GotoCompanyBean.MapEntity.UserListEntity> stringArr;
    private List<GotoCompanyBean.MapEntity.DepListEntity> listdpname;
    private LayoutInflater inflater;
    private Context context;
    OptionsPickerView pvOptions;
    private String tx;
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<Integer> options1Itemsid = new ArrayList<>();
    /**
     * The department of the row bound last; the approve button sends its own row's depId, which
     * the picker also writes in flag 0 mode.
     */
    private int dpid;
    private int flag;
    /**
     * Kept from the constructor but never read by this adapter.
     */
    SlideListView manager_dp_list;
    /**
     * Set just before the call dialog is built; the dialog's confirm reads this field, so it dials
     * the number of the last row whose phone button was pressed.
     */
    String phonenumber = "";
    private String companycode;
    private String dpname;
    private Activity activity;
    private static String[] PERMISSIONS_PHONE = {Manifest.permission.CALL_PHONE};

    /**
     * stringArr is held by reference and shrunk in place after successful server calls, so the
     * caller's list changes too. listdpname is expected to carry two leading entries that getdp
     * skips.
     */
    public ManagerDepartmentListAdapter(Activity activity,Context mContext, List<GotoCompanyBean.MapEntity.UserListEntity> stringArr, List<GotoCompanyBean.MapEntity.DepListEntity> listdpname, int flag, String companycode,String dpname,SlideListView manager_dp_list) {
        this.activity=activity;
        this.context = mContext;
        this.stringArr = stringArr;
        this.listdpname = listdpname;
        this.flag = flag;
        this.companycode = companycode;
        this.dpname=dpname;
        this.manager_dp_list=manager_dp_list;
        inflater = LayoutInflater.from(context);
        pvOptions = new OptionsPickerView(context);
    }

    /**
     * Replaces the rows and mode but keeps the department list, company code and picker from the
     * constructor.
     */
    public void onRefresh(Context mContext,List<GotoCompanyBean.MapEntity.UserListEntity> stringArr,int flag, String dpname1) {
        this.context = mContext;
        this.stringArr = stringArr;
        this.flag=flag;
        this.dpname=dpname1;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Throws if stringArr is null; unlike MileageListAdapter there is no null guard.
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.manager_dp_list_item, parent, false);
            holder = new ViewHolder();
            holder.tv_manager_person_name = (TextView) convertView.findViewById(R.id.tv_manager_person_name);
            holder.ibtn_manager_tophone = (ImageButton) convertView.findViewById(R.id.ibtn_manager_tophone);
            holder.tv_manager_step = (TextView) convertView.findViewById(R.id.tv_manager_step);
            holder.btn_manager_delete = (Button) convertView.findViewById(R.id.btn_manager_delete);
            holder.btn_manager_dpname = (Button) convertView.findViewById(R.id.btn_manager_dpname);
            holder.btn_change_agree = (Button) convertView.findViewById(R.id.btn_change_agree);
            holder.tv_manager_invitation = (TextView) convertView.findViewById(R.id.tv_manager_invitation);
            holder.cimg_manager_personal = (CircleImageView) convertView.findViewById(R.id.cimg_manager_personal);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A literal "null" path rather than Java null is passed when there is no photo, so the
        // loader gets a non-empty string and can fall back to icon_personal.
        String url = "null";
        if (!TextUtils.isEmpty(stringArr.get(position).getFilePath()))
            url = stringArr.get(position).getFilePath();
        ImageLoaderTool.load(context, holder.cimg_manager_personal, url, R.drawable.icon_personal, R.drawable.icon_personal);
        holder.tv_manager_person_name.setText(stringArr.get(position).getNickName());
        // A pending request with no department name sends depId 0 on approval unless a department
        // was picked first.
        if (!TextUtils.isEmpty( stringArr.get(position).getDepName())) {
            dpid = stringArr.get(position).getDepId();
        }else
            dpid=0;
        if (flag == 0) {
            holder.btn_change_agree.setVisibility(View.VISIBLE);
            holder.tv_manager_invitation.setText("tel");
            holder.tv_manager_step.setText(stringArr.get(position).getPhone());
            if (!TextUtils.isEmpty( stringArr.get(position).getDepName())) {
                holder.btn_manager_dpname.setText(stringArr.get(position).getDepName());
            } else {
                holder.btn_manager_dpname.setText("申请中");
            }
        } else {
            holder.btn_change_agree.setVisibility(View.GONE);
            holder.tv_manager_invitation.setText("日均步数");
            holder.tv_manager_step.setText(stringArr.get(position).getStep() + "步");
            // In member mode every row shows the same department name passed in by the caller, not
            // each user's own.
            holder.btn_manager_dpname.setText(dpname);
        }
        holder.btn_manager_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogShowFinish(position);
            }
        });
        holder.ibtn_manager_tophone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phonenumber = stringArr.get(position).getPhone();
                if (!TextUtils.isEmpty(phonenumber)) {
                    if (!hasPermission(PERMISSIONS_PHONE[0])) {
                        BaseApplication.verifyPhonePermissions(activity);
                    } else {
                        dialogShowcall();
                    }
                } else {
                    Toast.makeText(context, "无电话号码", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Final copy so the anonymous listeners can reach the row's views.
        final ViewHolder holder1 = holder;
        holder.btn_manager_dpname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the names are cleared; getdp appends to options1Itemsid as well, so that
                // list grows on each click. Indexes still line up because the newest entries are
                // not what get(options1) reads but the first batch, which stays the same while
                // listdpname is unchanged.
                options1Items.clear();
                getdp();
                if (options1Items.size() > 0) {
                    chosedp(holder1, position);
                    pvOptions.show();//弹出选择器
                } else {
                    Toast.makeText(context, "公司未设置部门", Toast.LENGTH_SHORT).show();
                }
            }
        });
        holder.btn_change_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agree(String.valueOf(stringArr.get(position).getId()), companycode, String.valueOf(stringArr.get(position).getDepId()), holder1, position);

            }
        });

        return convertView;
    }

    /**
     * 判断是否有权限，6.0才有权限
     *
     * @return
     */
    private boolean canMakeSmores() {
        // Runtime permissions exist only above Android 5.1, so earlier versions are treated as
        // already granted.
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    /**
     * 检查是否已经授予权限
     *
     * @param permission
     * @return
     */
    private boolean hasPermission(String permission) {
        if (canMakeSmores()) {
            return (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED);
        } else {
            return true;
        }

    }

    /**
     * Uses ACTION_CALL, which dials straight away and needs CALL_PHONE; callers check that
     * permission first.
     */
    private void dialogShowcall() {
        new DialogTools(context, "", "确定要拨打电话" + phonenumber + "吗？", "确定", "取消") {
            @Override
            public void dialoConfirm() {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + phonenumber));
                context.startActivity(intent);

            }

            @Override
            public void dialoCancel() {

            }
        };
    }

    /**
     * The user's own id is compared with the logged-in user's id so a manager cannot remove
     * themself. Integer.parseInt throws if that id is not numeric.
     */
    public void dialogShowFinish(final int postion) {
        new DialogTools(context, "", "确定要删除？", "确定", "取消") {
            @Override
            public void dialoConfirm() {
                // flag 0 means the row is a pending request, so delete means refuse; otherwise the
                // member is removed from the company.
                if (stringArr.get(postion).getId() != Integer.parseInt(BaseApplication.userBean.getUserInfo().getUserId())) {
                    if (flag == 0) {
                        refuse(String.valueOf(stringArr.get(postion).getId()), companycode, postion);
                    } else {
                        quitcompany(String.valueOf(stringArr.get(postion).getId()), postion);
                    }
                } else {
                    Toast.makeText(context, "不能删除自己", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void dialoCancel() {
            }
        };
    }

    /**
     * 选择部门
     */
    private void chosedp(final ViewHolder holder1, final int position) {
        // Must run after getdp has filled options1Items, or the picker shows an empty list.
        pvOptions.setPicker(options1Items);
        pvOptions.setTitle("选择部门");
        //设置是否循环滚动
        pvOptions.setCyclic(false, false, false);
        //设置默认选中项
        pvOptions.setSelectOptions(0);
        //监听确定选择按钮
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                if (flag == 0) {
                    // In request mode the choice is only stored locally and shown on the button;
                    // it goes to the server when the row is approved.
                    tx = options1Items.get(options1);
                    holder1.btn_manager_dpname.setText(tx);
                    dpid = options1Itemsid.get(options1);
                    stringArr.get(position).setDepId(dpid);
                    stringArr.get(position).setDepName(tx);
                } else {
                    // In member mode the change goes to the server at once, and on success the row
                    // leaves this department's list.
                    updateuserdep(String.valueOf(stringArr.get(position).getId()), String.valueOf(options1Itemsid.get(options1)), position);
                }

            }
        });

    }

    private void getdp() {

        // Starts at index 2, so the first two entries of listdpname never appear as choices. With
        // 5 entries, only indexes 2 to 4 (three departments) are offered.
        for (int i = 2; i < listdpname.size(); i++) {
            options1Items.add(listdpname.get(i).getDepName());
            options1Itemsid.add(listdpname.get(i).getId());
        }

    }

    /**
     * On code 0 or 2014 the row is removed by the position captured when the row was bound; if the
     * list shifted before the reply arrives, a different row may be removed.
     */
    private void agree(String userid, String companyCode, String depId, final ViewHolder holder, final int postion) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userid);
        map.put("companyCode", companyCode);
        map.put("depId", depId);
        Log.d("====userId", userid);
        Log.d("====companyCode", companyCode);
        Log.d("====dpid", depId);
        String path = UrlConstants.SERVER_IP1 + UrlConstants.APPROVE_USERJOIN_URL;
        HttpUtil.requestPost(path, map, new RequestListenter() {
            JSONObject jsonObject;
            String code;
            String message;

            @Override
            public void onSuccess(String jsonString) {


                Log.d("====jsonString", jsonString);
                try {
                    jsonObject = new JSONObject(jsonString);
                    code = jsonObject.getString("code");
                    message = jsonObject.getString("message");
                    if (code.equals("0")) {
                        stringArr.remove(postion);
                        notifyDataSetChanged();
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    } else if (code.equals("2014")) {
                        stringArr.remove(postion);
                        notifyDataSetChanged();
                        Toast.makeText(context, "已加入其他公司", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String response) {
                Log.d("============失败", response);
            }
        });


    }

    private void refuse(String userid, String companyCode, final int postion) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userid);
        map.put("companyCode", companyCode);
        Log.d("====userId", userid);
        Log.d("====companyCode", companyCode);
        String path = UrlConstants.SERVER_IP1 + UrlConstants.REFUSE_USERJOIN_URL;
        HttpUtil.requestPost(path, map, new RequestListenter() {
            JSONObject jsonObject;
            String code;
            String message;

            @Override
            public void onSuccess(String jsonString) {


                Log.d("====jsonString", jsonString);
                try {
                    jsonObject = new JSONObject(jsonString);
                    code = jsonObject.getString("code");
                    message = jsonObject.getString("message");
                    if (code.equals("0")) {
                        stringArr.remove(postion);
                        notifyDataSetChanged();
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String response) {
                Log.d("============失败", response);
            }
        });


    }

    private void updateuserdep(String userid, String depId, final int postion) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userid);
        map.put("depId", depId);
        Log.d("====userId", userid);
        Log.d("====depId", depId);
        String path = UrlConstants.SERVER_IP1 + UrlConstants.UPDATE_USERDEP_URL;
        HttpUtil.requestPost(path, map, new RequestListenter() {
            JSONObject jsonObject;
            String code;
            String message;

            @Override
            public void onSuccess(String jsonString) {
                Log.d("====jsonString", jsonString);
                try {
                    jsonObject = new JSONObject(jsonString);
                    code = jsonObject.getString("code");
                    message = jsonObject.getString("message");
                    if (code.equals("0")) {
                        stringArr.remove(postion);
                        notifyDataSetChanged();
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String response) {
                Log.d("============失败", response);
            }
        });


    }

    private void quitcompany(String userid, final int postion) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userid);
        // tag "0" is always sent for a manager-initiated removal.
        map.put("tag", "0");
        Log.d("===userid", userid);
        String path = UrlConstants.SERVER_IP1 + UrlConstants.QUIT_COMPANY_URL;
        HttpUtil.requestPost(path, map, new RequestListenter() {

            @Override
            public void onSuccess(String jsonString) {


                Log.d("============成功", jsonString);
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    // parseInt throws NumberFormatException, which this catch does not handle, if
                    // code is not a whole number.
                    int code = Integer.parseInt(jsonObject.getString("code"));
                    String message = jsonObject.getString("message");
                    if (code == 0) {
                        stringArr.remove(postion);
                        notifyDataSetChanged();
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    } else if (code == 2029) {
                        Toast.makeText(context, "不能删除公司创建者", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String response) {
                Log.d("============失败", response);
            }
        });
    }

    static class ViewHolder {
        CircleImageView cimg_manager_personal;
        TextView tv_manager_invitation;
        TextView tv_manager_person_name;
        TextView tv_manager_step;
        ImageButton ibtn_manager_tophone;
        Button btn_manager_delete;
        Button btn_change_agree;
        Button btn_manager_dpname;
    }
}
