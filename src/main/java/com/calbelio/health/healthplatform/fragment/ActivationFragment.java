/*
 * Shows a name-entry screen whose button checks the trimmed name and passes it to
 * ActivationSexActivity as the "nickname" extra, while the back icon closes the host activity.
 * BaseFragment drives setup: setRootViewId supplies the layout, initView binds the input and click
 * listener, and initData sets the title and caches the host activity. The input is cleared each
 * time view state is restored, so a returning user starts with an empty field.
 */
package com.calbelio.health.healthplatform.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.MyJbxActivity;
import com.calbelio.health.healthplatform.activity.activation.ActivationSexActivity;
import com.calbelio.health.healthplatform.base.BaseFragment;
import com.calbelio.health.healthplatform.view.ContainsEmojiEditText;

public class ActivationFragment extends BaseFragment {

    private static ActivationFragment instance = null;
    private MyJbxActivity activity;
    private TextView tv_activation;
    private ContainsEmojiEditText et_activation_name;

    /**
     * 静态工厂方法
     */
    public static ActivationFragment getInstance() {
        // The first null check skips the lock once the instance exists, and the second stops two
        // threads that both saw null from each creating one, so every caller shares one object and
        // its fields.
        if (instance == null) {
            synchronized (OneFragment.class) {
                if (instance == null) {
                    instance = new ActivationFragment();
                }
            }
        }
        return instance;
    }


    @Override
    public int setRootViewId() {
        return R.layout.activity_activation;
    }

    @Override
    protected void initView(View rootView) {
        et_activation_name = (ContainsEmojiEditText) rootView.findViewById(R.id.et_activation_name);
        et_activation_name.setHint("名字或昵称");
        tv_activation = (TextView) rootView.findViewById(R.id.tv_activation);
        tv_activation.setOnClickListener(this);
        setLeftIvClick();
    }

    @Override
    protected void initData() {
        setTitle("激活健步行");
        // Precondition: the host must be a MyJbxActivity, otherwise this cast throws
        // ClassCastException.
        activity = (MyJbxActivity) getActivity();
    }
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // This runs after the framework restores saved widget text, so clearing here overrides it.
        // The hint is set again to match initView.
        et_activation_name.setText("");
        et_activation_name.setHint("名字或昵称");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_activation:
                // Trimming comes before both checks, so whitespace-only input counts as empty and
                // the limit applies to the trimmed text. For example, "  Anna  " passes as "Anna"
                // (4 chars), while "Alexandra" (9) is rejected.
                String nickname = et_activation_name.getText().toString().trim();
                if(TextUtils.isEmpty(nickname)){
                    Toast.makeText(getContext(),"请输入名字或昵称",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(nickname.length()>5){
                    Toast.makeText(getContext(),"最多输入5个字符",Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent=new Intent(getActivity(), ActivationSexActivity.class);
                intent.putExtra("nickname",nickname);
                getActivity().startActivity(intent);
                break;
            case R.id.left_iv_click:
                // This finishes the whole host activity rather than only removing this fragment.
                getActivity().finish();
                break;
        }
    }

}
