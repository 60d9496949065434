/*
 * Keeps the right compound drawable in step with focus and text. showDelIcon runs after every text
 * change, on each focus change and once at construction, and it replaces only the right slot. A
 * touch reaches the optional extra listener first, then the icon check, and the normal EditText
 * handling always runs last.
 */
package cn.nortebex.view.custom;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import cn.nortebex.R;

/**
 * 带删除按钮的输入框：有焦点且有内容时右侧显示删除图标，点图标清空内容
 */
public class EditTextWithDel extends EditText {

    private Drawable delDrawable;
    private OnTouchListener myOnTouch;

    public EditTextWithDel(Context context) {
        super(context);
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        delDrawable = getResources().getDrawable(R.drawable.icon_edit_del);
        addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                showDelIcon();
            }
        });
        // Runs once here because any text the layout set during construction arrived before the
        // watcher was added.
        showDelIcon();
    }

    /**
     * 额外的触摸监听，在删除图标的处理之前调用（setOnTouchListener 之外另设一个）
     */
    public void setMyOnTouch(OnTouchListener onTouchListener) {
        this.myOnTouch = onTouchListener;
    }

    private void showDelIcon() {
        Drawable[] drawables = getCompoundDrawables();
        // Example: focused and holding "ab" shows the icon; losing focus hides it even though the
        // text stays.
        boolean show = isFocused() && length() > 0;
        // Keeps the left, top and bottom drawables a layout may have set.
        setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], show ? delDrawable : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        showDelIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (myOnTouch != null) {
            // Its return value is ignored, so it cannot stop the clear check or the normal
            // handling.
            myOnTouch.onTouch(this, event);
        }
        // A tap that lifts on the icon (right of the text area) clears the text.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getPaddingRight() - delDrawable.getIntrinsicWidth()) {
            // Clearing fires the text watcher, which hides the icon again because the length is
            // now zero.
            setText("");
        }
        return super.onTouchEvent(event);
    }
}
