/*
 * Shows a full-screen dialog in which the user types a company code. Both constructors call init,
 * which inflates the join_company_dialog layout and sets it as content, and onCreate then
 * stretches the window to match the parent in both directions. Callers attach handlers to the two
 * buttons through the chained setters, read the trimmed input with getcompanycode, and adjust
 * cancelling. The isCancelable flag is shared by both cancel setters and by the background tap
 * listener.
 */
package com.calbelio.health.healthplatform.tools;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;

public class JoinCompanyDialog extends Dialog implements DialogInterface{
    /**
     * Holds the dialog most recently built by getInstance; volatile, so a reference written on one
     * thread is seen by others.
     */
    private static volatile JoinCompanyDialog instance = null;
    /**
     * Orientation seen on the last getInstance call, shared by all dialogs; starts as portrait.
     */
    private static int mOrientation = Configuration.ORIENTATION_PORTRAIT;
    private View mDialogView;
    private Context context;
    private EditText et_input_company_code;
    private LinearLayout mLinearLayoutView;
    private RelativeLayout mRelativeLayoutView;
    private LinearLayout mLinearLayoutTopView;
    private TextView dialog_title;
    private int mDuration = -1;
    /**
     * Read by the background click listener, so a tap there dismisses only while this is true;
     * both isCancelable setters update it.
     */
    private boolean isCancelable = true;

    public JoinCompanyDialog(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public JoinCompanyDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    /**
     * Runs after init has set the content view; setting both dimensions to MATCH_PARENT makes the
     * window fill the screen instead of wrapping the layout.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }
    /**
     * Updates the remembered orientation when the current configuration differs, then builds a new
     * dialog with the dialog_untran theme on every call and stores it in instance, so each call
     * returns a fresh dialog.
     */
    public static JoinCompanyDialog getInstance(Context context) {
        Resources resources = context.getResources();
        int ort = resources.getConfiguration().orientation;
        if (mOrientation != ort) {
            mOrientation = ort;
            instance = null;
        }
        instance = new JoinCompanyDialog(context,R.style.dialog_untran);
        return instance;
    }
    /**
     * Inflates with a null parent and keeps the root in mDialogView, which the title and button
     * setters later search for their views.
     */
    private void init(Context context) {
        mDialogView = View.inflate(context, R.layout.join_company_dialog, null);
        mLinearLayoutView = (LinearLayout) mDialogView.findViewById(R.id.join_parentPanel);
        mRelativeLayoutView = (RelativeLayout) mDialogView.findViewById(R.id.join_main);
        mLinearLayoutTopView = (LinearLayout) mDialogView.findViewById(R.id.join_topPanel);
        et_input_company_code = (EditText) mDialogView.findViewById(R.id.et_input_company_code);
        et_input_company_code.setHintTextColor(context.getResources().getColor(R.color.middlegray));
        setContentView(mDialogView);
        // Forces join_parentPanel visible each time the dialog is shown, whatever visibility the
        // layout gave it.
        setOnShowListener(new OnShowListener() {
            public void onShow(DialogInterface dialog) {LinearLayout localLinearLayout = mLinearLayoutView;
                localLinearLayout.setVisibility(View.VISIBLE);
            }
        });
        // Taps on the join_main area dismiss only while isCancelable is true; touches outside the
        // window are handled separately by setCanceledOnTouchOutside.
        mRelativeLayoutView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (isCancelable) dismiss();
            }
        });
    }

    /**
     * Looks up join_dialog_title on every call, then sets its text.
     */
    public void setTitleText(String title_text){
        dialog_title=(TextView)mDialogView.findViewById(R.id.join_dialog_title);
        dialog_title.setText(title_text);
    }

    /**
     * Leading and trailing whitespace is removed; an empty field yields an empty string.
     */
    public String getcompanycode(){
        String code = et_input_company_code.getText().toString().trim();
        return code;
    }

    /**
     * Each button setter replaces any earlier listener on its view and returns this, so calls can
     * be chained.
     */
    public JoinCompanyDialog setButton1Click(View.OnClickListener click) {
        mDialogView.findViewById(R.id.join_btn).setOnClickListener(click);return this;
    }
    public JoinCompanyDialog setButton2Click(View.OnClickListener click) {
        mDialogView.findViewById(R.id.unkonw_btn).setOnClickListener(click);return this;
    }

    /**
     * Sets the shared flag and the outside-touch cancel together, so background taps and outside
     * touches follow the same choice; back-key cancelling is left unchanged.
     */
    public JoinCompanyDialog isCancelableOnTouchOutside(boolean cancelable) {
        isCancelable = cancelable;
        setCanceledOnTouchOutside(cancelable);
        return this;
    }
    /**
     * Sets the shared flag and the dialog's cancelable state, which governs back-key cancelling;
     * the background tap listener follows the same value.
     */
    public JoinCompanyDialog isCancelable(boolean cancelable) {
        isCancelable = cancelable;
        setCancelable(cancelable);
        return this;
    }


}
