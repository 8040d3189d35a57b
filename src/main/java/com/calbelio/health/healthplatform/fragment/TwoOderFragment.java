/*
 * Order-lookup screen in the group insurance flow. Its view-order button opens OrderDescAcitivy
 * with a source flag plus the employee id and staff order id, both taken from the host
 * TeamActivity's groupBean. The static instance is cleared in onDestroy rather than on detach, so
 * getInstance still returns a fragment that is detached but not yet destroyed.
 */
package com.calbelio.health.healthplatform.fragment;

import android.content.Intent;
import android.view.View;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.OrderDescAcitivy;
import com.calbelio.health.healthplatform.activity.TeamActivity;
import com.calbelio.health.healthplatform.base.BaseFragment;

/**
 * Description：查看订单
 */
public class TwoOderFragment extends BaseFragment {

    private static TwoOderFragment instance;
    private TeamActivity activity;

    public static TwoOderFragment getInstance() {
        if (instance == null) {
            synchronized (TwoOderFragment.class) {
                if (instance == null) {
                    instance = new TwoOderFragment();
                }
            }
        }
        return instance;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activity = null;
        // The identity test keeps this teardown from wiping a replacement instance that was
        // created after this one.
        synchronized (TwoOderFragment.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    @Override
    public int setRootViewId() {
        return R.layout.fragment_two_order;
    }

    @Override
    protected void initView(View rootView) {
        rootView.findViewById(R.id.tv_look_order).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // onClick reaches groupBean through this field, so it must be set before the order button
        // is tapped.
        activity = (TeamActivity) getActivity();
        setTitle("团险福利");
        setLeftIvClick();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv_click:
                getActivity().finish();
                break;
            case R.id.tv_look_order:
                Intent intent = new Intent(getActivity(), OrderDescAcitivy.class);
                intent.putExtra("TwoOderFragment", true);
                // Both ids are read from the bean at click time, not cached, so they reflect the
                // host's current groupBean.
                intent.putExtra("employeeId", activity.groupBean.getEmployeeId());
                intent.putExtra("staffOrderId", activity.groupBean.getStaffOrderId());
                startActivity(intent);
                break;
        }
    }
}
