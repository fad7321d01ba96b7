/*
 * Wraps an icon and a colour in one Drawable whose draw paints the colour over its bounds and then
 * recomputes the icon's bounds on every call. Alpha and colour filter changes are passed to the
 * icon only.
 */
package com.brisatix.pad.widget.picassoholder;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Builds placeholder drawables: the icon at its own size (shrunk if it does not fit) in the middle
 * of a plain colour that fills whatever bounds the image view gives it.
 */
public class CorpDrawableBuilder {

    public static Drawable build(Drawable icon, int color) {
        return new CorpDrawable(icon, color);
    }

    private static class CorpDrawable extends Drawable {
        private final Drawable icon;
        private final int color;

        CorpDrawable(Drawable icon, int color) {
            this.icon = icon;
            this.color = color;
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            canvas.save();
            // Without the clip, drawColor would fill the whole canvas; restore removes the clip
            // again before the icon is drawn.
            canvas.clipRect(bounds);
            canvas.drawColor(color);
            canvas.restore();
            if (icon == null) {
                return;
            }
            int iw = icon.getIntrinsicWidth();
            int ih = icon.getIntrinsicHeight();
            // An icon with no intrinsic size, which reports -1 as a colour drawable does, takes
            // the size of the bounds, and its scale becomes 1.
            if (iw <= 0 || ih <= 0) {
                iw = bounds.width();
                ih = bounds.height();
            }
            // The scale is capped at 1, so the icon is never enlarged. Example: bounds of 100×50
            // and an 80×80 icon give scale 0.625, so the icon is 50×50 at left +25 and top +0.
            float scale = Math.min(1f, Math.min((float) bounds.width() / iw, (float) bounds.height() / ih));
            int w = (int) (iw * scale);
            int h = (int) (ih * scale);
            int left = bounds.left + (bounds.width() - w) / 2;
            int top = bounds.top + (bounds.height() - h) / 2;
            icon.setBounds(left, top, left + w, top + h);
            icon.draw(canvas);
        }

        @Override
        public void setAlpha(int alpha) {
            // The background colour ignores alpha and the colour filter, so only the icon reflects
            // them.
            if (icon != null) {
                icon.setAlpha(alpha);
            }
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            if (icon != null) {
                icon.setColorFilter(colorFilter);
            }
        }

        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }
    }
}
