/*
 * Shows a centered, wrap-content dialog with the animation layout as soon as the object is
 * constructed. The dialog ignores the back key and outside taps, so the iv_x view in the layout
 * and close() are the ways offered here to cancel it.
 */
package com.calbelio.health.healthplatform.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.calbelio.health.healthplatform.R;

public class DialogAnimation {
    /**
     * Built once by showDialog; if it already exists, showDialog just shows the same instance
     * again.
     */
    private Dialog select_head = null;
    private Context cxt;
    public DialogAnimation(Context context) {
        this.cxt = context;
        showDialog();
    }
    private void showDialog() {
        if (select_head == null) {
            select_head = new Dialog(cxt, R.style.infoDialog);
            select_head.setContentView(R.layout.layout_animation_dialog);
            Window dialogWindow = select_head.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            // The cancel flags are set right after show, and the iv_x click listener is attached
            // to the shown content.
            select_head.show();
            select_head.setCanceledOnTouchOutside(false);
            select_head.setCancelable(false);
            View iv_x = select_head.findViewById(R.id.iv_x);
            iv_x.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    select_head.cancel();
                }
            });
        } else {
            select_head.show();
        }
    }

    /**
     * Relies on the dialog the constructor already created and shown; cancel also dismisses it.
     */
    public void close() {
        select_head.cancel();
    }
}
