package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the sliding menu library. It really hosts the activity's content and the two menu
 * layouts, so the menus' views are found by the activity's findViewById, and it shows and hides
 * them over the content. Dragging the menus open by touch is not rebuilt.
 */
public class SlidingMenu extends FrameLayout {
	/** Told when the secondary menu opens. */
	public interface OnOpenListener {
		void onOpen();
	}

	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int LEFT_RIGHT = 2;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int SLIDING_CONTENT = 1;

	private final FrameLayout content;
	private final FrameLayout menu;
	private final FrameLayout secondaryMenu;
	private int behindOffset;
	private float fadeDegree;
	private OnOpenListener secondaryOpenListener;

	public SlidingMenu(Activity activity) {
		super(activity);
		content = new FrameLayout(activity);
		menu = newMenuFrame(activity, Gravity.LEFT);
		secondaryMenu = newMenuFrame(activity, Gravity.RIGHT);
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(menu);
		addView(secondaryMenu);
	}

	private FrameLayout newMenuFrame(Activity activity, int gravity) {
		FrameLayout frame = new FrameLayout(activity);
		frame.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, gravity));
		frame.setBackgroundColor(Color.parseColor("#FDEEE5"));
		// Taps on an open menu must not reach the content below it.
		frame.setClickable(true);
		frame.setVisibility(View.GONE);
		return frame;
	}

	/** RIGHT puts the primary menu on the right; the secondary menu is always on the right. */
	public void setMode(int mode) {
		((LayoutParams) menu.getLayoutParams()).gravity = mode == RIGHT ? Gravity.RIGHT : Gravity.LEFT;
	}

	/** Touch dragging is not rebuilt: the menus open only through the show calls. */
	public void setTouchModeAbove(int mode) {
	}

	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
	}

	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	/** Moves the activity's content into this view and puts this view in its place. */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
		while (root.getChildCount() > 0) {
			View child = root.getChildAt(0);
			root.removeViewAt(0);
			content.addView(child);
		}
		root.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int layoutId) {
		LayoutInflater.from(getContext()).inflate(layoutId, menu, true);
	}

	public void setSecondaryMenu(int layoutId) {
		LayoutInflater.from(getContext()).inflate(layoutId, secondaryMenu, true);
	}

	public void setSecondaryOnOpenListner(OnOpenListener listener) {
		secondaryOpenListener = listener;
	}

	private void show(FrameLayout shown, FrameLayout hidden) {
		shown.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels - behindOffset;
		shown.setVisibility(View.VISIBLE);
		hidden.setVisibility(View.GONE);
		content.setAlpha(1f - fadeDegree);
		requestLayout();
	}

	public void showMenu() {
		show(menu, secondaryMenu);
	}

	public void showSecondaryMenu() {
		show(secondaryMenu, menu);
		if (secondaryOpenListener != null) {
			secondaryOpenListener.onOpen();
		}
	}

	public void showContent() {
		menu.setVisibility(View.GONE);
		secondaryMenu.setVisibility(View.GONE);
		content.setAlpha(1f);
	}

	public boolean isMenuShowing() {
		return menu.getVisibility() == View.VISIBLE || secondaryMenu.getVisibility() == View.VISIBLE;
	}
}
