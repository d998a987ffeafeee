// Stand-in for the crystalrangeseekbar library, which no registry here serves: a bar with two
// thumbs, dragged by the finger, that selects a whole-number range between a minimum and a maximum.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

public class CrystalRangeSeekbar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private float minValue = 0;
    private float maxValue = 100;
    private float selectedMin = 0;
    private float selectedMax = 100;
    /** The thumb being dragged: 0 none, 1 the left (minimum), 2 the right (maximum). */
    private int dragging = 0;
    private OnRangeSeekbarChangeListener listener;

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 12 * getResources().getDisplayMetrics().density;
    }

    /**
     * Sets the lowest value and moves both thumbs to the ends of the new range.
     */
    public void setMinValue(float value) {
        minValue = value;
        selectedMin = minValue;
        selectedMax = maxValue;
        changed();
    }

    /**
     * Sets the highest value and moves both thumbs to the ends of the new range.
     */
    public void setMaxValue(float value) {
        maxValue = value;
        selectedMin = minValue;
        selectedMax = maxValue;
        changed();
    }

    /**
     * The listener is told the current range at once, and again on every change.
     */
    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        this.listener = listener;
        changed();
    }

    private void changed() {
        if (listener != null) {
            listener.valueChanged(Math.round(selectedMin), Math.round(selectedMax));
        }
        invalidate();
    }

    private float left() {
        return getPaddingLeft() + radius;
    }

    private float right() {
        return getWidth() - getPaddingRight() - radius;
    }

    private float toX(float value) {
        return left() + (value - minValue) / (maxValue - minValue) * (right() - left());
    }

    private float toValue(float x) {
        float fraction = Math.max(0, Math.min(1, (x - left()) / (right() - left())));
        return Math.round(minValue + fraction * (maxValue - minValue));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        paint.setStrokeWidth(radius / 3);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(left(), y, right(), y, paint);
        paint.setColor(Color.DKGRAY);
        canvas.drawLine(toX(selectedMin), y, toX(selectedMax), y, paint);
        canvas.drawCircle(toX(selectedMin), y, radius, paint);
        canvas.drawCircle(toX(selectedMax), y, radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float value = toValue(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is taken; on a tie the one on the side of the touch.
                float toMin = Math.abs(event.getX() - toX(selectedMin));
                float toMax = Math.abs(event.getX() - toX(selectedMax));
                dragging = toMin < toMax || (toMin == toMax && value < selectedMin) ? 1 : 2;
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: the thumb jumps to the touch
            case MotionEvent.ACTION_MOVE:
                if (dragging == 1) {
                    selectedMin = Math.min(value, selectedMax);
                } else if (dragging == 2) {
                    selectedMax = Math.max(value, selectedMin);
                }
                changed();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = 0;
                return true;
        }
        return super.onTouchEvent(event);
    }
}
