/*
 * Reformats a PhoneEditText as the user types, grouping a recognised mobile number as 3-4-4 digits
 * split by the view's format tag. beforeTextChanged records a single-character add or delete and
 * the target cursor. onTextChanged strips the tags, rebuilds the text and places the cursor, and
 * every callback is first passed to the user's watcher. Because setText re-enters this watcher,
 * skipNextChange is set before each internal setText so that the nested onTextChanged returns at
 * once.
 */
package com.pelmevo.gamesdk.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 描述:手机号码输入限制<br>
 */
class PhoneTextWatcher implements TextWatcher {
	/**
	 * EditText view
	 */
	final PhoneEditText editText;

	PhoneTextWatcher(PhoneEditText editText) {
		this.editText = editText;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (editText.userWatcher != null) {
			editText.userWatcher.afterTextChanged(s);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		if (editText.userWatcher != null) {
			editText.userWatcher.beforeTextChanged(s, start, count, after);
		}

		// Each change of the user's clears the last one's delete; the watcher's own setText (with
		// skipNextChange set) keeps it for the change being handled.
		if (!editText.skipNextChange) {
			editText.deleting = false;
		}
		// count == 1 means one character is being replaced or removed; lastStart keeps its
		// position for the separator check in onTextChanged.
		if (count == 1) {
			// 记录删除位置
			editText.lastStart = start;
			// 因为我们只能一次删除一个字符，所以在这一点上可以安全地逐字删除
			editText.deleting = true;
		}
		if (after == 1) {
			//添加了字符
			editText.adding = true;
			//去除删除状态
			editText.deleting = false;
			// 设置要更改的指针位置
			editText.cursorPos = start + after;
		} else if (count == 1) {
			//设置不是添加字符状态
			editText.adding = false;
			// 设置要更改的指针位置
			editText.cursorPos = start;
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (editText.userWatcher != null) {
			editText.userWatcher.onTextChanged(s, start, before, count);
		}
		// 如果设置了标志，忽略这次改变
		if (editText.skipNextChange) {
			editText.skipNextChange = false;
			return;
		}

		if (s.length() > 0) {
			String phoneText = s.toString().replace(editText.formatTag, "");
			//手机号码  正则表达式
			if (phoneText.length() < 4
					|| !PhoneEditText.isMobilePrefix(phoneText.substring(0, 3))) {
				editText.setMaxLength(999);
				editText.skipNextChange = true;
				editText.setText(phoneText);
				// The cursor is clamped when the text shrank below it: cursorPos 5 with 4 digits
				// left selects 4, and with 3 digits left selects 3.
				if (phoneText.length() < editText.cursorPos) {
					if (phoneText.length() < editText.cursorPos - 1) {
						editText.cursorPos = phoneText.length();
						editText.setSelection(editText.cursorPos);

					} else {
						editText.setSelection(editText.cursorPos - 1);
					}
				} else {
					editText.setSelection(editText.cursorPos);
				}
				return;
			}
			StringBuffer stringBuffer = new StringBuffer();
			// 检查我们是否已删除一个字符
			if (editText.deleting && (editText.lastStart == 3 || editText.lastStart == 8)) {

				stringBuffer.append(phoneText);
				// Starts 3 and 8 are the separator slots of the formatted text. Since the
				// separator is added back anyway, bare index 2 or 6, the digit before that
				// separator, is removed in its place.
				if (editText.lastStart == 3) {
					stringBuffer.deleteCharAt(2);
				} else if (editText.lastStart == 8) {
					stringBuffer.deleteCharAt(6);
				}
				phoneText = stringBuffer.toString();
				stringBuffer.setLength(0);

			}

			// 重新插入分隔符
			for (int i = 0; i < phoneText.length(); i++) {
				if (i != 3 && i != 7) {
					stringBuffer.append(phoneText.charAt(i));
				} else {
					stringBuffer.append(editText.formatTag + phoneText.charAt(i));
				}
			}

			editText.skipNextChange = true;
			editText.setText(stringBuffer);

			// 定位指针
			if ((editText.cursorPos == 4 || editText.cursorPos == 9) && editText.adding) {
				//向前移
				editText.setSelection(editText.cursorPos + 1);
			} else if (editText.deleting && editText.cursorPos == 9) {
				editText.setSelection(editText.cursorPos - 1);
			} else {
				// 这是有必要的，因为有时我们替换输入时粘贴等
				if (editText.cursorPos > stringBuffer.length()) {
					editText.cursorPos = stringBuffer.length();
				}
				editText.setSelection(editText.cursorPos);
			}
			// With a one-character tag the full length is 11 + 2 = 13, and reaching it caps
			// further input at 13.
			int formattedLength = 11 + editText.formatTag.length() * 2;
			if (stringBuffer.length() == formattedLength)
				editText.setMaxLength(formattedLength);

		}
	}
}
