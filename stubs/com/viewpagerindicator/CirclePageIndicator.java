/*
 * Draws its dots in fixed dark gray, sized from the view's height, and ignores the styling
 * attributes that the library's indicator reads from the layout; it redraws only when a page is
 * selected, not while a page is dragged.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the page indicator library: one dot per page of the pager, the current one filled.
 * It listens to the pager and forwards every page change to the listener it is given.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
	private ViewPager pager;
	private ViewPager.OnPageChangeListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewPager(ViewPager viewPager) {
		pager = viewPager;
		pager.setOnPageChangeListener(this);
		invalidate();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
		listener = pageChangeListener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (pager == null || pager.getAdapter() == null) {
			return;
		}
		int count = pager.getAdapter().getCount();
		float radius = getHeight() / 4f;
		float step = Math.min(radius * 3, getWidth() / (float) Math.max(count, 1));
		float left = (getWidth() - step * count) / 2 + step / 2;
		for (int i = 0; i < count; i++) {
			paint.setStyle(i == pager.getCurrentItem() ? Paint.Style.FILL : Paint.Style.STROKE);
			paint.setColor(Color.DKGRAY);
			canvas.drawCircle(left + i * step, getHeight() / 2f, radius, paint);
		}
	}

	public void onPageScrolled(int position, float offset, int offsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, offset, offsetPixels);
		}
	}

	public void onPageSelected(int position) {
		invalidate();
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}
}
