/*
 * Hosts two tabs, company search and company creation, in one fragment container, switched by a
 * radio group. The search fragment is added at start under key 0, and the create fragment is made
 * on its first selection under key 1. switchFragment hides the fragment at currentTabIndex and
 * shows the one at index, adding it first if it has never been added. The save button is shown
 * only on the create tab.
 */
package com.calbelio.health.healthplatform.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.fragment.CreateCompanyFragment;
import com.calbelio.health.healthplatform.fragment.SerchCompanyFragment;

import java.util.HashMap;
import java.util.Map;

/** Description:创建公司
*/
public class CreateCompanyActivity extends BaseActivity {
	private RadioGroup company_rg_groups;
	private SerchCompanyFragment serchFragment;
	private CreateCompanyFragment createFragment;
	private RadioButton company_rb_serch ;
	private RadioButton company_rb_create ;
	private TextView company_save;
	/**
	 * Key into fragments for the tab being selected: 0 is search, 1 is create.
	 */
	private int index = 0; // 当前Fragment的下标
	/**
	 * Key of the fragment now showing. switchFragment compares it with index, so reselecting the
	 * current tab changes nothing.
	 */
	private int currentTabIndex = 0; // 当前显示的Tab页
	private Map<Integer, Fragment> fragments; // Fragments的集合
	private FragmentTransaction fragmentTransaction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseApplication.getInstance().addActivity(this);
	}

	@Override
	public int setRootViewId() {
		return R.layout.activity_creat_company;
	}

	@Override
	public void initTitle() {
		findViewById(R.id.company_left_iv_click).setOnClickListener(this);
        company_save= (TextView) findViewById(R.id.company_save);
		company_rg_groups = (RadioGroup) findViewById(R.id.company_rg_groups);
		company_rb_serch = (RadioButton) findViewById(R.id.company_rb_serch);
		company_rb_create = (RadioButton) findViewById(R.id.company_rb_create);
		company_rg_groups.setOnCheckedChangeListener(new OnCheckedChangeListenerImp());
	}
	@Override
	public void initView(Bundle savedInstanceState) {
		// initView runs before initTitle, so company_save is looked up here for initFragemnt to hide.
		company_save= (TextView) findViewById(R.id.company_save);
		initFragemnt();
	}
	private void initFragemnt()
	{
		serchFragment = SerchCompanyFragment.getInstance();
		fragments = new HashMap<Integer,Fragment>();
		// index is still 0 here, so the search fragment is stored under key 0.
		fragments.put(index, serchFragment);//默认显示查找公司界面

		fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
		// Added directly rather than through switchFragment, because currentTabIndex already
		// equals 0 and switchFragment would skip the work.
		fragmentTransaction.add(R.id.company_fragment_container, serchFragment).commit();

		try {

			company_save.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.company_left_iv_click:
				finish();
				break;

		}
	}
	/**
	 * 类 名 称:OnCheckedChangeListenerImp
	 * 类 描 述:RadioGroup的选中状态更改监听器
	 */
	private class OnCheckedChangeListenerImp implements
			RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
				//编写选中后的事件，用於切换Fragment
				if(company_rb_serch.getId() == checkId)
				{
					company_save.setVisibility(View.GONE);
					index = 0;//下标取决于fragments中Fragment被放入的顺序
					if(serchFragment == null)
					{
						serchFragment = SerchCompanyFragment.getInstance();
						fragments.put(index,serchFragment);
					}
					switchFragment();
				}
				else if(company_rb_create.getId() == checkId)
				{
					company_save.setVisibility(View.VISIBLE);
					index = 1;
					if(createFragment == null)
					{
						// A fresh form each time the screen opens, so no provinces or logo carry over from the last one.
						createFragment = new CreateCompanyFragment();
						fragments.put(index,createFragment);
					}

					switchFragment();
				}


		}
	}
	//切换Fragment
	private void switchFragment()
	{
		if(currentTabIndex != index)
		{
			fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
			// isAdded chooses between show-only and add-then-show, so each fragment is added to
			// the container at most once and is hidden rather than removed.
			if(fragments.get(index).isAdded())//如果已经添加过，则不再添加
			{
				fragmentTransaction.hide(fragments.get(currentTabIndex)).show(fragments.get(index)).commit();
			}
			else
			{
				fragmentTransaction.add(R.id.company_fragment_container, fragments.get(index)).hide(fragments.get(currentTabIndex)).show(fragments.get(index)).commit();
			}
		}
		// Updated even when nothing changed, so it equals index after every call.
		currentTabIndex = index;
	}
}
