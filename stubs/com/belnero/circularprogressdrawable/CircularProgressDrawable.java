// Local replacement for com.belnero.circularprogressdrawable.CircularProgressDrawable, the maker's
// own library, which is not published anywhere reachable. Written from its one caller
// (ui/adapters/EditProfileListAdapter): a ring drawable built with a Builder that shows progress
// as an arc (0..1) over an outline ring; while indeterminate the outline shows alone.
package com.belnero.circularprogressdrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class CircularProgressDrawable extends Drawable {
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();
    private final int ringWidth;

    private float progress;
    private boolean indeterminate;

    private CircularProgressDrawable(int ringWidth, int outlineColor, int ringColor, int centerColor) {
        this.ringWidth = Math.max(1, ringWidth);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(this.ringWidth);
        outlinePaint.setColor(outlineColor);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(this.ringWidth);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setColor(ringColor);
        centerPaint.setStyle(Paint.Style.FILL);
        centerPaint.setColor(centerColor);
    }

    /** Progress as a fraction from 0 (empty ring) to 1 (full ring). */
    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        float clamped = Math.max(0f, Math.min(1f, progress));
        if (clamped != this.progress) {
            this.progress = clamped;
            invalidateSelf();
        }
    }

    public boolean isIndeterminate() {
        return indeterminate;
    }

    public void setIndeterminate(boolean indeterminate) {
        if (indeterminate != this.indeterminate) {
            this.indeterminate = indeterminate;
            invalidateSelf();
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        float size = Math.min(bounds.width(), bounds.height());
        float inset = ringWidth / 2f;
        float left = bounds.exactCenterX() - size / 2f + inset;
        float top = bounds.exactCenterY() - size / 2f + inset;
        ringBounds.set(left, top, left + size - ringWidth, top + size - ringWidth);
    }

    @Override
    public void draw(Canvas canvas) {
        if (ringBounds.width() <= 0f || ringBounds.height() <= 0f) {
            return;
        }
        if (Color.alpha(centerPaint.getColor()) != 0) {
            float radius = ringBounds.width() / 2f;
            canvas.drawCircle(ringBounds.centerX(), ringBounds.centerY(), radius, centerPaint);
        }
        canvas.drawOval(ringBounds, outlinePaint);
        if (!indeterminate && progress > 0f) {
            // Starts at twelve o'clock and runs clockwise.
            canvas.drawArc(ringBounds, -90f, 360f * progress, false, ringPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        outlinePaint.setAlpha(alpha);
        ringPaint.setAlpha(alpha);
        centerPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        outlinePaint.setColorFilter(colorFilter);
        ringPaint.setColorFilter(colorFilter);
        centerPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {
        private int ringWidth = 1;
        private int outlineColor = Color.LTGRAY;
        private int ringColor = Color.DKGRAY;
        private int centerColor = Color.TRANSPARENT;

        /** Width of the ring in pixels. */
        public Builder setRingWidth(int ringWidth) {
            this.ringWidth = ringWidth;
            return this;
        }

        /** Color of the full ring behind the progress arc. */
        public Builder setOutlineColor(int outlineColor) {
            this.outlineColor = outlineColor;
            return this;
        }

        /** Color of the progress arc. */
        public Builder setRingColor(int ringColor) {
            this.ringColor = ringColor;
            return this;
        }

        /** Fill color inside the ring. */
        public Builder setCenterColor(int centerColor) {
            this.centerColor = centerColor;
            return this;
        }

        public CircularProgressDrawable create() {
            return new CircularProgressDrawable(ringWidth, outlineColor, ringColor, centerColor);
        }
    }
}
