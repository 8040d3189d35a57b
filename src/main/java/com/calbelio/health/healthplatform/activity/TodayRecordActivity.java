/*
 * Step-record screen with a radio group that swaps a personal view and a company view in one
 * container. setRootViewId registers the activity with BaseApplication, keeps the launch intent
 * and adds the personal fragment under map key 0. initTitle wires the back button and the radio
 * group, and initView checks a button from the flag extra, which fires the listener. The personal
 * button shows key 0. The company button goes through switchTwoFragment, which picks the company
 * fragment (key 10) or NoCompanyFragment (key 1) from twoIntFragment. switchFragment then hides
 * and shows fragments by key and records currentTabIndex.
 */
package com.calbelio.health.healthplatform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.fragment.NoCompanyFragment;
import com.calbelio.health.healthplatform.fragment.TodayRecoedCompanyFragment;
import com.calbelio.health.healthplatform.fragment.TodayRecoedPersonalFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 健康计步TodayRecord
 */

public class TodayRecordActivity extends BaseActivity {

    private RadioButton rb_company, rb_personal;
    private RadioGroup rg_groups;
    private Map<Integer, Fragment> fragments;
    private FragmentTransaction fragmentTransaction;
    private TodayRecoedPersonalFragment oneFragment;
    private TodayRecoedCompanyFragment twoFragment;
    private NoCompanyFragment twonoFragment;
    /**
     * Both start at 0 because initFragemnt adds the personal fragment under key 0 before any tab
     * switch.
     */
    private int index = 0, currentTabIndex = 0;
    /**
     * Left at 0, the company button shows TodayRecoedCompanyFragment; at 1 it shows
     * NoCompanyFragment.
     */
    public int twoIntFragment = 0;     //做一个标识表示显示哪个Fragment
    private Intent intent;
    private int flag;

    @Override
    public int setRootViewId() {
        BaseApplication.getInstance().addActivity(this);
        intent = getIntent();
        initFragemnt();
        return R.layout.activity_today_record;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
       //这里根据传入的flag选择选项
        if (intent != null) {
            // flag 1 selects company and flag 2 personal; a missing extra reads as 0 and keeps the
            // layout's default check. Checking a button fires OnCheckedChangeListenerImp, so the
            // chosen fragment shows at once; this relies on the buttons found in initTitle.
            flag = intent.getIntExtra("flag", 0);
            if (flag == 1) {
                rb_company.setChecked(true);
                rb_personal.setChecked(false);
            } else if (flag == 2) {
                rb_personal.setChecked(true);
                rb_company.setChecked(false);
            }
        }

    }
    // 初始化Fragment  显示的效果就是默认显示个人
    private void initFragemnt() {
        // index is still 0 here, so the personal fragment goes under key 0 and is committed while
        // setRootViewId runs.
        oneFragment = TodayRecoedPersonalFragment.getInstance();
        fragments = new HashMap<>();
        fragments.put(index, oneFragment);
        //判断fragment是否初始化
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (!oneFragment.isAdded()) {
            fragmentTransaction.add(R.id.fragment_container, oneFragment).commit();
        } else {
            fragmentTransaction.hide(oneFragment).show(oneFragment).commit();
        }
    }
    @Override
    public void initTitle() {
        findViewById(R.id.left_iv_click).setOnClickListener(this);
        rg_groups = (RadioGroup) findViewById(R.id.rg_groups);
        rb_company = (RadioButton) findViewById(R.id.rb_company);
        rb_personal = (RadioButton) findViewById(R.id.rb_personal);
        rg_groups.setOnCheckedChangeListener(new OnCheckedChangeListenerImp());
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_iv_click:                            //点击back时清空fragment并置为null，然后remove
                fragments.clear();
                oneFragment = null; twoFragment = null;
                if(index == 0){
                    fragmentTransaction.remove(oneFragment);
                }else{
                    fragmentTransaction.remove(twoFragment);
                }
                finish();break;
        }
    }

    /**
     * 显示或隐藏Fragment
     */
    private void switchFragment() {
        // Skipped when the wanted key already shows. For example, picking company first gives
        // index 10; key 10 is not yet added and key 0 holds the personal fragment, so the last
        // branch adds company, hides personal and shows company. Picking personal again finds key
        // 0 added and just hides 10 and shows 0.
        if (currentTabIndex != index) {
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            //判断fragment是否初始化
            if (fragments.get(index).isAdded()) {//判断，如果已经被add
                fragmentTransaction.hide(fragments.get(currentTabIndex)).show(fragments.get(index)).commit();
            } else if (fragments.get(currentTabIndex) == null) {
                fragmentTransaction.add(R.id.fragment_container, fragments.get(index)).commit();
            } else {
                fragmentTransaction.add(R.id.fragment_container, fragments.get(index)).hide(fragments.get(currentTabIndex)).show(fragments.get(index)).commit();
            }
        }
        // Recorded even when nothing changed, so the next switch compares against the last
        // requested key.
        currentTabIndex = index;
    }

    //判断进哪个Fragment
    public void switchTwoFragment() {
        // Each fragment is created once and kept in a field, and remove then put replaces whatever
        // sat at the key. Keys 10 and 1 stay clear of the personal key 0.
        if (twoIntFragment == 0) {
            index = 10;
            if (twoFragment == null) {
                twoFragment = TodayRecoedCompanyFragment.getInstance();
                try {fragments.remove(index);
                }catch (Exception e){
                    e.printStackTrace();
                }
                fragments.put(index, twoFragment);
            }
        } else if (1 == twoIntFragment) {
            index = 1;
            if (twonoFragment == null) {
                twonoFragment = NoCompanyFragment.getInstance();
                try {
                    fragments.remove(index);
                }catch (Exception e){
                    e.printStackTrace();
                }
                fragments.put(index, twonoFragment);
            }
        }
        switchFragment();
    }


    private class OnCheckedChangeListenerImp implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // 检测选中的是个人还是公司
            if (rb_personal.getId() == checkedId) {
                index = 0;
                if (oneFragment == null) {
                    oneFragment = oneFragment.getInstance();
                    fragments.put(index, oneFragment);
                }
                switchFragment();

            } else if (rb_company.getId() == checkedId) {
                // For company, switchTwoFragment sets index from twoIntFragment itself.
                switchTwoFragment();
            }
        }
    }

}
