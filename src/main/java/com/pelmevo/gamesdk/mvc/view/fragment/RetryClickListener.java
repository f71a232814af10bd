/*
 * Holds only the fragment. Each click calls getSubFirstNetData on it, so every tap starts a fresh
 * first-page load.
 */
package com.pelmevo.gamesdk.mvc.view.fragment;

import android.view.View;

/**
 * Tapping the error text loads the first page again.
 */
class RetryClickListener implements View.OnClickListener {
	final BaseLazyNetworkFragment fragment;

	RetryClickListener(BaseLazyNetworkFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getSubFirstNetData();
	}
}
