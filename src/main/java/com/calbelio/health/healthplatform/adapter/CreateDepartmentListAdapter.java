/*
 * Backs an editable department list in a SlideListView2: each row shows its 1-based number, the
 * department name in an edit field, and a delete button that asks for confirmation. Callers fill
 * the public lists dplist and dplist1 and the public count size; dplist drives the rows and
 * dplist1 is what getpartname returns. With flag 0 a delete just drops the row; otherwise rows
 * below size are preexisting departments marked for deletion and later rows are dropped from both
 * lists. After a confirmed delete the swiped row is closed with slideBack.
 */
package com.calbelio.health.healthplatform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.bean.DepartBean;
import com.calbelio.health.healthplatform.tools.DialogTools;
import com.calbelio.health.healthplatform.view.SlideListView2;

import java.util.ArrayList;
import java.util.List;

public class CreateDepartmentListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Used only to close the swiped row after a confirmed delete.
     */
    SlideListView2 ListView2;
    /**
     * Both lists start empty and are filled by callers through these public fields or the getters.
     */
    public List<DepartBean> dplist;
    public List<DepartBean> dplist1;

    /**
     * The number of preexisting departments still listed; it is set from outside (0 by default)
     * and goes down as they are deleted.
     */
    public int size;
    /**
     * Chooses the delete rule in dialogShowFinish: 0 drops rows outright, any other value uses the
     * split at size.
     */
    private int flag;
    public CreateDepartmentListAdapter(Context mContext, SlideListView2 ListView2, int flag){
        this.context = mContext;
        this.ListView2 = ListView2;
        this.flag = flag;
        dplist = new ArrayList<>();
        dplist1 = new ArrayList<>();

        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.dplist.size();
    }

    @Override
    public Object getItem(int position) {
        return dplist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.add_partment_list_item, parent, false);
            holder = new ViewHolder();
            holder.tv_partment_num = convertView.findViewById(R.id.tv_partment_num);
            holder.et_adddepartment_name = convertView.findViewById(R.id.et_adddepartment_name);
            holder.btn_create_delete = convertView.findViewById(R.id.btn_create_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Numbers are 1-based and shift when a row above is removed.
        holder.tv_partment_num.setText(""+(position+1));
        // Only the stored name is shown; text typed into the field is not written back to the bean
        // here.
        holder.et_adddepartment_name.setText(dplist.get(position).getDpname());

        // Rebound on every bind so a recycled row deletes its current position.
        holder.btn_create_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogShowFinish(position);
            }
        });
        return convertView;
    }
    public List<DepartBean> getpartname(){
        return dplist1;
    }

    public List<DepartBean> getpartlist(){
        return dplist;
    }



    static class ViewHolder {
        TextView tv_partment_num;
        EditText et_adddepartment_name;
        Button btn_create_delete;
    }

    public void dialogShowFinish(final int position) {
        new DialogTools(context, "", "确定要删除部门？", "确定", "取消") {
            @Override
            public void dialoConfirm() {
                if (flag == 0){
                    // With flag 0 the row leaves dplist only; dplist1 is untouched.
                    dplist.remove(position);
                    notifyDataSetChanged();
                }else {
                    // A preexisting department is kept in dplist1 with a "del" id prefix so it can
                    // be deleted later; for example id 12 becomes "del12". Both lists hold the same
                    // beans, and only dplist shrinks, so rows are found through dplist.
                    if (position < size){
                        dplist.get(position).setId("del"+dplist.get(position).getId());
                        dplist.remove(position);
                        size--;
                        notifyDataSetChanged();
                    }else {
                        // A newly added row is dropped from both lists.
                        dplist1.remove(dplist.remove(position));
                        notifyDataSetChanged();
                    }
                }

                ListView2.slideBack();
            }

            @Override
            public void dialoCancel() {

            }
        };
    }

}
