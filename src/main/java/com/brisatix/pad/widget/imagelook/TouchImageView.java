/*
 * Shows one picture that can be pinched and dragged. Every image setter and every size change
 * refits the picture through fitImage, which also records mBaseScale, the fitted scale. The pinch
 * listener and the drag code in onTouchEvent then post changes onto the single mMatrix, call
 * fixTranslation to pull the picture back inside its limits, and push the result with
 * setImageMatrix. getCurrentScale reads the scale back out of that matrix, and isZoomed compares
 * it with mBaseScale to decide whether drags move the picture or are left to the parent.
 */
package com.brisatix.pad.widget.imagelook;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView for looking at a picture: it is fitted in the middle of the view, a pinch zooms it
 * between the fitted size and four times that, and a drag moves a zoomed picture within its
 * edges. While the picture is zoomed, drags are kept from the parent (e.g. a ViewPager).
 */
public class TouchImageView extends ImageView {

    /**
     * Upper zoom limit as a multiple of mBaseScale; with a fitted scale of 0.5 a pinch stops at
     * 2.0.
     */
    private static final float MAX_ZOOM = 4f;

    /**
     * Single matrix shared by fitting, pinching and dragging; every change is posted onto it and
     * then handed to setImageMatrix.
     */
    private final Matrix mMatrix = new Matrix();
    /**
     * Reused buffer for Matrix.getValues, so reading the scale allocates nothing.
     */
    private final float[] mValues = new float[9];
    private ScaleGestureDetector mScaleDetector;
    /**
     * Scale at which the whole picture fits the view; it is the lower zoom limit and is recomputed
     * by each fitImage.
     */
    private float mBaseScale = 1f;
    /**
     * Last position of the active pointer, used to turn a move into a drag delta.
     */
    private float mLastX;
    private float mLastY;
    /**
     * Id of the pointer that drives drags; -1 while no finger is down.
     */
    private int mActivePointerId = -1;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Only the MATRIX scale type makes ImageView draw with the matrix passed to
        // setImageMatrix.
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the step so the resulting scale stays between mBaseScale and mBaseScale *
                // MAX_ZOOM. Example: base 0.5, current 1.8 and detector factor 1.2 give 2.16,
                // above 2.0, so factor becomes 2.0 / 1.8 ≈ 1.11 and the scale lands on 2.0.
                float current = getCurrentScale();
                float factor = detector.getScaleFactor();
                float target = current * factor;
                if (target > mBaseScale * MAX_ZOOM) {
                    factor = mBaseScale * MAX_ZOOM / current;
                } else if (target < mBaseScale) {
                    factor = mBaseScale / current;
                }
                // Scaling about the gesture focus keeps the point between the fingers in place;
                // fixTranslation then pulls the picture back within bounds.
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                fixTranslation();
                setImageMatrix(mMatrix);
                // Returning true tells the detector the factor was used, so the next factor is
                // measured from this event.
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Each new picture is refitted, so any zoom on the previous picture is dropped.
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        fitImage();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fitted scale depends on the view size, so a size change refits and resets any zoom;
        // a picture set before the first layout gets its fit here.
        fitImage();
    }

    /**
     * Scales the picture to fit the view and centres it.
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // mMatrix can be null here because ImageView's constructors may call setImageDrawable
        // before this class's field initializers run. A zero content size before layout, or a
        // drawable without an intrinsic size such as a plain color, leaves the matrix unchanged.
        if (mMatrix == null || drawable == null || viewWidth <= 0 || viewHeight <= 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        // Example: a 1000x500 content area and a 2000x800 picture give min(0.5, 0.625) = 0.5, so
        // the picture is drawn 1000x400 and moved down by (500 - 400) / 2 = 50.
        mBaseScale = Math.min((float) viewWidth / dw, (float) viewHeight / dh);
        mMatrix.reset();
        mMatrix.postScale(mBaseScale, mBaseScale);
        mMatrix.postTranslate((viewWidth - dw * mBaseScale) / 2f, (viewHeight - dh * mBaseScale) / 2f);
        setImageMatrix(mMatrix);
    }

    private float getCurrentScale() {
        // Only uniform scales and translations are posted onto mMatrix, so the X scale entry
        // stands for the zoom on both axes.
        mMatrix.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    private boolean isZoomed() {
        // The 1% margin keeps a picture that is back at its fitted size, up to float rounding,
        // from counting as zoomed; with a base of 0.5 it counts as zoomed only above 0.505.
        return getCurrentScale() > mBaseScale * 1.01f;
    }

    /**
     * Keeps the picture centred along a side where it is smaller than the view, and its edges
     * outside the view along a side where it is larger.
     */
    private void fixTranslation() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        // Maps the picture's bounds through the current matrix to get where it is drawn in content
        // coordinates.
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mMatrix.mapRect(rect);
        float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float dx = 0;
        float dy = 0;
        // Example for a 1000-wide area: an 800-wide picture at left 50 gets dx = 100 - 50 = 50,
        // centring it; a 1200-wide picture at left 100 gets dx = -100, so its left edge meets the
        // view's.
        if (rect.width() <= viewWidth) {
            dx = (viewWidth - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < viewWidth) {
            dx = viewWidth - rect.right;
        }
        if (rect.height() <= viewHeight) {
            dy = (viewHeight - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < viewHeight) {
            dy = viewHeight - rect.bottom;
        }
        mMatrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable drawable = getDrawable();
        // Without a picture of known size, ordinary ImageView handling applies; otherwise this
        // method returns true for every event and super.onTouchEvent is not called.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return super.onTouchEvent(event);
        }
        // The detector sees every event first, so a pinch is tracked even while the switch below
        // handles the same event.
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mActivePointerId = event.getPointerId(0);
                mLastX = event.getX();
                mLastY = event.getY();
                // At the start of a touch the parent may take the gesture only when the picture is
                // not zoomed.
                getParent().requestDisallowInterceptTouchEvent(isZoomed());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger means a pinch, so the parent is kept out whatever the zoom.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE: {
                int index = event.findPointerIndex(mActivePointerId);
                // findPointerIndex returns -1 when the tracked pointer is not in this event, for
                // example while mActivePointerId is -1; the move is then ignored.
                if (index < 0) {
                    break;
                }
                float x = event.getX(index);
                float y = event.getY(index);
                // Dragging is skipped during a pinch and at fitted size, but the last position is
                // still updated below so a drag that starts later does not jump.
                if (!mScaleDetector.isInProgress() && isZoomed()) {
                    mMatrix.postTranslate(x - mLastX, y - mLastY);
                    fixTranslation();
                    setImageMatrix(mMatrix);
                }
                mLastX = x;
                mLastY = y;
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                int index = event.getActionIndex();
                // When the driving finger lifts, another finger takes over: index 0 hands over to
                // index 1, any other index to 0. Resetting the last position to that finger stops
                // the next move from jumping by the gap between the two fingers.
                if (event.getPointerId(index) == mActivePointerId) {
                    int newIndex = index == 0 ? 1 : 0;
                    mActivePointerId = event.getPointerId(newIndex);
                    mLastX = event.getX(newIndex);
                    mLastY = event.getY(newIndex);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With all fingers up or the gesture cancelled, no pointer drives drags and the
                // parent may intercept again.
                mActivePointerId = -1;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return true;
    }
}
