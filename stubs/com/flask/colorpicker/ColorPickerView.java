// Stand-in for the flask colour picker's ColorPickerView, written from its callers: a wheel of
// swatches in `density` rings (hue around a ring, saturation growing outwards, ring i holding 6*i
// swatches); a touch picks the swatch nearest to it.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Measures itself square, 300 px wide when the width is unconstrained, and lays out the swatch
 * centres again on every resize. It draws each swatch at the current lightness, with a ring around
 * the picked one. A down, move or up touch copies the nearest swatch's hue and saturation. A
 * density below 2 is raised to 2, so the saturation step ring / (density - 1) never divides by
 * zero.
 */
public class ColorPickerView extends View {

    public enum WHEEL_TYPE { CIRCLE }

    private final int initialColor;
    private final int density;
    private final float[] hsv = new float[3];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float[] xs = new float[0], ys = new float[0], hues = new float[0], sats = new float[0];
    private float swatchRadius;
    private int picked = -1;
    /** Until the wheel or the slider is touched, the selected colour is exactly initialColor. */
    private boolean touched = false;

    public ColorPickerView(Context context, int initialColor, int density) {
        super(context);
        this.initialColor = initialColor;
        this.density = Math.max(2, density);
        Color.colorToHSV(initialColor, hsv);
    }

    public int getSelectedColor() {
        return touched ? Color.HSVToColor(hsv) : initialColor;
    }

    public float getLightness() {
        return hsv[2];
    }

    /** Sets the HSV value (0..1) of the picked colour. */
    public void setLightness(float value) {
        hsv[2] = Math.max(0f, Math.min(1f, value));
        touched = true;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? 300 : MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            size = Math.min(size, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(size, size);
    }

    /** Swatch centres follow from the view's size: ring i lies i cells from the centre. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int count = 1 + 3 * density * (density - 1);
        xs = new float[count]; ys = new float[count]; hues = new float[count]; sats = new float[count];
        float cell = Math.min(w, h) / 2f / (density - 0.5f);
        swatchRadius = cell * 0.45f;
        int n = 0;
        for (int ring = 0; ring < density; ring++) {
            int inRing = ring == 0 ? 1 : 6 * ring;
            for (int j = 0; j < inRing; j++, n++) {
                double angle = 2 * Math.PI * j / inRing;
                xs[n] = w / 2f + (float) (ring * cell * Math.cos(angle));
                ys[n] = h / 2f + (float) (ring * cell * Math.sin(angle));
                hues[n] = 360f * j / inRing;
                sats[n] = ring / (float) (density - 1);
            }
        }
        picked = -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float[] swatch = new float[3];
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < xs.length; i++) {
            swatch[0] = hues[i]; swatch[1] = sats[i]; swatch[2] = hsv[2];
            paint.setColor(Color.HSVToColor(swatch));
            canvas.drawCircle(xs[i], ys[i], swatchRadius, paint);
        }
        if (picked >= 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(swatchRadius / 4);
            paint.setColor(hsv[2] > 0.5f ? Color.BLACK : Color.WHITE);
            canvas.drawCircle(xs[picked], ys[picked], swatchRadius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE
                && action != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        int nearest = -1;
        float best = Float.MAX_VALUE;
        for (int i = 0; i < xs.length; i++) {
            float dx = xs[i] - event.getX(), dy = ys[i] - event.getY();
            if (dx * dx + dy * dy < best) {
                best = dx * dx + dy * dy;
                nearest = i;
            }
        }
        if (nearest >= 0) {
            picked = nearest;
            hsv[0] = hues[nearest];
            hsv[1] = sats[nearest];
            touched = true;
            invalidate();
        }
        if (action == MotionEvent.ACTION_UP) performClick();
        return true;
    }
}
