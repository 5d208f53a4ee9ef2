/*
 * Draws a full dark grey ring with an accent arc over it, using the same bounds and stroke.
 * setProgress clamps its value and redraws. Turning touch off makes the view leave touch events
 * unhandled.
 */
package com.dorletec.audiovideomixer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * Shows progress from 0 to 100 as an arc that grows clockwise from the top over a full circle.
 */
public class CircularSeekBar extends View {
    private static final int MAX = 100;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;
    private boolean isTouchEnabled = true;

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // An 8 dp stroke converted to pixels, for example 24 px at density 3.
        float strokeWidth = 8 * getResources().getDisplayMetrics().density;
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(strokeWidth);
        circlePaint.setColor(Color.DKGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
    }

    /** Values are kept within 0 to 100. */
    public void setProgress(int progress) {
        // Clamped at both ends, so 150 is stored as 100 and -5 as 0.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public void setIsTouchEnabled(boolean isTouchEnabled) {
        this.isTouchEnabled = isTouchEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When touch is disabled, super is never called and false is returned, so the view ignores
        // the gesture.
        return isTouchEnabled && super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so the bounds are inset by half its width to keep the
        // outer edge inside the view.
        float inset = circlePaint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, 0, 360, false, circlePaint);
        // -90 degrees is the top of the circle; progress 25 sweeps 360 × 25 / 100 = 90 degrees,
        // ending at the right-hand side.
        canvas.drawArc(bounds, -90, 360f * progress / MAX, false, progressPaint);
    }
}
