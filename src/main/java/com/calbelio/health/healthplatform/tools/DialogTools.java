/*
 * Abstract confirm-style dialog: each constructor immediately shows a centred dialog on
 * layout_dialog, and a subclass supplies dialoConfirm and dialoCancel. The constructor picks the
 * variant by argument count. Title and note alone give a buttonless message, one button label
 * gives a confirm-only dialog, and two labels give confirm and cancel buttons. Button clicks call
 * the matching abstract method first and then cancel the dialog. When the title is empty, every
 * variant hides the title and sets the note's text size from dp2px.
 */
package com.calbelio.health.healthplatform.tools;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;

public abstract class DialogTools {

    /**
     * Created by the first showDialog call and shared by all three variants; the null check
     * decides between building the dialog and re-showing it.
     */
    private Dialog select_head = null;
    private Context cxt;

    public DialogTools(Context cxt, String title, String note) {
        this.cxt = cxt;
        showDialog(title, note);
    }

    public DialogTools(Context cxt, String title, String note, String button) {
        this.cxt = cxt;
        showDialog(title, note, button);
    }

    /**
     * showDialog runs from this superclass constructor, before subclass fields are initialised,
     * but dialoConfirm and dialoCancel only run from later clicks.
     */
    public DialogTools(Context cxt, String title, String note, String dialog_confirm, String dialog_cancel) {
        this.cxt = cxt;
        showDialog(title, note, dialog_confirm, dialog_cancel);
    }

    /**
     * Two-button form. title and dialog_cancel must be non-null, since isEmpty and equals are
     * called on them.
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
            TextView tv_title = ((TextView) select_head.findViewById(R.id.tv_dialog_title));

            tv_title.setText(title);
            TextView tv_dialog_note = ((TextView) select_head.findViewById(R.id.tv_dialog_note));
            // With an empty title, the title view is removed from layout and the note text size is
            // set from dp2px. For example, 5.5 dp at density 3.0 gives (int)(16.5 + 0.5) = 17.
            if (title.isEmpty()) {
                tv_title.setVisibility(View.GONE);
                tv_dialog_note.setTextSize(dp2px(cxt, 5.5f));
            }
            tv_dialog_note.setText(noto);

            TextView tv_dialog_confirm = (TextView) select_head.findViewById(R.id.tv_dialog_confirm);
            tv_dialog_confirm.setText(dialog_confirm);
            TextView tv_dialog_cancel = (TextView) select_head.findViewById(R.id.tv_dialog_cancel);
            tv_dialog_cancel.setText(dialog_cancel);


            // When the cancel label is exactly this text, the colours swap: cancel takes
            // font_color_f79f4e and confirm takes font_color_ababab. Otherwise cancel is ababab
            // and confirm is color_0a8fee.
            if (dialog_cancel.equals("继续支付")) {
                tv_dialog_cancel.setTextColor(cxt.getResources().getColor(R.color.font_color_f79f4e));
                tv_dialog_confirm.setTextColor(cxt.getResources().getColor(R.color.font_color_ababab));
            } else {
                tv_dialog_cancel.setTextColor(cxt.getResources().getColor(R.color.font_color_ababab));
                tv_dialog_confirm.setTextColor(cxt.getResources().getColor(R.color.color_0a8fee));
            }


            tv_dialog_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The callback runs first and cancel second, so the subclass acts while the
                    // dialog is still showing.
                    dialoConfirm();
                    select_head.cancel();
                }
            });

            tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialoCancel();
                    select_head.cancel();
                }
            });
        } else {
            select_head.show();
        }
    }

    /**
     * One-button form: the cancel view and dialog_line are hidden, leaving only the confirm view,
     * which calls dialoConfirm and then cancels. dialoCancel is never called from this form.
     */
    private void showDialog(String title, String noto, String button) {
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
            TextView tv_title = ((TextView) select_head.findViewById(R.id.tv_dialog_title));
            tv_title.setText(title);
            TextView tv_dialog_note = ((TextView) select_head.findViewById(R.id.tv_dialog_note));
            if (title.isEmpty()) {
                tv_title.setVisibility(View.GONE);
                tv_dialog_note.setTextSize(dp2px(cxt, 5.5f));
            }
            tv_dialog_note.setText(noto);

            TextView tv_dialog_confirm = (TextView) select_head.findViewById(R.id.tv_dialog_confirm);

            tv_dialog_confirm.setText(button);

            ((TextView) select_head.findViewById(R.id.tv_dialog_cancel)).setVisibility(View.GONE);
            ((TextView) select_head.findViewById(R.id.dialog_line)).setVisibility(View.GONE);

            select_head.findViewById(R.id.tv_dialog_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialoConfirm();
                    select_head.cancel();
                }
            });

        } else {
            select_head.show();
        }
    }

    /**
     * Message-only form: tv_line, the button row layout_dialog and dialog_line are hidden, and no
     * click listeners are set, so neither abstract method is called. The title is centred, and
     * with an empty title the note uses 5.0 dp instead of 5.5.
     */
    private void showDialog(String title, String noto) {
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
            TextView tv_line = ((TextView) select_head.findViewById(R.id.tv_line));
            tv_line.setVisibility(View.GONE);
            TextView tv_title = ((TextView) select_head.findViewById(R.id.tv_dialog_title));
            tv_title.setText(title);
            tv_title.setGravity(Gravity.CENTER);
            TextView tv_dialog_note = ((TextView) select_head.findViewById(R.id.tv_dialog_note));
            if (title.isEmpty()) {
                tv_title.setVisibility(View.GONE);
                tv_dialog_note.setTextSize(dp2px(cxt, 5.0f));
            }
            tv_dialog_note.setText(noto);
            LinearLayout layout_dialog = ((LinearLayout) select_head.findViewById(R.id.layout_dialog));
            layout_dialog.setVisibility(View.GONE);
            TextView dialog_line = ((TextView) select_head.findViewById(R.id.dialog_line));
            dialog_line.setVisibility(View.GONE);
        } else {
            select_head.show();
        }
    }

    public abstract void dialoConfirm();

    public abstract void dialoCancel();

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dp2px(Context context, float dpValue) {


        // density is the display's px-per-dp factor. Adding 0.5 before the int cast rounds half up
        // for positive values; for example, 10 dp at 2.75 gives (int)(27.5 + 0.5) = 28.
        final float scale = context.getResources().getDisplayMetrics().density;
        int pxValue = (int) (dpValue * scale + 0.5f);
        Log.v("--=--", "" + pxValue);
        return pxValue;
    }

}
