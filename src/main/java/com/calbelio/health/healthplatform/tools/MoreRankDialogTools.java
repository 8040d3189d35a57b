/*
 * Builds and shows, from its constructor, a centered card summarizing one ranking entry: a round
 * image loaded from a URL, a title, an average step count, and either area and industry or a head
 * count. The constructor stores the context and passes every value to showDialog, so creating an
 * instance through a subclass displays it at once. The dialog is built once per instance and kept
 * in select_head.
 */
package com.calbelio.health.healthplatform.tools;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class MoreRankDialogTools {
    private Context cxt;
    private Dialog select_head = null;

    public MoreRankDialogTools(Context cxt,String imgurl,String title,String area,String industry,String step,String personnum,int dialogflag) {
        this.cxt=cxt;
        showDialog(imgurl,title,area,industry,step,personnum,dialogflag);
    }

    /**
     * On first use it sets the layout, sizes the window to wrap its content, shows it, and then
     * fills the views found in the content set just before. If select_head already exists it is
     * only shown again with its earlier content.
     */
    private void showDialog(String imgurl,String title,String area,String industry,String step,String personnum,int dialogflag){
        if (select_head == null) {
            select_head = new Dialog(cxt, R.style.infoDialog);
            select_head.setContentView(R.layout.layout_more_rank_dialog);
            Window dialogWindow = select_head.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            select_head.show();

            CircleImageView cimg_more_dialog_title= (CircleImageView) select_head.findViewById(R.id.cimg_more_dialog_title);
            TextView tv_more_dialog_title= (TextView) select_head.findViewById(R.id.tv_more_dialog_title);
            TextView tv_more_dialog_bottom_left= (TextView) select_head.findViewById(R.id.tv_more_dialog_bottom_left);
            TextView tv_more_dialog_bottom_right= (TextView) select_head.findViewById(R.id.tv_more_dialog_bottom_right);
            TextView tv_more_dialog_bottom_footer= (TextView) select_head.findViewById(R.id.tv_more_dialog_bottom_footer);

            // dialogflag 0: 显示地区和行业；否则显示人数
            ImageLoaderTool.load(cxt, cimg_more_dialog_title,imgurl,R.drawable.icon_company,R.drawable.icon_company);
            // Values are set as given with no checks; step is appended to the fixed label, so a
            // step of "8000" displays as 人均步数：8000.
            tv_more_dialog_title.setText(title);
            tv_more_dialog_bottom_footer.setText("人均步数："+step);
            // Visibility is set in both branches, so the right view is shown for flag 0 and
            // removed from the layout (GONE) for any other flag, such as 1, where the left view
            // shows the head count instead.
            if (dialogflag==0){
                tv_more_dialog_bottom_right.setVisibility(View.VISIBLE);
                tv_more_dialog_bottom_left.setText("地区："+area);
                tv_more_dialog_bottom_right.setText("行业："+industry);
            }else{
                tv_more_dialog_bottom_left.setText("人数："+personnum);
                tv_more_dialog_bottom_right.setVisibility(View.GONE);
            }

        }else{
            select_head.show();
        }
    }
}
