package decision.roulette.thecardshop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The winner's text: drawn in its text colour over a dark outline, so it reads on any wedge.
 */
public class OutlineTextView extends TextView {

    public OutlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (layout != null) {
            // The outline is the same text stroked wide in black; TextView then fills it on top.
            TextPaint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(getTextSize() / 8);
            paint.setColor(Color.BLACK);
            canvas.save();
            canvas.translate(getCompoundPaddingLeft() - getScrollX(), getTotalPaddingTop() - getScrollY());
            layout.draw(canvas);
            canvas.restore();
            paint.setStyle(Paint.Style.FILL);
        }
        super.onDraw(canvas);
    }
}
