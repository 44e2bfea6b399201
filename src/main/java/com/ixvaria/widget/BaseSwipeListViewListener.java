package com.ixvaria.widget;

/**
 * SwipeListView的事件监听，按需覆盖
 */
public class BaseSwipeListViewListener {

	/**
	 * 行被滑走时调用，位置从大到小排列
	 */
	public void onDismiss(int[] reverseSortedPositions) {
	}
}
