/*
 * The icon is a ClearDrawable placed as the right compound drawable. updateClearIcon decides
 * whether it shows, and it runs on every focus change and after every text change. onTouchEvent
 * treats a finger lifted within the icon's horizontal band as a clear, and the text change that
 * follows hides the icon again.
 */
package com.brisatix.pad.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText with a clear button at its right end. The button shows while the field has focus and
 * text; touching it empties the field.
 */
public class ClearEditText extends EditText implements TextWatcher {

    /**
     * Built once in init and reused each time the icon is shown again.
     */
    private Drawable mClearDrawable;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        mClearDrawable = new ClearDrawable(size);
        // setCompoundDrawables uses the drawable's current bounds, so without these bounds the
        // icon would have no size and would not appear.
        mClearDrawable.setBounds(0, 0, size, size);
        // A new field has no focus, so the icon starts hidden.
        setClearIconVisible(false);
        // The view listens to its own text so afterTextChanged can update the icon.
        addTextChangedListener(this);
    }

    private void setClearIconVisible(boolean visible) {
        // The array is left, top, right, bottom. Only the right slot is replaced, so drawables set
        // on the other sides are kept.
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    private void updateClearIcon() {
        setClearIconVisible(hasFocus() && getText().length() > 0);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A non-null right drawable means the icon is showing. Only x is checked, so the full
        // height of that band counts: width 300, paddingRight 10 and a 40 px icon give a hit band
        // of 250 to 290.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            int right = getWidth() - getPaddingRight();
            int left = right - mClearDrawable.getBounds().width();
            if (event.getX() >= left && event.getX() <= right) {
                // Emptying the text runs afterTextChanged, which hides the icon.
                setText("");
                // Consuming the release keeps EditText's own touch handling from acting on it.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int lengthBefore, int lengthAfter) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateClearIcon();
    }

    /**
     * Grey disc with a white cross.
     */
    private static class ClearDrawable extends Drawable {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int mSize;

        ClearDrawable(int size) {
            mSize = size;
        }

        @Override
        public void draw(Canvas canvas) {
            float cx = getBounds().exactCenterX();
            float cy = getBounds().exactCenterY();
            // The radius is half the smaller side and the cross arms reach 0.4 r from the centre.
            // For a 40 px icon this gives r 20, d 8 and a stroke width of 4.
            float r = Math.min(getBounds().width(), getBounds().height()) / 2f;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(0xffbbbbbb);
            canvas.drawCircle(cx, cy, r, mPaint);
            // The shared paint is recoloured white for the cross after filling the disc.
            mPaint.setColor(0xffffffff);
            mPaint.setStrokeWidth(r / 5f);
            float d = r * 0.4f;
            canvas.drawLine(cx - d, cy - d, cx + d, cy + d, mPaint);
            canvas.drawLine(cx - d, cy + d, cx + d, cy - d, mPaint);
        }

        @Override
        public int getIntrinsicWidth() {
            return mSize;
        }

        @Override
        public int getIntrinsicHeight() {
            return mSize;
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // The corners outside the disc are left transparent, so the drawable is not opaque.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
