package com.calbelio.health.healthplatform.view;

import android.view.View;

/**
 * States passed to changeElasticState; values 0 to 3 must stay distinct.
 */
public interface IPullDownElastic {
	final int RELEASE_To_REFRESH = 0;
	final int PULL_To_REFRESH = 1;
	final int REFRESHING = 2;
	final int DONE = 3;
	/**
	 * 改变刷新状态
	 * @param state 刷新状态
	 */
	void changeElasticState(int state, boolean isBack);

	/**
	 * 获得布局view
	 */
	View getElasticLayout();

	/**
	 * 显示箭头
	 */
	void showArrow(int isVisibility);

	/**
	 * 显示时间
	 */
	void showLastUpdate(int isVisibility);

	/**
	 * 显示提示
	 */
	void setTips(String tip);

	/**
	 * 開始刷新动画
	 */
	void startAnimation();

	/**
	 * 结束刷新动画
	 */
	void clearAnimation();

	/**
	 * 得到有效高度
	 */
	int getElasticHeight();
	
	/**
	 * 设置刷新时间
	 * @param text 需要显示的时间
	 */
	void setLastUpdateText(String text);
}
