/*
 * Shows the group insurance intro screen inside TeamActivity, titled 团险福利. The next button opens
 * TwoFragmentActivity, and a left_iv_click click finishes the host activity. One lazily created
 * instance is shared through getInstance.
 */
package com.calbelio.health.healthplatform.fragment;

import android.content.Intent;
import android.view.View;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.TeamActivity;
import com.calbelio.health.healthplatform.activity.TwoFragmentActivity;
import com.calbelio.health.healthplatform.base.BaseFragment;

public class TwoFragment extends BaseFragment {

    private static TwoFragment instance;
    private TeamActivity mainActivity;

    /**
     * Double-checked creation: the unlocked test skips the lock once the instance exists, and the
     * second test inside the lock stops two threads from each building one.
     */
    public static TwoFragment getInstance() {
        if (instance == null) {
            synchronized (TwoFragment.class) {
                if (instance == null) {
                    instance = new TwoFragment();
                }
            }
        }
        return instance;
    }

    @Override
    public int setRootViewId() {
        return R.layout.fragment_two;
    }

    @Override
    protected void initView(View rootView) {
        // The cast assumes the host is a TeamActivity; any other host throws ClassCastException
        // here.
        mainActivity = (TeamActivity) getActivity();
        rootView.findViewById(R.id.tv_next).setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        // Dropped when the view goes so the fragment holds no activity reference after its view is
        // gone.
        mainActivity = null;
        super.onDestroyView();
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
                Intent intent = new Intent(getActivity(), TwoFragmentActivity.class);
                startActivity(intent);
                break;
        }
    }
}
