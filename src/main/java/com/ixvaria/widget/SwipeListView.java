/*
 * Decides per gesture whether it is a sideways drag on a row. If it is, the list takes the gesture
 * over and moves that row's front view by translationX; otherwise the ListView scrolls and clicks
 * as usual. The opened set is the only record of which positions rest shifted left, and recycle
 * and restingOffset read it whenever a row is drawn or dragged.
 */
package com.ixvaria.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.ixvaria.exchange.R;

import java.util.HashSet;
import java.util.Set;

/**
 * 可以左右滑动行的ListView。每行由在下面的back和盖在上面、可点击的front组成：
 * 滑过半个行宽时该行被滑走（onDismiss），较短的向左滑动打开该行，露出back上的按钮。
 */
public class SwipeListView extends ListView {

	private BaseSwipeListViewListener listener;
	// 已打开的行的位置
	private Set<Integer> opened = new HashSet<Integer>();
	private int touchSlop;
	private float downX;
	private float downY;
	private int downPosition = INVALID_POSITION;
	private View downFront;
	/**
	 * Set once a drag qualifies and cleared on up, cancel or the next down. While it is set,
	 * onTouchEvent owns the gesture and downFront is never null.
	 */
	private boolean swiping;

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setSwipeListViewListener(BaseSwipeListViewListener listener) {
		this.listener = listener;
	}

	/**
	 * 适配器重用行时调用，让该行的front按这个位置是否打开摆放
	 */
	public void recycle(View convertView, int position) {
		View front = convertView.findViewById(R.id.front);
		front.setTranslationX(restingOffset(position));
	}

	/**
	 * 关闭所有打开的行
	 */
	public void closeOpenedItems() {
		opened.clear();
		// Only attached children are reset here; rows scrolled out of view pick up the cleared
		// state through recycle.
		for (int i = 0; i < getChildCount(); i++) {
			View front = getChildAt(i).findViewById(R.id.front);
			if (front != null)
				front.setTranslationX(0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			swiping = false;
			downPosition = pointToPosition((int) downX, (int) downY);
			View row = downPosition == INVALID_POSITION ? null : getChildAt(downPosition - getFirstVisiblePosition());
			downFront = row == null ? null : row.findViewById(R.id.front);
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isSwipe(ev)) {
			swiping = true;
			// Returning true takes the rest of the gesture from the row, which receives a cancel,
			// so its click never fires.
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!swiping)
			return super.onTouchEvent(ev);
		float dx = ev.getX() - downX;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			// dx is measured from the down point, so an open row is dragged from its left-shifted
			// rest rather than from 0.
			downFront.setTranslationX(restingOffset(downPosition) + dx);
			break;
		case MotionEvent.ACTION_UP:
			swiping = false;
			// On a 360-pixel list, a 100-pixel left drag opens the row at -180, and a 320-pixel
			// drag either way dismisses it with a one-element position array.
			if (Math.abs(dx) > getWidth() / 2) {
				opened.remove(downPosition);
				downFront.setTranslationX(0);
				if (listener != null)
					listener.onDismiss(new int[] { downPosition });
			} else if (dx < 0) {
				opened.add(downPosition);
				downFront.setTranslationX(openOffset());
			} else {
				opened.remove(downPosition);
				downFront.setTranslationX(0);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			swiping = false;
			downFront.setTranslationX(restingOffset(downPosition));
			break;
		}
		return true;
	}

	//是否是在一行上的横向滑动
	private boolean isSwipe(MotionEvent ev) {
		float dx = Math.abs(ev.getX() - downX);
		// Requires a down on a row that has a front, travel beyond the touch slop, and more
		// sideways than vertical movement, so vertical scrolls stay with the ListView.
		return downFront != null && dx > touchSlop && dx > Math.abs(ev.getY() - downY);
	}

	//打开的行front向左移动的距离
	private int openOffset() {
		return -getWidth() / 2;
	}

	//该位置的行不滑动时front所在的位置
	private int restingOffset(int position) {
		return opened.contains(position) ? openOffset() : 0;
	}
}
