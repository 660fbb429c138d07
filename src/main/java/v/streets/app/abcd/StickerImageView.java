/*
 * corners() rebuilds the shared matrix from centerX, centerY, scale and rotation, and both onDraw
 * and onTouchEvent call it first, so drawing and hit tests use the same placement. A touch down
 * picks a mode from what it hits, and later moves change either the position or the scale and
 * angle against values saved at the down. Up resets the mode. OperationListener hears deletes, the
 * first touch on a sticker not in edit, and the raise to the front.
 */
package v.streets.app.abcd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sticker drawn over the whole photo area. It is kept as a centre, a scale and a rotation; in
 * edit mode a frame is drawn with a delete handle on the top-left corner and a scale-and-rotate
 * handle on the bottom-right corner. Touches outside the sticker and its handles are not taken, so
 * they reach the views below.
 */
public class StickerImageView extends View {
    /**
     * Gesture modes; in NONE, moves change nothing.
     */
    private static final int NONE = 0, DRAG = 1, SCALE_ROTATE = 2;

    private Drawable sticker;
    private Matrix matrix = new Matrix();
    private Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 12 dp: both the drawn handle radius and the hit distance for a handle.
     */
    private float radius;
    private float centerX, centerY, scale = 1f, rotation;
    /**
     * Snapshot taken at the down that starts a scale-and-rotate, so each move is measured against
     * the start, not the last move.
     */
    private float lastX, lastY, startDistance, startAngle, startScale, startRotation;
    private int mode = NONE;
    private boolean isInEdit;
    private OperationListener operationListener;

    public StickerImageView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        radius = 12 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.WHITE);
        markPaint.setStrokeWidth(2 * density);
        markPaint.setColor(Color.WHITE);
    }

    /**
     * Bounds at intrinsic size put the sticker's own pixels from 0,0 to w,h, which corners() and
     * onSticker rely on. A sticker must be set before the first layout, draw or touch, since all
     * of them read it.
     */
    public void setImageResource(int resId) {
        sticker = getResources().getDrawable(resId);
        sticker.setBounds(0, 0, sticker.getIntrinsicWidth(), sticker.getIntrinsicHeight());
        invalidate();
    }

    public void setInEdit(boolean isInEdit) {
        this.isInEdit = isInEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first size sets placement, so later relayouts keep the user's moves.
        if (oldw == 0 && oldh == 0) {
            // First size: centre the sticker, no larger than half the photo.
            centerX = w / 2f;
            centerY = h / 2f;
            // For a 1080 by 1500 view and a 600 by 400 sticker, 540 / 600 gives scale 0.9; a 200
            // px sticker would give 2.7 and be held at 1.
            scale = Math.min(1f, Math.min(w, h) / 2f
                    / Math.max(sticker.getIntrinsicWidth(), sticker.getIntrinsicHeight()));
        }
    }

    /**
     * Sets the matrix from the centre, scale and rotation and returns the sticker's corners in
     * view coordinates: top-left, top-right, bottom-right, bottom-left.
     */
    float[] corners() {
        int w = sticker.getIntrinsicWidth(), h = sticker.getIntrinsicHeight();
        // Order matters: centring first makes the scale and rotation pivot on the sticker's middle
        // before it moves to its centre point.
        matrix.setTranslate(-w / 2f, -h / 2f);
        matrix.postScale(scale, scale);
        matrix.postRotate(rotation);
        matrix.postTranslate(centerX, centerY);
        float[] points = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float[] p = corners();
        canvas.save();
        canvas.concat(matrix);
        sticker.draw(canvas);
        canvas.restore();
        if (!isInEdit) {
            return;
        }
        // The modulo wraps the last edge from the fourth corner back to the first, closing the
        // frame.
        for (int i = 0; i < 8; i += 2) {
            canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], framePaint);
        }
        float d = radius / 2;
        handlePaint.setColor(Color.RED);
        canvas.drawCircle(p[0], p[1], radius, handlePaint);
        canvas.drawLine(p[0] - d, p[1] - d, p[0] + d, p[1] + d, markPaint);
        canvas.drawLine(p[0] - d, p[1] + d, p[0] + d, p[1] - d, markPaint);
        handlePaint.setColor(Color.BLUE);
        canvas.drawCircle(p[4], p[5], radius, handlePaint);
        canvas.drawLine(p[4] - d, p[5] - d, p[4] + d, p[5] + d, markPaint);
        // Two short strokes at the diagonal's bottom-right end.
        canvas.drawLine(p[4] + d, p[5] + d, p[4], p[5] + d, markPaint);
        canvas.drawLine(p[4] + d, p[5] + d, p[4] + d, p[5], markPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        // Refreshes the matrix so onSticker inverts the current placement.
        float[] p = corners();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The delete handle is tested first and wins over the body, with no mode set.
                if (isInEdit && Math.hypot(x - p[0], y - p[1]) <= radius) {
                    operationListener.onDeleteClick();
                    return true;
                }
                if (isInEdit && Math.hypot(x - p[4], y - p[5]) <= radius) {
                    mode = SCALE_ROTATE;
                    startDistance = (float) Math.hypot(x - centerX, y - centerY);
                    startAngle = angle(x, y);
                    startScale = scale;
                    startRotation = rotation;
                } else if (onSticker(x, y)) {
                    mode = DRAG;
                    if (!isInEdit) {
                        operationListener.onEdit(this);
                        operationListener.onTop(this);
                        bringToFront();
                    }
                } else {
                    return false;
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    centerX += x - lastX;
                    centerY += y - lastY;
                } else if (mode == SCALE_ROTATE) {
                    // Scale follows the finger's distance from the centre: going from 100 px to
                    // 150 px with a start scale of 0.5 gives 0.75. The angle change is added to
                    // the start rotation.
                    scale = startScale * (float) Math.hypot(x - centerX, y - centerY) / startDistance;
                    rotation = startRotation + angle(x, y) - startAngle;
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                return true;
        }
        return true;
    }

    private float angle(float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX));
    }

    private boolean onSticker(float x, float y) {
        // The inverse maps the touch back into the sticker's own coordinates. With centre 200,200,
        // scale 2 and no rotation on a 100 px sticker, the touch 250,150 maps to 75,25, inside the
        // bounds.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return sticker.getBounds().contains((int) point[0], (int) point[1]);
    }

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerImageView stickerView);

        void onTop(StickerImageView stickerView);
    }
}
