/*
 * Renders a spin-wheel Drawable from a ListObject, turning each list item into one wedge colored
 * by its PieColor and labeled with its itemName. Center, radius, wedge angle and item count are
 * set once in the constructor. draw layers a white disk, the outlined colored wedges, the labels
 * turned into their wedges and a solid hub on top. Changing the drawable's level only calls
 * invalidateSelf, so the wheel is redrawn with the same geometry.
 */
package decision.roulette.thecardshop.themeview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import decision.roulette.thecardshop.AppConfiguration;
import decision.roulette.thecardshop.ListObject;

public class DefaultCircleDrawableTheme5 extends Drawable {
    private static final float GESTURE_THRESHOLD_DIP = 16.0f;

    private Paint mPaint = new Paint();
    private float x, y, r;
    private float wedgeSize;
    private int numSlices;
    private ListObject lo;
    private Context context;
    Typeface face;

    public DefaultCircleDrawableTheme5() {
        y = 0;
        x = 0;
        r = 100;
    }

    /**
     * The slice count is captured here from the list's size, so later changes to the list's length
     * do not change how many wedges draw paints.
     */
    public DefaultCircleDrawableTheme5(float x, float y, float r, float wedgeSize, ListObject lo, Context context) {
        mPaint.setStrokeWidth(1.5f);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        this.x = x;
        this.y = y;
        this.r = r;
        this.context = context;
        numSlices = lo.listItems.size();
        this.wedgeSize = wedgeSize;
        this.lo = lo;
    }

    @Override
    public void draw(Canvas canvas) {
        // For when the drawable changes (animated)
        getLevel();
        // Drawing bounds no need to change
        getBounds();
        // The center is moved to y = r so the wheel's top edge touches the canvas top, which
        // overrides the y from the constructor.
        y = r;

        // Make the basic canvas
        Paint mShieldPaint = new Paint();
        mShieldPaint.setColor(Color.WHITE);
        Shader topShader = new LinearGradient(x - r, y - r, x + r, y + r, 0xFFFFFFFF, 0xFFFFFFFF, Shader.TileMode.MIRROR);
        mShieldPaint.setShader(topShader);
        // The wedges sit r / 30 inside the white disk, leaving a rim; r = 300 gives a 10 px rim
        // and a 15 px ringThickness.
        float thickness = this.r / 30;
        canvas.drawCircle(x, y, r, mShieldPaint);

        // Draw each of the wedges
        int ringThickness = (int) r / 20;
        // Starting at 360 (the 3 o'clock direction) with negative sweeps lays the wedges out
        // counterclockwise on screen, one wedgeSize step per item.
        float initialAngle = 360;
        for (int i = 0; i < numSlices; i++) {
            {
                mPaint.setStyle(Paint.Style.FILL);
                float left = x - r + thickness;
                float top = (y - r) + thickness;
                float right = (x + r) - thickness;
                float bottom = (y + r) - thickness;
                PieColor color = lo.listItems.get(i).color;
                mPaint.setColor(color.getPrimaryColor());

                // Once i * wedgeSize exceeds 360, the outer arc for that item is drawn with no
                // sweep; for wedgeSize 45 this happens from i = 9.
                if (wedgeSize * i > 360) {
                    canvas.drawArc(new RectF(left, top, right, bottom), initialAngle, 0, true, mPaint);
                } else {
                    canvas.drawArc(new RectF(left, top, right, bottom), initialAngle, -1 * wedgeSize, true, mPaint);
                }

                float innerLeft = left + ringThickness;
                float innerTop = top + ringThickness;
                float innerRight = right - ringThickness;
                float innerBottom = bottom - ringThickness;

                //inside circle
                canvas.drawArc(new RectF(innerLeft, innerTop, innerRight, innerBottom), initialAngle, -1 * wedgeSize, true, mPaint);

                //outline
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(Color.WHITE);
                // Expanding the inner rect by ringThickness restores the outer wedge rect, so this
                // white stroke outlines the whole wedge.
                canvas.drawArc(new RectF(innerLeft - ringThickness, innerTop - ringThickness, innerRight + ringThickness, innerBottom + ringThickness), initialAngle, -1 * wedgeSize, true, mPaint);

                //change draw angle for next slice
                initialAngle -= wedgeSize;
            }
        }

        mPaint.setStyle(Paint.Style.FILL);
        int saved = canvas.save();
        // Turns the canvas by half a wedge so the labels that follow sit in the middle of each
        // wedge. The end of draw restores the canvas to this save.
        canvas.rotate(wedgeSize/2, x,y);
        mPaint.setColor(Color.WHITE);
        Shader innerShader = new RadialGradient(x, y, r, Color.TRANSPARENT, Color.TRANSPARENT, Shader.TileMode.CLAMP);
        mPaint.setShader(innerShader);
        canvas.drawCircle(x, y, r, mPaint);
        canvas.save();

        // The typeface is created from the assets reached through AppConfiguration's context, and
        // it is created again on each call to draw.
        face = Typeface.createFromAsset(AppConfiguration.getContext().getAssets(), "fonts/sarysoft.otf");
        mPaint.setShader(null);
        mPaint.setColor(Color.WHITE);
        mPaint.setTypeface(face);

        // A padding of r / 3 starts each label outside the hub, whose radius is r / 5.5; with r =
        // 330 the label starts at 110 px and the hub reaches 60 px.
        int TEXT_PADDING = (int) r / 3;
        // Each pass saves and rotates again without a restore, so the turns add up until the end
        // of draw. Label i ends up (i + 1) wedges plus the half-wedge offset from the start.
        for (int i = 0; i < numSlices; ++i) {
            mPaint.setColor(Color.WHITE);
            mPaint.setTextSize(getTextSize());
            canvas.save();
            canvas.rotate(-1 * wedgeSize, x, y);
            // The label is drawn outward along the rotated horizontal. For wedgeSize 90, label 1
            // ends up at 45 - 180 = -135 degrees, the middle of wedge 1 (270 down to 180).
            canvas.drawText(lo.listItems.get(i).itemName, x + TEXT_PADDING, y, mPaint);
        }

        mPaint.setColor(Color.parseColor("#73275b"));
        // The hub is drawn last and centered on the pivot, so the rotations do not move it and it
        // hides where the wedges meet.
        canvas.drawCircle(x, y, r/5.5f, mPaint);
        // This single restore unwinds the half-wedge turn together with all the saves made in the
        // label loop.
        canvas.restoreToCount(saved);
    }

    private int getTextSize() {
        final float scale1 = context.getResources().getDisplayMetrics().density;
        // 10 dp becomes pixels rounded to nearest: density 3.0 yields (int)(30 + 0.5) = 30.
        return (int) (10 * scale1 + 0.5f);
    }


    // Redraws the drawable when its level changes.
    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        return true;
    }

    @Override
    @SuppressLint("WrongConstant")
    public int getOpacity() {
        // TRANSLUCENT fits the result, since only the circle is painted and the rest of the bounds
        // is left as it was.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
    }
}
