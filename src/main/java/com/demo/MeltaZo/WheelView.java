/*
 * A vertical picker view that draws the adapter's items around currentItem, the current one bold
 * and black and the rest gray, with an optional label to its right. Dragging moves scrollOffset,
 * and each half item dragged steps currentItem through setCurrentItem. setCurrentItem clamps the
 * index and tells the change listeners. Scroll listeners hear when a drag starts and ends. On
 * release the offset returns to zero, so the wheel rests centred on currentItem.
 */
package com.demo.MeltaZo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮: 显示适配器的若干项, 上下拖动选中一项, 当前项右边显示标签.
 */
public class WheelView extends View {

	private WheelAdapter adapter;
	/**
	 * Index into the adapter, kept within 0..getItemsCount()-1 once an adapter with items is set.
	 */
	private int currentItem;
	private int visibleItems = 5;
	private String label;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	// 拖动的偏移和上次触点
	private float scrollOffset;
	private float lastY;
	private boolean scrolling;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 20sp in pixels, so the text follows the user's font scale; the item height is twice
		// this.
		float size = 20 * getResources().getDisplayMetrics().scaledDensity;
		itemPaint.setTextSize(size);
		itemPaint.setColor(Color.GRAY);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		currentPaint.setTextSize(size);
		currentPaint.setColor(Color.BLACK);
		currentPaint.setTypeface(Typeface.DEFAULT_BOLD);
		currentPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// Re-clamps the kept index to the new adapter's range; if it is already in range, nothing
		// is notified.
		setCurrentItem(currentItem);
		requestLayout();
		invalidate();
	}

	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		// Without items the index is left as it is and no listener runs.
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
		// Listeners hear only a real change; an out-of-range index that clamps to the current one
		// is silent.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private int getItemHeight() {
		return (int) (currentPaint.getTextSize() * 2);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width is length+2 widths of "0", plus the label and its padding; e.g. length 4 gives six
		// digit widths. Without an adapter, length 2 is assumed.
		int length = adapter == null ? 2 : adapter.getMaximumLength();
		int width = (int) (currentPaint.measureText("0") * (length + 2)
				+ (label == null ? 0 : currentPaint.measureText(label) + Constants.Padding));
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(getItemHeight() * visibleItems, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null) {
			return;
		}
		int itemHeight = getItemHeight();
		float centerX = label == null ? getWidth() / 2f
				: (getWidth() - currentPaint.measureText(label) - Constants.Padding) / 2f;
		// Subtracting half of ascent (negative) plus descent centres the text vertically on the
		// middle row, shifted by the drag.
		float baseline = getHeight() / 2f + scrollOffset - (currentPaint.ascent() + currentPaint.descent()) / 2;
		// One row past each visible edge is drawn so rows sliding in during a drag appear; with 5
		// visible items, i runs from -3 to 3.
		for (int i = -visibleItems / 2 - 1; i <= visibleItems / 2 + 1; i++) {
			String text = adapter.getItem(currentItem + i);
			if (text != null) {
				canvas.drawText(text, centerX, baseline + i * itemHeight, i == 0 ? currentPaint : itemPaint);
			}
		}
		if (label != null) {
			float x = centerX + currentPaint.measureText(adapter.getItem(currentItem) + "") / 2 + Constants.Padding;
			// currentPaint is shared with the centre row, so its alignment goes back to CENTER
			// after the label.
			currentPaint.setTextAlign(Paint.Align.LEFT);
			canvas.drawText(label, x, getHeight() / 2f - (currentPaint.ascent() + currentPaint.descent()) / 2, currentPaint);
			currentPaint.setTextAlign(Paint.Align.CENTER);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return true;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = event.getY();
				// Keeps a scrolling parent from taking over the vertical drag.
				getParent().requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_MOVE:
				if (!scrolling) {
					scrolling = true;
					for (OnWheelScrollListener listener : scrollingListeners) {
						listener.onScrollingStarted(this);
					}
				}
				scrollOffset += event.getY() - lastY;
				lastY = event.getY();
				// Example with text size 40px: itemHeight is 80, and a 50px drag down makes the
				// offset 50 > 40, so it becomes -30 and the previous item is selected. The loops
				// handle a fast move that crosses several items. At either end the offset is left
				// as it is until the release resets it.
				int itemHeight = getItemHeight();
				// 拖过半项就换一项, 两头停住
				while (scrollOffset > itemHeight / 2f && currentItem > 0) {
					scrollOffset -= itemHeight;
					setCurrentItem(currentItem - 1);
				}
				while (scrollOffset < -itemHeight / 2f && currentItem < adapter.getItemsCount() - 1) {
					scrollOffset += itemHeight;
					setCurrentItem(currentItem + 1);
				}
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// The selected item is whatever the last move left; only the visual offset is
				// dropped.
				scrollOffset = 0;
				invalidate();
				if (scrolling) {
					scrolling = false;
					for (OnWheelScrollListener listener : scrollingListeners) {
						listener.onScrollingFinished(this);
					}
				}
				break;
		}
		// Every event is consumed, so move and up events keep arriving after the down.
		return true;
	}
}
