/*
 * Identity-verification screen that sends the user to CertificationIdTextActivity with the ID-card
 * type and no groupBean. A left_iv_click click finishes the host. Unlike a plain cached singleton,
 * onDetach drops the host reference and also clears the static instance, so the next getInstance
 * call after a detach builds a new fragment.
 */
package com.calbelio.health.healthplatform.fragment;

import android.content.Intent;
import android.view.View;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.CertificationIdTextActivity;
import com.calbelio.health.healthplatform.activity.TeamActivity;
import com.calbelio.health.healthplatform.base.BaseFragment;

/**
 * Description：身份认证
 */
public class TwoNoFragment extends BaseFragment {

    private static TwoNoFragment instance;
    private TeamActivity activity;

    public static TwoNoFragment getInstance() {
        if (instance == null) {
            synchronized (TwoNoFragment.class) {
                if (instance == null) {
                    instance = new TwoNoFragment();
                }
            }
        }
        return instance;
    }

    @Override
    public int setRootViewId() {
        return R.layout.fragment_two_no;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
        // Cleared under the same lock that getInstance uses. The identity check leaves a newer
        // instance in place if one has already replaced this fragment.
        synchronized (TwoNoFragment.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    @Override
    protected void initView(View rootView) {
        rootView.findViewById(R.id.tv_next).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The cast assumes a TeamActivity host; any other host throws ClassCastException.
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
            case R.id.tv_next:
                Intent intent = new Intent(getActivity(), CertificationIdTextActivity.class);
                intent.putExtra("cardType", "身份证");
                startActivity(intent);
                break;
        }
    }
}
