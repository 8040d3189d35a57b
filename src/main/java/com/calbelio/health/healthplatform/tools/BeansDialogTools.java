/*
 * Shows a centred informational dialog as soon as an instance is constructed: the constructor
 * stores the context and builds a one-button dialog from the title, note and button text. The
 * Dialog is built once per instance and kept in select_head, and a second build call on the same
 * instance would only re-show it. Every button in both layouts just cancels the dialog, so callers
 * get no callback on clicks.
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

public class BeansDialogTools {

    /**
     * Lazily created Dialog, null until the first showDialog call; non-null also means the views
     * and listeners are already wired.
     */
    private Dialog select_head = null;
    private Context cxt;

    public BeansDialogTools(Context cxt, String title, String note, String button) {
        this.cxt = cxt;
        showDialog(title, note, button);
    }


    /**
     * Two-button variant on layout_dialog: the labels come from dialog_confirm and dialog_cancel,
     * and either button simply cancels the dialog.
     */
    private void showDialog(String title, String noto, String dialog_confirm, String dialog_cancel) {
        if (select_head == null) {
            select_head = new Dialog(cxt, R.style.infoDialog);
            select_head.setContentView(R.layout.layout_dialog);

            Window dialogWindow = select_head.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);

            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT; //设置宽度
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            select_head.show();

            ((TextView) select_head.findViewById(R.id.tv_dialog_title)).setText(title);
            ((TextView) select_head.findViewById(R.id.tv_dialog_note)).setText(noto);

            TextView tv_dialog_confirm = (TextView) select_head.findViewById(R.id.tv_dialog_confirm);
            tv_dialog_confirm.setText(dialog_confirm);
            TextView tv_dialog_cancel = (TextView) select_head.findViewById(R.id.tv_dialog_cancel);
            tv_dialog_cancel.setText(dialog_cancel);
            tv_dialog_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    select_head.cancel();
                }
            });

            tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {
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
     * One-button variant on layout_beans_dialog, called from the constructor: title and note fill
     * their TextViews, button labels the confirm view, and pressing that view cancels the dialog.
     */
    private void showDialog(String title, String noto, String button) {
        if (select_head == null) {
            select_head = new Dialog(cxt, R.style.infoDialog);
            select_head.setContentView(R.layout.layout_beans_dialog);

            Window dialogWindow = select_head.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);

            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT; //设置宽度
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            select_head.show();

            ((TextView) select_head.findViewById(R.id.tv_dialog_title)).setText(title);
            ((TextView) select_head.findViewById(R.id.tv_dialog_note)).setText(noto);

            TextView tv_dialog_confirm = (TextView) select_head.findViewById(R.id.tv_dialog_confirm);

            // Only the confirm view is labelled and wired; any other views in this layout keep
            // whatever the layout gives them.
            tv_dialog_confirm.setText(button);

            select_head.findViewById(R.id.tv_dialog_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    select_head.cancel();
                }
            });


        } else {
            select_head.show();
        }
    }
}
