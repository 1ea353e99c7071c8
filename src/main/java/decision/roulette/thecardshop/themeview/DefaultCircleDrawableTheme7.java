/*
 * Renders a decision wheel from a ListObject. Each list item becomes a wedge filled with its
 * primary colour and outlined in white. White item names radiate from the centre, and a coloured
 * disc caps the middle. All drawing happens in draw, which reuses one Paint across fills, strokes
 * and text, and places the wheel's centre at (x, r). Changing the drawable's level invalidates it
 * so it draws again.
 */
package decision.roulette.thecardshop.themeview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader.TileMode;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import decision.roulette.thecardshop.AppConfiguration;
import decision.roulette.thecardshop.ListObject;

public class DefaultCircleDrawableTheme7 extends Drawable {

	private static final float GESTURE_THRESHOLD_DIP = 16.0f;
	private Paint mPaint = new Paint();
	private float x;
	private float y;
	private float r;
	private int numSlices;
	/**
	 * Degrees per wedge. The wheel closes exactly when this times the item count is 360, for
	 * example 5 items at 72.
	 */
	private float wedgeSize;
	private ListObject lo = null;
	Typeface face;
	private Context context;

	public DefaultCircleDrawableTheme7(float x, float y, float r,
			float wedgeSize, ListObject lo, Context context) {
		mPaint.setStrokeWidth(1.5f);
		mPaint.setAntiAlias(true);
		mPaint.setStrokeCap(Cap.ROUND);
		this.x = x;
		this.y = y;
		this.r = r;
		this.context = context;
		this.numSlices = lo.listItems.size();
		this.wedgeSize = wedgeSize;
		this.lo = lo;
	}

	/**
	 * With no list, numSlices and wedgeSize stay 0, so both loops in draw are skipped.
	 */
	public DefaultCircleDrawableTheme7() {
		this.y = 0;
		this.x = 0;
		this.r = 100;
	}

	@SuppressLint("WrongConstant")
	@Override
	public int getOpacity() {

		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
	}

	@Override
	protected boolean onLevelChange(int level) {
		invalidateSelf();
		return true;
	}

	@Override
	public void draw(Canvas canvas) {

		getLevel();

		getBounds();
		float x = this.x;
		// the wheel is centred vertically at a distance of its radius from the top
		float y = this.r;
		this.y = y;
		float startAngle = 360;
		// Wedges are inset from the radius by r/30. For r = 150, that is 5 px, and the border
		// (int) 150 / 20 is 7.
		float sliceOffset = r / 30f;
		float widthBorder = (int) r / 20;
		Paint mBoardPaint = new Paint();
		mBoardPaint.setColor(Color.WHITE);
		LinearGradient mBoardGradient = new LinearGradient(x - r, y - r, x + r,
				y + r, Color.WHITE, Color.WHITE, TileMode.MIRROR);
		mBoardPaint.setShader(mBoardGradient);
		canvas.drawCircle(this.x, this.y, r, mBoardPaint);
		for (int i = 0; i < numSlices; i++) {

			mPaint.setStyle(Style.FILL);
			float left = x - r + sliceOffset;
			float right = (x + r - sliceOffset);
			float top = (y - r + sliceOffset);
			float bottom = (y + r - sliceOffset);
			PieColor c = lo.listItems.get(i).color;
			mPaint.setColor(c.getPrimaryColor());
			// Past a full turn, only the outer fill collapses to zero sweep. For example,
			// wedgeSize 120 at i = 4 gives 480.
			if (wedgeSize * i > 360) {
				canvas.drawArc(new RectF(left, top, right, bottom), startAngle,
						0, true, mPaint);
			} else {
				canvas.drawArc(new RectF(left, top, right, bottom), startAngle,
						-wedgeSize, true, mPaint);
			}
			float offsetStrokeTop = top + widthBorder;
			float offsetstrokeLeft = left + widthBorder;
			float offsetstrokeRight = right - widthBorder;
			float offsetstrokeBottom = bottom - widthBorder;
			// A second fill in the same colour over a rectangle inset by widthBorder on each side.
			canvas.drawArc(new RectF(offsetstrokeLeft, offsetStrokeTop,
					offsetstrokeRight, offsetstrokeBottom), startAngle,
					-wedgeSize, true, mPaint);
			mPaint.setStyle(Style.STROKE);
			mPaint.setColor(Color.WHITE);
			canvas.drawArc(new RectF(offsetstrokeLeft - widthBorder,
					offsetStrokeTop - widthBorder, offsetstrokeRight
							+ widthBorder, offsetstrokeBottom + widthBorder),
					startAngle, -wedgeSize, true, mPaint);
			// Negative sweeps go counter-clockwise on screen, so each wedge starts where the
			// previous one ended.
			startAngle = startAngle - wedgeSize;
		}
		
		mPaint.setStyle(Style.FILL);
		int saved = canvas.save();
		// Turning half a wedge first means each later -wedgeSize step lands the label on its
		// wedge's centre line. For example, with 72-degree wedges, label 1 sits at -108.
		canvas.rotate(wedgeSize / 2, this.x, this.y);
		mPaint.setColor(Color.WHITE);
		mPaint.setShader(new RadialGradient(this.x, this.y, this.r,
				Color.TRANSPARENT, Color.TRANSPARENT, TileMode.CLAMP));
		canvas.drawCircle(this.x, this.y, r, mPaint);
		canvas.save();

		face = Typeface.createFromAsset(AppConfiguration.getContext()
				.getAssets(), "fonts/sarysoft.otf");
		mPaint.setShader(null);
		mPaint.setColor(Color.WHITE);
		mPaint.setTypeface(face);
		// The labels start a third of the radius out from the centre. For example, r = 150 gives
		// 50.
		int textPadding = (int) r / 3;
		// each label is drawn after rotating the canvas one more wedge
		for (int j = 0; j < numSlices; j++) {
			mPaint.setColor(Color.WHITE);
			mPaint.setTextSize(getTextSize());
			canvas.save();
			// Each save() is restored only at the end of draw, so the rotations add up, and label j
			// is turned (j+1) wedges clockwise from the half-wedge start.
			canvas.rotate(-wedgeSize, this.x, this.y);
			canvas.drawText(lo.listItems.get(j).itemName, this.x
					+ textPadding, this.y, mPaint);
		}
		mPaint.setColor(Color.parseColor("#6d235b"));
		canvas.drawCircle(this.x, this.y, this.r / 5.5f, mPaint);
		// Undoes the initial rotation together with every nested save made after it.
		canvas.restoreToCount(saved);
	}

	/**
	 * The label size is 10 dp rounded to whole pixels. For example, density 1.5 gives 15.5, stored
	 * as 15.
	 */
	private int getTextSize() {
		Resources r = context.getResources();
		return (int) (10 * r.getDisplayMetrics().density + 0.5f);
	}
}
