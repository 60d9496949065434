/*
 * Adds one character filter to the clear-icon input box. The filter strips CJK ideographs from any
 * inserted text and leaves other characters and the existing filters alone.
 */
package cn.nortebex.view.custom;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

/**
 * 不能输入中文的带删除按钮输入框（如密码）：输入或粘贴的汉字被去掉，其它字符保留
 */
public class NotChineseLanguageWithDelEditText extends EditTextWithDel {

    public NotChineseLanguageWithDelEditText(Context context) {
        super(context);
        init();
    }

    public NotChineseLanguageWithDelEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NotChineseLanguageWithDelEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * This method is private, so it does not replace EditTextWithDel's init; both run, the
     * parent's inside super(...).
     */
    private void init() {
        // Added after the filters the layout set (e.g. maxLength), not in their place.
        InputFilter[] old = getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        // Field initializers run right after the superclass constructor, so noChineseFilter is
        // already set when init reaches this line.
        filters[old.length] = noChineseFilter;
        setFilters(filters);
    }

    private final InputFilter noChineseFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Example: pasting "a中b" keeps only "ab", which is shorter than the source, so "ab" is
            // inserted in place of the pasted text.
            StringBuilder sb = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                // CJK unified ideographs (and extension A)
                if (!(c >= '\u4e00' && c <= '\u9fff') && !(c >= '\u3400' && c <= '\u4dbf')) {
                    sb.append(c);
                }
            }
            // null keeps the input as it is
            return sb.length() == end - start ? null : sb.toString();
        }
    };
}
