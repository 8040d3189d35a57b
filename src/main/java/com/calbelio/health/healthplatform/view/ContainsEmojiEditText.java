/*
 * Adds one more InputFilter to the filters the EditText already has. The filter walks each
 * inserted text by code point and drops those in emoji-related ranges.
 */
package com.calbelio.health.healthplatform.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 不能输入表情的输入框：输入的表情字符被去掉。
 */
public class ContainsEmojiEditText extends EditText {

    public ContainsEmojiEditText(Context context) {
        super(context);
        init();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Existing filters, such as a maxLength set in XML, are kept and run before this one.
        InputFilter[] old = getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = new StringBuilder();
                for (int i = start; i < end; ) {
                    // Stepping by code point keeps surrogate pairs together, so a supplementary
                    // emoji is removed whole.
                    int codePoint = Character.codePointAt(source, i);
                    if (!isEmoji(codePoint)) {
                        kept.appendCodePoint(codePoint);
                    }
                    i += Character.charCount(codePoint);
                }
                // Returning null accepts the insertion unchanged and keeps its spans. Otherwise
                // the shorter builder replaces it.
                return kept.length() == end - start ? null : kept;
            }
        };
        setFilters(filters);
    }

    private static boolean isEmoji(int codePoint) {
        // Covers the supplementary pictograph blocks, Miscellaneous Symbols, Dingbats, the
        // zero-width joiner and the variation selectors, so joined emoji sequences leave no stray
        // parts.
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF) || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || codePoint == 0x200D || (codePoint >= 0xFE00 && codePoint <= 0xFE0F);
    }
}
