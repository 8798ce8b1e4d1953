// Replacement for CircleProgress (com.github.ring): a ring view with a faint full track and an arc
// whose sweep follows progress out of a maximum of 200.
package com.github.ring;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgress extends View {

    private static final float MAX_PROGRESS = 200f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;
    private int ringProgressColor = Color.WHITE;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float strokeWidth = 6 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        applyColor();
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setRingProgressColor(int color) {
        this.ringProgressColor = color;
        applyColor();
        invalidate();
    }

    private void applyColor() {
        ringPaint.setColor(ringProgressColor);
        trackPaint.setColor(ringProgressColor);
        trackPaint.setAlpha(Color.alpha(ringProgressColor) / 5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = ringPaint.getStrokeWidth() / 2;
        oval.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        float fraction = Math.max(0f, Math.min(progress, MAX_PROGRESS)) / MAX_PROGRESS;
        canvas.drawArc(oval, -90, 360 * fraction, false, ringPaint);
    }
}
