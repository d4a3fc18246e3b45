/*
 * Stand-in for the third-party MultiDirectionSlidingDrawer widget: android.widget.SlidingDrawer does
 * the work (isOpened, animateToggle), with the handle and content that the layout names.
 */
package com.solrirel.guessthemovie.higuessthemovie;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SlidingDrawer;

public class MultiDirectionSlidingDrawer extends SlidingDrawer {

	public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
