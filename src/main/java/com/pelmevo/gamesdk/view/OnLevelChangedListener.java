package com.pelmevo.gamesdk.view;

/**
 * Told by SafetyView each time the password strength changes.
 */
public interface OnLevelChangedListener {

	/**
	 * @param level 0-3, the number of character classes in the password
	 */
	void onLevelChanged(int level);
}
