/*
 * Shows a bottom-anchored, full-screen dialog holding a single text from value, created once per
 * instance and reused. The first showHeadDialog call builds the Dialog and caches the title view.
 * Later calls only replace that text and show the same Dialog again. Tapping the text or the
 * cancel view dismisses it.
 */
package com.calbelio.health.healthplatform.tools;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;

public class BriefDialogTools {

    private Dialog select_head = null;
    private Context context;
    /**
     * Cached by the first showHeadDialog call; the reuse branch writes into it, so it is only
     * valid after that call.
     */
    TextView dialog_title;

    public BriefDialogTools(Context context) {
        this.context = context;
    }

    public void showHeadDialog(String value) {

        if (select_head == null) {
            select_head = new Dialog(context, R.style.infoDialog);
            select_head.setContentView(R.layout.pop_biref_dialog);
            Window dialogWindow = select_head.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
            dialogWindow.setWindowAnimations(R.style.photoDialogToolsStyle);
            select_head.show();
            dialog_title = (TextView) select_head.findViewById(R.id.title);
            dialog_title.setText(value);

            // Tapping the text itself also closes the dialog, in addition to the cancel view.
            dialog_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    select_head.dismiss();
                }
            });
            select_head.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    select_head.dismiss();
                }
            });
        } else {
            dialog_title.setText(value);
            select_head.show();
        }
    }
}
