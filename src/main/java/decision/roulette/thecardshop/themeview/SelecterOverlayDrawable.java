package decision.roulette.thecardshop.themeview;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * The selector drawn over the wheel: a pointer at angle 0, the wheel's right-hand edge level with
 * its centre, aimed at the centre. The item under it is the one MainActivityCustom.displayWinner
 * names.
 */
public class SelecterOverlayDrawable extends Drawable {
    private Paint mPaint = new Paint();
    private float x, r;

    public SelecterOverlayDrawable(float x, float y, float r) {
        mPaint.setAntiAlias(true);
        this.x = x;
        this.r = r;
    }

    @Override
    public void draw(Canvas canvas) {
        // The wheel drawables put their centre r from the top, whatever y they were given.
        float y = r;
        Path pointer = new Path();
        pointer.moveTo(x + r * 0.8f, y);
        pointer.lineTo(x + r, y - r / 12);
        pointer.lineTo(x + r, y + r / 12);
        pointer.close();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#212121"));
        canvas.drawPath(pointer, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2);
        mPaint.setColor(Color.WHITE);
        canvas.drawPath(pointer, mPaint);
    }

    @Override
    @SuppressLint("WrongConstant")
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
    }
}
