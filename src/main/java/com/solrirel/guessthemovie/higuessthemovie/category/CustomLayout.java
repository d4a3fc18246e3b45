package com.solrirel.guessthemovie.higuessthemovie.category;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of tiles. Once setActivity has named the activity, the width of its window is shared out
 * evenly among the row's children; before that it lays out as a plain LinearLayout.
 */
public class CustomLayout extends LinearLayout {

	/**
	 * Static, so one activity serves every row. setActivity(null) returns the rows to plain
	 * layout.
	 */
	private static Activity activity = null;

	public CustomLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static void setActivity(Activity screen) {
		activity = screen;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (activity != null && getChildCount() > 0) {
			// Integer division, for example 1080 px over 7 tiles gives 154 px each, with 2 px left
			// over.
			int share = activity.getResources().getDisplayMetrics().widthPixels / getChildCount();
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				LayoutParams params = (LayoutParams) child.getLayoutParams();
				params.width = share;
				// Weight 0, so spare space does not stretch the fixed width.
				params.weight = 0;
			}
		}
		// The parent measures after the widths are set, so it uses them.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
