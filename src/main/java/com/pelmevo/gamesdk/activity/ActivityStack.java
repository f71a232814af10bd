/*
 * Keeps one process-wide list of open activities behind a lazily created single instance, so SDK
 * screens can be finished from anywhere. The top of the list is its last element. Finishing an
 * activity calls finish on it and removes it from the list. The list is created only by the first
 * push or insert, so every reader checks it for null first.
 */
package com.pelmevo.gamesdk.activity;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack {
	private static ActivityStack instance;
	private Stack<Activity> activities;

	private ActivityStack() {
	}

	public static ActivityStack getInstance() {

		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	public void finishActivityAt(int index) {
		if (this.activities != null) {
			boolean hasElement;
			if (this.activities.size() >= 1) {
				hasElement = true;
			} else {
				hasElement = false;
			}
			if (hasElement) {

				// The index must lie between 0 and size minus one, or Stack.get throws; the size
				// check only rules out an empty list.
				Activity localActivity = this.activities.get(index);
				if (localActivity != null) {
					localActivity.finish();
					this.activities.remove(localActivity);
				}
			}
		}
	}

	public void pushActivity(Activity localActivity) {
		if (activities == null) {
			activities = new Stack<>();
		}
		activities.add(localActivity);
	}

	public void insertActivity(Activity paramActivity, int index) {
		if (activities == null) {
			activities = new Stack<>();
		}
		activities.add(index, paramActivity);
	}

	public Activity peekActivity() {
		boolean bool;
		Object object = null;

		if (this.activities != null && this.activities.size() >= 1) {
			bool = true;
		} else {
			bool = false;
		}
		if (bool) {
			object = this.activities.lastElement();
		}
		return (Activity) object;
	}


	public void finishActivity(Activity localActivity) {
		boolean bool;
		if (this.activities != null && this.activities.size() > 0) {
			bool = true;
		} else {
			bool = false;
		}

		if ((bool) && (localActivity != null)) {
			if ((localActivity instanceof BaseActivity)) {
				((BaseActivity) localActivity).closeAll();
			}
			localActivity.finish();
			this.activities.remove(localActivity);
		}
	}

	public void finishAll() {
		if (this.activities != null) {
			// Each pass finishes the top entry and removes it, so the loop ends; a null top entry
			// stops it early, because peekActivity then returns null.
			while (this.activities.size() > 0) {
				Activity localActivity = peekActivity();
				if (localActivity == null) {
					return;
				}
				finishActivity(localActivity);
			}
		}
	}
}
