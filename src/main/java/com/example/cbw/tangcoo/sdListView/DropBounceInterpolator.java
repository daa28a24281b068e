/*
 * Shapes animation progress into two bounces of falling height, with zero output between and after
 * them.
 */
package com.example.cbw.tangcoo.sdListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class DropBounceInterpolator implements Interpolator {

	public DropBounceInterpolator() {
	}

	public DropBounceInterpolator(Context context, AttributeSet attrs) {
	}

	@Override
	public float getInterpolation(float t) {
		if (t < 0.25F) {
			// Peaks at 0.6 when t is 0.125, since 38.4 times 0.015625 is 0.6, and is 0 at t of 0
			// and 0.25.
			return -38.4F * (float) Math.pow(t - 0.125, 2) + 0.6F;
		} else if (t >= 0.5 && t < 0.75) {
			// Half as high: 0.3 at t of 0.625, falling to 0 at 0.5 and 0.75.
			return -19.2F * (float) Math.pow(t - 0.625, 2) + 0.3F;
		} else
			return 0F;
	}
}
