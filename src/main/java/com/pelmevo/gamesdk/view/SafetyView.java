/*
 * Shows password strength as a horizontal row of six equal-width bars. setPasswrod scores a
 * password from 0 to 3, one point each for containing a listed symbol, a letter and a digit.
 * setLevel then recolours the bars: level 1 fills the first two, level 2 the first four, level 3
 * all six, and level 0 none. The optional level listener is told of each level that is applied.
 */
package com.pelmevo.gamesdk.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.pelmevo.gamesdk.utils.AppUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 功能描述: 密码强度 view<br>
 **/
public class SafetyView extends LinearLayout {
	Context context;
	int level = 0;
	/**
	 * Given in dips here and converted to pixels in initView.
	 */
	int segmentHeight = 3; // in dips
	int segmentMargin = 3; // in dips
	int segmentCount = 6;
	LayoutParams segmentParams;
	OnLevelChangedListener levelListener;
	int strength;

	/**
	 * 密码强度视图
	 *
	 * @param context 上下文
	 */
	public SafetyView(Context context) {
		super(context);
		initView(context);
	}

	public SafetyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public SafetyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * 设置强度
	 *
	 * @param value 强度 0-3
	 */
	private void setLevel(int value) {

		// Level 0 is reapplied even when it is unchanged, so clearing the password recolours the
		// bars and notifies the listener again; any other repeated level is skipped.
		if (level != value || value == 0) {
			level = value;

			if (levelListener != null) {
				levelListener.onLevelChanged(level);
			}

			switch (value) {
				case 0:// 无强度
					for (int i = 0; i < getChildCount(); i++) {
						View child = getChildAt(i);
						child.setBackgroundColor(Color.parseColor("#7B7B7B"));
					}
					break;
				case 1:// 1级強度
					for (int i = 0; i < getChildCount(); i++) {
						View child = getChildAt(i);
						String color;
						if (i < 2) {
							color = "#F63D3B";
							child.setBackgroundColor(Color.parseColor(color));
						} else {
							color = "#7B7B7B";
							child.setBackgroundColor(Color.parseColor(color));
						}
					}
					break;
				case 2:// 2级強度
					for (int i = 0; i < getChildCount(); i++) {
						View child = getChildAt(i);
						String color;
						if (i < 4) {
							color = "#FD9B02";
							child.setBackgroundColor(Color.parseColor(color));
						} else {
							color = "#7B7B7B";
							child.setBackgroundColor(Color.parseColor(color));
						}
					}
					break;
				case 3:// 3级強度
					for (int i = 0; i < getChildCount(); i++) {
						View child = getChildAt(i);
						child.setBackgroundColor(Color.parseColor("#01C594"));
					}
					break;
				default:
					break;
			}
		}
	}

	private void initView(Context context) {
		// The conversion overwrites the dip fields in place, so initView must run only once per
		// instance; each constructor calls it exactly once.
		this.segmentHeight = AppUtils.dipToPx(context, segmentHeight);
		this.segmentMargin = AppUtils.dipToPx(context, segmentMargin);
		this.context = context;
		this.setOrientation(HORIZONTAL); // row, spread evenly across width

		// Every segment shares this one LayoutParams object, so changing it affects all bars at
		// once.
		this.segmentParams = new LayoutParams(0, segmentHeight, 1); // weight of 1 -- all same
		this.segmentParams.leftMargin = segmentMargin;
		addSegments(context);
	}

	/**
	 * 密码是否包含字母
	 *
	 * @return
	 */
	private boolean hasLetter(String password) {
		/**
		 * 判断密码包含字母
		 */
		Pattern pattern = Pattern.compile(".*[a-zA-Z]+.*");
		Matcher matcher = pattern.matcher(password);
		return matcher.matches();
	}

	/**
	 * 添加段
	 *
	 * @param context Context
	 */
	private void addSegments(Context context) {
		for (int i = 0; i < segmentCount; i++) {
			View v = new View(context);
			v.setLayoutParams(segmentParams);
			addView(v);
		}
		// This is called after the bars exist because setLevel colours existing children; level is
		// 0 here, which always applies.
		setLevel(level); // colour them correctly
	}

	/**
	 * 是否包含特殊符号
	 *
	 * @return
	 */
	private static boolean hasSymbol(String password) {

		// The character class holds ASCII and full-width punctuation, and a password matches if
		// any one of them appears anywhere in it.
		Pattern pattern = Pattern.compile(".*[\\!\\|\\#\\%\\^\\&\\￥\\*\\_\\-\\+\\=\\（\\)\\{\\}\\\\\\/\\【\\】\\、\\<\\>\\、\\《\\》"
				+ "\\:\\;\\：\\；\\\"\\“\\'\\‘\\,\\，\\.\\。\\@" + "\\$]+.*");
		Matcher matcher = pattern.matcher(password);
		return matcher.matches();

	}

	/**
	 * 包含数字
	 *
	 * @return
	 */
	private boolean hasDigit(String password) {
		/**
		 * 判断密码包含数字
		 */
		Pattern pattern = Pattern.compile(".*\\d+.*");
		Matcher matcher = pattern.matcher(password);
		return matcher.matches();
	}

	public void setLevelListener(OnLevelChangedListener levelListener) {
		this.levelListener = levelListener;
	}

	/**
	 * 设置密码
	 *
	 * @param value 密码
	 */
	public void setPasswrod(String value) {
		// strength is reset on each call so scores never accumulate. For example, "abc123" scores
		// 2 and lights four bars, while "abc1!" scores 3.
		strength = 0;
		if (value == null || value.length() <= 0) {
			//无强度
			setLevel(0);
			return;
		}
		if (hasSymbol(value))// 如果包含特殊符号
			strength++;

		if (hasLetter(value))//如果包含字母
			strength++;

		if (hasDigit(value))//包含数字
			strength++;
		//设置0到3
		setLevel(strength);

	}
}
