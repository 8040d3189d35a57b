/*
 * Bottom sheet offering two choices, shown as soon as an instance is built. A subclass implements
 * select_one and select_two, and the tapped option's method runs before the dialog is dismissed.
 * The cancel view dismisses the dialog without calling either method. The constructor argument is
 * shown inside tv_two_dialog, between a fixed label and full-width parentheses.
 */
package com.calbelio.health.healthplatform.tools;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;

public abstract class InsPlanFiexdDialogTools {
    private TextView tv_two_dialog;
    private Dialog select_head = null;
    private Context context;

    public abstract void select_one();

    public abstract void select_two();

    /**
     * tilte goes into the text as given: for example, "500" is placed after the label's colon and
     * before the closing parenthesis, and a null prints as "null".
     */
    public InsPlanFiexdDialogTools(Context context, String tilte) {
        this.context = context;
        showHeadDialog(tilte);
    }

    private void showHeadDialog(String tilte) {

        if (select_head == null) {
            select_head = new Dialog(context, R.style.infoDialog);
            select_head.setContentView(R.layout.ins_plan_fiexd_dialog);
            Window dialogWindow = select_head.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            dialogWindow.setWindowAnimations(R.style.photoDialogToolsStyle);

            // The text is set before show; findViewById already finds the view because
            // setContentView ran first.
            tv_two_dialog = (TextView) select_head.findViewById(R.id.tv_two_dialog);
            tv_two_dialog.setText("（可用额度: " + tilte + "）");
            select_head.show();
            select_head.findViewById(R.id.dialog_one).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The subclass hook runs first, then dismiss, which, unlike cancel, fires no
                    // cancel listener.
                    select_one();
                    select_head.dismiss();
                }
            });
            select_head.findViewById(R.id.dialog_two).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    select_two();
                    select_head.dismiss();
                }
            });
            select_head.findViewById(R.id.dialog_head_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    select_head.dismiss();
                }
            });
        } else {
            select_head.show();
        }
    }


}
