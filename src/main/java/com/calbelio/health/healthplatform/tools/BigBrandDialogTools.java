/*
 * Shows a bottom-anchored, full-screen list dialog of FbListBean entries under a title, reusing
 * one Dialog per instance. The first showHeadDialog call builds the dialog, its ScrollViewListView
 * and a BigBrandDialogAdapter, and caches the title view and adapter in fields. Later calls go
 * through those cached fields, so they rely on the first call having run. Tapping the title or the
 * cancel view dismisses the dialog without discarding it, which is why it can be shown again.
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
import com.calbelio.health.healthplatform.activity.insurePerson.adapter.BigBrandDialogAdapter;
import com.calbelio.health.healthplatform.bean.ShowEvaluateNewBean;

import java.util.List;

public class BigBrandDialogTools {

    /**
     * Null until the first showHeadDialog call; whether it is null decides between building the
     * dialog and refreshing it.
     */
    private Dialog select_head = null;
    private Context context;
    private TextView dialog_title;
    private ScrollViewListView slv;
    private BigBrandDialogAdapter adapter;

    public BigBrandDialogTools(Context context) {
        this.context = context;
    }

    /**
     * On the first call, value sets the title and fbList fills the list. On later calls only the
     * title and the list entries are replaced from value and fbList.
     */
    public void showHeadDialog(String value, List<ShowEvaluateNewBean.InfoBean.FbListBean> fbList) {

        if (select_head == null) {
            select_head = new Dialog(context, R.style.infoDialog);
            select_head.setContentView(R.layout.pop_big_brand_dialog);
            Window dialogWindow = select_head.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
            dialogWindow.setWindowAnimations(R.style.photoDialogToolsStyle);
            select_head.show();
            dialog_title = (TextView) select_head.findViewById(R.id.title);
            dialog_title.setText(value);
            dialog_title.setFocusable(true);
            dialog_title.setFocusableInTouchMode(true);
            dialog_title.requestFocus();

            slv = (ScrollViewListView) select_head.findViewById(R.id.slv);
            adapter = new BigBrandDialogAdapter(context);
            slv.setAdapter(adapter);

            // The adapter is attached to the list before onRefresh, so the entries passed in
            // fbList are rendered through that adapter.
            adapter.onRefresh(fbList);

            dialog_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses dismiss rather than cancel, so the Dialog and its cached views stay
                    // alive for the next showHeadDialog call.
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
            adapter.onRefresh(fbList);
            select_head.show();
        }
    }

}
