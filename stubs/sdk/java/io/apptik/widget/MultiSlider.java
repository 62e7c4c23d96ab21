// Stand-in for io.apptik.widget:multislider 1.3 (JitPack only; Maven Central serves 1.2, which has no setNumberOfThumbs, getMax or getMin): a range slider with one or more thumbs on a 0..max scale, dragged by touch.
package io.apptik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MultiSlider extends View {

    public interface OnThumbValueChangeListener {
        void onValueChanged(MultiSlider multiSlider, Thumb thumb, int thumbIndex, int value);
    }

    /** One thumb; its value is kept within its own min..max and between its neighbours. */
    public class Thumb {
        private int min;
        private int max;
        private int value;

        Thumb(int min, int max, int value) {
            this.min = min;
            this.max = max;
            this.value = value;
        }

        public int getMin() { return min; }

        public Thumb setMin(int min) {
            this.min = min;
            if (value < min) setValue(min);
            return this;
        }

        public int getMax() { return max; }

        public Thumb setMax(int max) {
            this.max = max;
            if (value > max) setValue(max);
            return this;
        }

        public int getValue() { return value; }

        public Thumb setValue(int newValue) {
            int index = thumbs.indexOf(this);
            int low = Math.max(min, index > 0 ? thumbs.get(index - 1).value : min);
            int high = Math.min(max, index >= 0 && index < thumbs.size() - 1 ? thumbs.get(index + 1).value : max);
            int clamped = Math.max(low, Math.min(high, newValue));
            if (clamped != value) {
                value = clamped;
                if (listener != null && index >= 0) listener.onValueChanged(MultiSlider.this, this, index, value);
                invalidate();
            }
            return this;
        }
    }

    private final List<Thumb> thumbs = new ArrayList<>();
    private int scaleMin = 0;
    private int scaleMax = 100;
    private OnThumbValueChangeListener listener;
    private Thumb dragging;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MultiSlider(Context context) { this(context, null); }

    public MultiSlider(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    /**
     * The AttributeSet goes only to View. XML attributes that the library reads, such as
     * thumbNumber, scaleMin and scaleMax, are ignored here. So a slider inflated from a layout
     * always starts with two thumbs on 0..100 until code changes it.
     */
    public MultiSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(Color.GRAY);
        trackPaint.setStrokeWidth(4f);
        thumbPaint.setColor(Color.WHITE);
        setNumberOfThumbs(2);
    }

    /** Replaces the thumbs with n new ones spread evenly over the scale. */
    public void setNumberOfThumbs(int n) {
        thumbs.clear();
        for (int i = 0; i < n; i++) {
            int value = n == 1 ? scaleMin : scaleMin + (scaleMax - scaleMin) * i / (n - 1);
            thumbs.add(new Thumb(scaleMin, scaleMax, value));
        }
        invalidate();
    }

    public Thumb getThumb(int index) { return thumbs.get(index); }

    public void setOnThumbValueChangeListener(OnThumbValueChangeListener listener) { this.listener = listener; }

    public int getMax() { return scaleMax; }

    /** New scale maximum; every thumb's max follows it. */
    public void setMax(int max) {
        scaleMax = max;
        for (int i = thumbs.size() - 1; i >= 0; i--) thumbs.get(i).setMax(max);
        invalidate();
    }

    public int getMin() { return scaleMin; }

    /** New scale minimum; every thumb's min follows it. */
    public void setMin(int min) {
        scaleMin = min;
        for (Thumb thumb : thumbs) thumb.setMin(min);
        invalidate();
    }

    private float xFor(int value) {
        float left = getPaddingLeft() + 16f;
        float width = getWidth() - getPaddingRight() - 16f - left;
        int span = Math.max(1, scaleMax - scaleMin);
        return left + width * (value - scaleMin) / span;
    }

    private int valueFor(float x) {
        float left = getPaddingLeft() + 16f;
        float width = Math.max(1f, getWidth() - getPaddingRight() - 16f - left);
        return scaleMin + Math.round((x - left) / width * (scaleMax - scaleMin));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize(48, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    /**
     * Only a plain gray line and white circles are drawn, unlike the library, which draws themed
     * track, range and thumb drawables.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        canvas.drawLine(xFor(scaleMin), cy, xFor(scaleMax), cy, trackPaint);
        for (Thumb thumb : thumbs) canvas.drawCircle(xFor(thumb.value), cy, 12f, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || thumbs.isEmpty()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The thumb nearest to the touch is the one dragged.
                dragging = thumbs.get(0);
                for (Thumb thumb : thumbs) {
                    if (Math.abs(xFor(thumb.value) - event.getX()) < Math.abs(xFor(dragging.value) - event.getX())) dragging = thumb;
                }
                dragging.setValue(valueFor(event.getX()));
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging != null) dragging.setValue(valueFor(event.getX()));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = null;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
