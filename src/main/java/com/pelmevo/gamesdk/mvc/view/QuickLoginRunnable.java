/*
 * A Runnable whose run() only forwards to quickLogin on the view passed at construction.
 */
package com.pelmevo.gamesdk.mvc.view;

/**
 * Runs QuickLoginView's delayed quick login.
 */
class QuickLoginRunnable implements Runnable {
	private final QuickLoginView owner;

	QuickLoginRunnable(QuickLoginView quickLoginView) {
		owner = quickLoginView;
	}

	@Override
	public void run() {
		owner.quickLogin();
	}
}
