/*
 * Popup window that shows a list of menu strings through a SpnMenuAdapter on an opaque white
 * background. The constructor inflates the layout and finds the list view. setAdatper then binds
 * the adapter, and refreshData pushes new items and a selected index into it. Picking a row closes
 * the popup before the row position is passed to the item listener.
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

public class SpinerMenuPopWindow extends PopupWindow {

    private Context mContext;
    private ListView mListView;
    private SpnMenuAdapter myAdapter;

    /**
     * Optional; if it is null, a row click still dismisses the popup.
     */
    private SpnMenuAdapter.myOnItemSelectListener myItemSelectListener;

    public SpinerMenuPopWindow(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public void setItemListener(SpnMenuAdapter.myOnItemSelectListener listener) {
        this.myItemSelectListener = listener;
    }

    /**
     * Must run before refreshData can take effect, because refreshData does nothing while no
     * adapter is set.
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
        // Focusable so the popup's list takes input while it is shown.
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xffffffff);
        setBackgroundDrawable(dw);
        mListView = (ListView) view.findViewById(R.id.listview);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Dismissed first, so the popup is already closed when the listener runs.
                dismiss();
                if (myItemSelectListener != null) {
                    myItemSelectListener.onItemClick(position);
                }
            }
        });
    }

    /**
     * Forwards to the adapter only when list is non-null, selIndex is not -1 and an adapter is
     * set; otherwise the call is silently ignored.
     */
    public void refreshData(List<String> list, int selIndex) {
        if (list != null && selIndex != -1) {
            if (myAdapter != null) {
                myAdapter.refreshData(list, selIndex);
            }
        }
    }
}
