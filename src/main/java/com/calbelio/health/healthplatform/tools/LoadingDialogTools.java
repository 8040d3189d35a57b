/*
 * Alert dialog that shows a message in the view_tips_loading layout. The text given to a
 * constructor is kept in a field and displayed in onCreate; setNewText and setText replace it once
 * the dialog has been created.
 */
package com.calbelio.health.healthplatform.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;

public class LoadingDialogTools extends AlertDialog {

    /**
     * Kept so that text supplied before the view exists can be shown in onCreate; constructors
     * without a message set it to empty.
     */
    private String message = null;
    private TextView tips_loading_msg;

    public LoadingDialogTools(Context context) {
        super(context);
        message = "";
    }

    public LoadingDialogTools(Context context, int theme) {
        super(context, theme);
        setCancelable(true);
        message = "";
    }

    public LoadingDialogTools(Context context, int theme, String message) {
        super(context, theme);
        this.message = message;
        setCancelable(true);
    }

    public LoadingDialogTools(Context context, String message) {
        super(context);
        this.message = message;
        setCancelable(true);
    }

    /**
     * The text view is bound only here, so setNewText and setText need the dialog to have been
     * created first; before that tips_loading_msg is null.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_tips_loading);
        tips_loading_msg = (TextView) findViewById(R.id.tips_loading_msg);

        tips_loading_msg.setText(message);
        tips_loading_msg.setVisibility(View.VISIBLE);
    }

    public void setNewText(String message) {
        this.message = message;
        tips_loading_msg.setText(this.message);
        tips_loading_msg.setVisibility(View.VISIBLE);
    }

    /**
     * Resolves the string resource through the dialog's context and shows it via setNewText.
     */
    public void setText(int resId) {
        setNewText(getContext().getResources().getString(resId));
    }
}
