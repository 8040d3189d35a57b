/*
 * Identity-verification step of the group insurance flow, hosted by TeamActivity. Its next button
 * starts CertificationIdActivity with the ID-card type, a TwoIdFragment flag naming this screen as
 * the source, and the host's groupBean. A left_iv_click click finishes the host. The host
 * reference is taken in initData and dropped in onDetach, so onClick relies on initData having run
 * first.
 */
package com.calbelio.health.healthplatform.fragment;

import android.content.Intent;
import android.view.View;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.CertificationIdActivity;
import com.calbelio.health.healthplatform.activity.TeamActivity;
import com.calbelio.health.healthplatform.base.BaseFragment;

/**
 * Description：身份认证（团险）
 */
public class TwoIdFragment extends BaseFragment {

    private static TwoIdFragment instance;
    private TeamActivity activity;

    /**
     * Returns one shared instance, built on the first call; nothing in this class resets it, so
     * later calls get the same fragment object.
     */
    public static TwoIdFragment getInstance() {
        if (instance == null) {
            synchronized (TwoIdFragment.class) {
                if (instance == null) {
                    instance = new TwoIdFragment();
                }
            }
        }
        return instance;
    }

    @Override
    public int setRootViewId() {
        return R.layout.fragment_two_id;
    }

    @Override
    protected void initView(View rootView) {
        rootView.findViewById(R.id.tv_next).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The cast assumes a TeamActivity host and throws ClassCastException for any other.
        activity = (TeamActivity) getActivity();
        setTitle("团险福利");
        setLeftIvClick();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv_click:
                getActivity().finish();
                break;
            case R.id.tv_next:
                Intent intent = new Intent(getActivity(), CertificationIdActivity.class);
                intent.putExtra("cardType", "身份证");
                intent.putExtra("TwoIdFragment", true);
                // groupBean is read from the host at click time, so a null activity field here
                // throws NullPointerException.
                intent.putExtra("groupBean", activity.groupBean);
                startActivity(intent);
                break;
        }
    }
}
