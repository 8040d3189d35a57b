/*
 * Phone-verification step of the group insurance flow. The next button starts
 * CertificationPhoneActivity carrying the host TeamActivity's groupBean, and a left_iv_click click
 * finishes the host. The host reference is captured in initView and never cleared here. The shared
 * instance is not reset by this class.
 */
package com.calbelio.health.healthplatform.fragment;

import android.content.Intent;
import android.view.View;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.CertificationPhoneActivity;
import com.calbelio.health.healthplatform.activity.TeamActivity;
import com.calbelio.health.healthplatform.base.BaseFragment;

/**
 * Description：手机认证
 */
public class TwoPhoneFragment extends BaseFragment {

    private static TwoPhoneFragment instance;
    private TeamActivity activity;

    public static TwoPhoneFragment getInstance() {
        if (instance == null) {
            synchronized (TwoPhoneFragment.class) {
                if (instance == null) {
                    instance = new TwoPhoneFragment();
                }
            }
        }
        return instance;
    }

    @Override
    public int setRootViewId() {
        return R.layout.fragment_two_phone;
    }

    @Override
    protected void initView(View rootView) {
        // Set here rather than in initData. onClick needs it, because groupBean is read from the
        // host at click time.
        activity = (TeamActivity) getActivity();
        rootView.findViewById(R.id.tv_next).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setTitle("团险福利");
        setLeftIvClick();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv_click:
                getActivity().finish();
                break;
            case R.id.tv_next:
                Intent intent = new Intent(getActivity(), CertificationPhoneActivity.class);
                // A null groupBean on the host is passed on as a null extra; this line does not
                // check for it.
                intent.putExtra("groupBean", activity.groupBean);
                startActivity(intent);

                break;
        }
    }
}
