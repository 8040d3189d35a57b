/*
 * Shows a placeholder screen with one button that opens CreateCompanyActivity. getInstance hands
 * out one shared fragment, and the button click is routed through this fragment's onClick.
 */
package com.calbelio.health.healthplatform.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.CreateCompanyActivity;
import com.calbelio.health.healthplatform.base.BaseFragment;

public class NoCompanyFragment extends BaseFragment{

    private static NoCompanyFragment instance;
    private LinearLayout btn_no_gocomapny;

    /**
     * Creates the shared fragment on the first call and returns the same one after that; the lock
     * is taken only while no instance exists yet.
     */
    public static NoCompanyFragment getInstance() {
        if (instance == null) {
            synchronized (NoCompanyFragment.class) {
                if (instance == null) {
                    instance = new NoCompanyFragment();
                }
            }
        }
        return instance;
    }
    @Override
    public int setRootViewId() {
        return R.layout.fragment_no_company;
    }

    @Override
    protected void initView(View rootView) {
        btn_no_gocomapny = (LinearLayout) rootView.findViewById(R.id.btn_no_gocomapny);
        // The fragment itself handles the click, so onClick must keep a case for this view's id.
        btn_no_gocomapny.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_no_gocomapny:
                // Starting the activity needs the fragment to be attached, because getActivity
                // supplies the context.
                Intent intent = new Intent(getActivity(),CreateCompanyActivity.class);
                startActivity(intent);
                break;
        }
    }
}
