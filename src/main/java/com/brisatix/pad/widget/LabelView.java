/*
 * Draws a single-line, centred white label. When no background drawable is set, it first fills an
 * orange outline with a pointed left end and then draws the text over it.
 */
package com.brisatix.pad.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Small white-on-orange status tag. Without a background of its own the tag is drawn with a
 * pointed left end, which is why callers start the text with spaces.
 */
public class LabelView extends TextView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public LabelView(Context context) {
        super(context);
        init();
    }

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xffff8a3d);
        setTextColor(0xffffffff);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A background drawable replaces the drawn shape entirely.
        if (getBackground() != null) {
            super.onDraw(canvas);
            return;
        }
        float w = getWidth();
        float h = getHeight();
        // The point reaches h / 3 into the label. At height 30 it runs from (0, 15) to x = 10
        // along the top and bottom edges.
        float tip = h / 3f;
        // The path is reused across draws, so it must be reset or old outlines would pile up.
        mPath.reset();
        mPath.moveTo(0, h / 2f);
        mPath.lineTo(tip, 0);
        mPath.lineTo(w, 0);
        mPath.lineTo(w, h);
        mPath.lineTo(tip, h);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
        super.onDraw(canvas);
    }
}
