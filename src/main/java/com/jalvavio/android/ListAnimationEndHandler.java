/*
 * Hides the product list overlay of a ProductListActivity when an animation it is registered on
 * ends, using GONE so the overlay also stops taking layout space.
 */
package com.jalvavio.android;

import android.view.View;
import android.view.animation.Animation;

import app.animation.AnimationEndAdapter;

class ListAnimationEndHandler extends AnimationEndAdapter {

	final ProductListActivity activity;

	ListAnimationEndHandler(ProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.listContainer.productListOverlay.setVisibility(View.GONE);
	}
}
