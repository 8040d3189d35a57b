/*
 * Shows the retry screen for the personal coverage tab when there is no connection. Tapping the
 * message checks connectivity again through MainActivity's static check. If the check passes, the
 * host is told to switch its fourth-tab content back to index 0; otherwise a toast is shown.
 * getInstance hands out one shared instance. The host reference is set in initData, fetched again
 * on click and cleared on detach.
 */
package com.calbelio.health.healthplatform.fragment;

import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.MainActivity;
import com.calbelio.health.healthplatform.base.BaseFragment;

public class NonetFragment extends BaseFragment {
    private static NonetFragment instance;
    private MainActivity activity;
    private TextView tv_nonet;
    private Boolean ishasnet;


    /**
     * Double-checked lazy creation: the first caller builds the fragment and later callers get the
     * same object, so its fields survive between uses.
     */
    public static NonetFragment getInstance() {
        if (instance == null) {
            synchronized (NonetFragment.class) {
                if (instance == null) {
                    instance = new NonetFragment();
                }
            }
        }
        return instance;
    }

    @Override
    public int setRootViewId() {
        return R.layout.fragment_nonet;
    }

    @Override
    protected void initView(View rootView) {


        tv_nonet = (TextView) rootView.findViewById(R.id.tv_nonet);
        tv_nonet.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        setTitle("个人保障");

        // Cast assumes the host is always MainActivity; onClick refreshes this field from the
        // current host before use.
        activity = (MainActivity) getActivity();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_nonet:
                ishasnet = MainActivity.isNetworkAvailable(getContext());
                Log.d("====ishasnet",""+ishasnet);
                if (ishasnet) {
                    activity = (MainActivity) getActivity();
                    // The index is written before switchFourFragment is called, so the host
                    // switches with 0 already set.
                    activity.fourIntFragment = 0;
                    activity.switchFourFragment();
                }else{
                    Toast.makeText(getContext(),"网络异常，请稍后重试",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view reference when the view is torn down; initView finds it again when a new
        // view is built.
        tv_nonet = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }


}
