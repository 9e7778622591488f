/*
 * Draws a battery icon whose sizes all derive from one height, mSize: a stroked body 1.8 heights
 * wide, a small terminal nub, the level text after it, and a fill sized to the level's share of
 * the inner body. setBatterySize and setLevel update the state and request a redraw. onMeasure
 * sizes the view to hold the body, the nub and the text "100%".
 */
package qlocker.common.battery;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.util.DpUtils;

import elvolia.screen.IntegerRes;

/**
 * A battery outline filled to the charge level, with the percentage beside it. The fill is green
 * while charging, red at 15% or less, white otherwise.
 */
public final class BatteryView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mLevel = 100;
    private boolean mCharging;
    /**
     * The battery's height in px; the rest scales with it.
     */
    private float mSize;

    public BatteryView(Context context) {
        super(context);
        // The integer resource is in dp, and setBatterySize converts it to px.
        setBatterySize(context.getResources().getInteger(IntegerRes.default_battery_size));
    }

    /**
     * The height in dp.
     */
    public void setBatterySize(float size) {
        mSize = DpUtils.dpToPx(size, getContext());
        // The text is 60% of the battery's height, e.g. a 20 px battery gets 12 px text.
        mPaint.setTextSize(mSize * 0.6f);
        // requestLayout is needed because the measured size depends on mSize, and invalidate
        // redraws.
        requestLayout();
        invalidate();
    }

    void setLevel(int level, boolean charging) {
        mLevel = level;
        mCharging = charging;
        setContentDescription(level + "%" + (charging ? ", charging" : ""));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The text starts at 1.8 + 4/12 ≈ 2.13 heights, so 2.2 heights leave a small margin before
        // it.
        float width = mSize * 2.2f + mPaint.measureText("100%");
        setMeasuredDimension((int) width + getPaddingLeft() + getPaddingRight(),
                (int) mSize + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = mSize * 1.8f;
        float line = mSize / 12;
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(line);
        canvas.drawRect(left, top, left + width, top + mSize, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(left + width, top + mSize / 3, left + width + line * 2, top + mSize * 2 / 3, mPaint);
        // Drawn while the paint is still white, before the fill colour is chosen.
        canvas.drawText(mLevel + "%", left + width + line * 4, top + mSize * 0.8f, mPaint);
        // Charging wins over the low level, so a battery at 10% that is charging is drawn green.
        mPaint.setColor(mCharging ? Color.GREEN : mLevel <= 15 ? Color.RED : Color.WHITE);
        // The fill is inset two strokes on each side. With mSize 24 the stroke is 2, the body 43.2
        // and the inner width 35.2, so 50% fills 17.6 px.
        canvas.drawRect(left + line * 2, top + line * 2, left + line * 2 + (width - line * 4) * mLevel / 100,
                top + mSize - line * 2, mPaint);
    }
}
