/*
 * Shows a bottom sheet offering camera, gallery or cancel as soon as an instance is constructed.
 * Subclasses supply dialoTaking and dialogPhoto; a tap on either choice runs the matching method
 * and then dismisses the dialog, while cancel only dismisses it.
 */
package com.calbelio.health.healthplatform.tools;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.calbelio.health.healthplatform.R;

public abstract class PhotoDialogTools {
    private Context context;
    /**
     * Created lazily by showHeadDialog and reused; a new instance starts with null, so the call
     * from the constructor builds it.
     */
    private Dialog select_head = null;

    public PhotoDialogTools(Context context) {
        this.context = context;
        showHeadDialog();
    }

    /**
     * Builds the dialog once per instance: full width, wrapped height, anchored to the bottom with
     * the photoDialogToolsStyle animations, and shown before the click listeners are attached. If
     * it already exists it is simply shown again.
     */
    private void showHeadDialog() {
        if (select_head == null) {
            select_head = new Dialog(context, R.style.infoDialog);
            select_head.setContentView(R.layout.pop_photo_dialog);


            Window dialogWindow = select_head.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            dialogWindow.setWindowAnimations(R.style.photoDialogToolsStyle);
            select_head.show();

            select_head.findViewById(R.id.dialog_taking).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback runs first and the dialog closes afterwards, so if the callback
                    // throws, dismiss is never reached and the sheet stays open.
                    dialoTaking();
                    select_head.dismiss();
                }
            });

            select_head.findViewById(R.id.dialog_photo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogPhoto();
                    select_head.dismiss();

                }
            });

            select_head.findViewById(R.id.dialog_head_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select_head.dismiss();
                }
            });

        }else{
            select_head.show();
        }


    }

    /**
     * 拍照
     */
    public abstract void dialoTaking();

    /**
     * 图库
     */
    public abstract void dialogPhoto();
}
