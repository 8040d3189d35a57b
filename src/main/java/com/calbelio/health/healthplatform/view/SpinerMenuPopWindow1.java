/*
 * Popup window listing menu strings from a SpnMenuAdapter on an opaque white background, inflated
 * from the same layout as SpinerMenuPopWindow and with the same behavior. The constructor builds
 * the view and finds the list. setAdatper binds an adapter and refreshData updates its items and
 * selection. A row click dismisses the popup, then hands the row position to the listener.
 */
package com.calbelio.health.healthplatform.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.adapter.SpnMenuAdapter;

import java.util.List;

public class SpinerMenuPopWindow1 extends PopupWindow {

    private Context mContext;
    private ListView mListView;
    private SpnMenuAdapter myAdapter;

    /**
     * May be left unset; row clicks then only close the popup.
     */
    private SpnMenuAdapter.myOnItemSelectListener myItemSelectListener;

    public SpinerMenuPopWindow1(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public void setItemListener(SpnMenuAdapter.myOnItemSelectListener listener) {
        this.myItemSelectListener = listener;
    }

    /**
     * Call this before refreshData, which skips its update when no adapter has been set.
     */
    public void setAdatper(SpnMenuAdapter adapter) {
        myAdapter = adapter;
        mListView.setAdapter(myAdapter);
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.spiner_window_layout, null);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Focusable so the list inside the popup receives input while it is open.
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xffffffff);
        setBackgroundDrawable(dw);
        mListView = (ListView) view.findViewById(R.id.listview);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Closing happens before the callback, so the listener always runs with the popup
                // already dismissed.
                dismiss();
                if (myItemSelectListener != null) {
                    myItemSelectListener.onItemClick(position);
                }
            }
        });
    }

    /**
     * Example: refreshData(items, -1) changes nothing; refreshData(items, 2) passes both to the
     * adapter if one is set.
     */
    public void refreshData(List<String> list, int selIndex) {
        if (list != null && selIndex != -1) {
            if (myAdapter != null) {
                myAdapter.refreshData(list, selIndex);
            }
        }
    }
}
