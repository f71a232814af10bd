package com.pelmevo.gamesdk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 功能描述: 自动添加分隔符EditText<br>
 **/
@SuppressLint("AppCompatCustomView")
public class PhoneEditText extends EditText {
	/**
	 * Track the user's TextWatcher to pass it callbacks
	 *
	 * 列追踪用户的TextWatcher传递回调
	 */
	TextWatcher userWatcher;
	/**
	 * 当前格式化标签
	 */
	String formatTag = " ";

	/**
	 * Cursor position cache
	 *
	 * <p>
	 * 光标位置缓存
	 */
	int cursorPos;
	/**
	 * Flag to indicate if we should react to text change events
	 *
	 * <p>
	 * 使用它来在我们从一个事件中内部更新它时不会创建一个无限循环。<br>
	 * 将其设置为true将忽略下一个onTextChanged事件。
	 */
	boolean skipNextChange;
	/**
	 *  是否是删除状态
	 */
	boolean deleting = false;
	/**
	 * 是否是添加状态
	 */
	boolean adding = false;
   /**
     * 需要删除的字符串索引
     */
	int lastStart;

	/**
	 * Every constructor ends in init, so the formatting watcher is always attached before any text
	 * is set.
	 */
	public PhoneEditText(Context context) {
		super(context);
		init();
	}

	public PhoneEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PhoneEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * 初始化监听
	 */
	private void init() {
		// TextWatcher进行错误检查更改输入
		super.addTextChangedListener(new PhoneTextWatcher(this));
	}

	/**
	 * 判断是否为手机号码前缀
	 *
	 * @param num 手机号码前缀
	 */
	public static boolean isMobilePrefix(String num) {
		// matches() needs the whole input to fit the pattern, so only a three-character prefix
		// such as "138" can match. Callers pass the first three digits.
		String regexTel = "^((13[0-9])|(14[5|7])|(15([0,1,2,3,5,6,7,8,9]))|(18[0,1,2,3,5,6,7,8,9])|(17[0]))";
		Pattern patternTel = Pattern.compile(regexTel);
		Matcher m = patternTel.matcher(num);
		return m.matches();

	}

	/**
	 * 设置chat数字输入限制
	 *
	 * @param max 个数
	 */
	final void setMaxLength(int max) {
		// This replaces every filter already on the view with a single length cap.
		InputFilter[] fArray = new InputFilter[1];
		fArray[0] = new InputFilter.LengthFilter(max);
		this.setFilters(fArray);
	}

	/**
	 * 用户的TextWatcher添加到列表。
	 * 调用所有事件，与我们使用特殊逻辑的格式化数字一起使用。
	 */
	@Override
	public void addTextChangedListener(TextWatcher watcher) {
		// Only one user watcher is kept, and a later call replaces it. PhoneTextWatcher,
		// registered through super in init, forwards each event to it.
		userWatcher = watcher;
	}

	/**
	 * @return formatTag 格式化标签
	 */
	public String getFormatTag() {
		return formatTag;
	}

	/**
	 * 获取输入手机号码文本
	 *
	 * @return 输入手机号码文本
	 */
	public String getPhoneText() {
		String raw = getText().toString();
		// Every separator is removed, e.g. "138 1234 5678" gives "13812345678".
		return raw.replace(formatTag, "");
	}

	/**
	 * 设置文本
	 */
	public final void setTextWithLimit(CharSequence text) {
		// Text shorter than four characters, or without a listed prefix, gets a loose cap of 999.
		if (text.toString().length() < 4
				|| !isMobilePrefix(text.toString().substring(0, 3))) {
			setMaxLength(999);
		} else {
			// This is 11 digits plus two separators, which is 13 with the default single space.
			// The cap is only tightened when the text is already that long.
			int formattedLength = 11 + formatTag.length() * 2;
			if (text.length() == formattedLength)
				setMaxLength(formattedLength);
		}
		setText(text);
	}

	/**
	 * 设置格式化标签
	 *
	 * @param str 分隔符
	 */
	public void setFormatTag(String str) {
		this.formatTag = str;

	}
}
