package decision.roulette.thecardshop;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The wheel screens' title texts; a plain TextView for their layout.
 */
public class MagicTextView extends TextView {

    public MagicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
