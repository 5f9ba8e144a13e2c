package cn.prirarel.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.Arrays;

/**
 * 不能输入表情符号的EditText；setFilters 设置的过滤器之外总带着表情过滤
 */
public class EmojiEditText extends EditText {

	private static final InputFilter EMOJI_FILTER = new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			StringBuilder sb = null;
			for (int i = start; i < end; i++) {
				int type = Character.getType(source.charAt(i));
				// Works on single UTF-16 units. Surrogates remove every character outside the BMP,
				// emoji or not, and OTHER_SYMBOL removes symbols inside it.
				if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
					if (sb == null) {
						// The builder is created only at the first removed character and starts
						// with the characters before it.
						sb = new StringBuilder(source.subSequence(start, i));
					}
				} else if (sb != null) {
					sb.append(source.charAt(i));
				}
			}
			// null tells the framework to keep the input unchanged. A builder replaces the input
			// with the characters that were kept.
			return sb;
		}
	};

	public EmojiEditText(Context context) {
		super(context);
		// Passing the current filters back through the override makes sure EMOJI_FILTER is added.
		setFilters(getFilters());
	}

	public EmojiEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFilters(getFilters());
	}

	@Override
	public void setFilters(InputFilter[] filters) {
		// This check stops a second copy of EMOJI_FILTER when the array already holds it, as an
		// array from getFilters does.
		if (Arrays.asList(filters).contains(EMOJI_FILTER)) {
			super.setFilters(filters);
			return;
		}
		InputFilter[] all = Arrays.copyOf(filters, filters.length + 1);
		all[filters.length] = EMOJI_FILTER;
		super.setFilters(all);
	}
}
