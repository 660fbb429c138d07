/*
 * Draws a filled circle holding the current progress above the thumb, only while a touch drag is
 * under way. The wrapped listener sets mDragging around the drag and forwards every event. onDraw
 * reads that flag after drawing the normal bar, and the circle goes in the space that the extra
 * top padding reserves.
 */
package v.streets.app.abcd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A SeekBar that shows its value in a bubble above the thumb while it is dragged.
 */
public class BubbleSeekBar extends SeekBar {
    private final float mRadius;
    private final Paint mBubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mDragging;

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // 14 dp; the padding added below is the full diameter, so the circle fits above the track.
        mRadius = 14 * density;
        mBubblePaint.setColor(getResources().getColor(R.color.a));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(12 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // Room above the bar for the bubble.
        setPadding(getPaddingLeft(), getPaddingTop() + (int) (2 * mRadius), getPaddingRight(), getPaddingBottom());
    }

    public void setOnBubbleSeekBarChangeListener(final OnBubbleSeekBarChangeListener listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onProgressChanged(seekBar, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Only this wrapper sets mDragging, so a listener set with
                // setOnSeekBarChangeListener replaces it and no bubble shows.
                mDragging = true;
                listener.onStartTrackingTouch(seekBar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mDragging = false;
                // Redraws once more so the bubble goes away at release rather than at the next
                // unrelated redraw.
                invalidate();
                listener.onStopTrackingTouch(seekBar);
            }
        });
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDragging) {
            // Thumb bounds are in the track's coordinates, which the seek bar draws shifted by the
            // left padding less the thumb offset; adding that shift back gives the thumb centre in
            // view coordinates.
            float x = getPaddingLeft() - getThumbOffset() + getThumb().getBounds().centerX();
            float y = getPaddingTop() - mRadius;
            canvas.drawCircle(x, y, mRadius, mBubblePaint);
            // Ascent is negative, so this centres the digits on y: ascent -11 and descent 3 put
            // the baseline 4 px below y.
            canvas.drawText(String.valueOf(getProgress()), x,
                    y - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
        }
    }

    public interface OnBubbleSeekBarChangeListener {
        void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(SeekBar seekBar);

        void onStopTrackingTouch(SeekBar seekBar);
    }
}
