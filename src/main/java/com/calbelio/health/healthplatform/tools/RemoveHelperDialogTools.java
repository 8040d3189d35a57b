/*
 * Shows a centered confirmation dialog with an animated image, a note and two labeled actions,
 * built as soon as an instance is constructed. Subclasses implement dialoConfirm and dialoCancel;
 * each action label runs its method and then cancels the dialog. A static dp2px helper converts
 * density-independent pixels to pixels for the current display.
 */
package com.calbelio.health.healthplatform.tools;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;

import pl.droidsonroids.gif.GifImageView;

public abstract class RemoveHelperDialogTools {

    private Context cxt;
    private Dialog select_head = null;

    public RemoveHelperDialogTools(Context cxt,String note,String dialog_confirm,String dialog_cancel,int imgid) {
        this.cxt=cxt;
        showDialog(note,dialog_confirm,dialog_cancel,imgid);
    }

    /**
     * Builds once per instance with a wrap-content window at the center, shows it, and then fills
     * the views. The caller's strings become the note and the button labels, and imgid is a
     * drawable resource id handed to the GifImageView. If the dialog already exists it is only
     * shown again.
     */
    private void showDialog(String noto,String dialog_confirm,String dialog_cancel,int imgid){

        if (select_head == null) {
            select_head = new Dialog(cxt, R.style.infoDialog);
            select_head.setContentView(R.layout.layout_removehelper_dialog);


            Window dialogWindow = select_head.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            select_head.show();

            GifImageView imgview= (GifImageView) select_head.findViewById(R.id.gif_iv);
            imgview.setImageResource(imgid);

            TextView tv_dialog_note= (TextView) select_head.findViewById(R.id.tv_remove_dialog_note);
            tv_dialog_note.setText(noto);

            TextView tv_dialog_confirm= (TextView) select_head.findViewById(R.id.tv_remove_dialog_confirm);
            tv_dialog_confirm.setText(dialog_confirm);

            TextView tv_dialog_cancel= (TextView) select_head.findViewById(R.id.tv_remove_dialog_cancel);
            tv_dialog_cancel.setText(dialog_cancel);


            tv_dialog_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialoConfirm();
                    // cancel rather than dismiss, so a cancel listener registered on the dialog is
                    // notified before it closes.
                    select_head.cancel();
                }
            });

            tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialoCancel();
                    // The cancel label follows the same order as confirm: the subclass callback
                    // runs first, then the dialog is cancelled.
                    select_head.cancel();
                }
            });

        }else{
            select_head.show();
        }


    }

    public  abstract void dialoConfirm();

    public  abstract void dialoCancel();

    /**
     * Multiplies by the display density and adds 0.5 before truncating, which rounds positive
     * values to the nearest pixel: 7 dp at density 1.5 is 10.5, plus 0.5 is 11.0, giving 11. Every
     * result is also written to the verbose log.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        int px = (int) (dpValue * scale + 0.5f);
        Log.v("--=--",px+"");
        return px;
    }

}
