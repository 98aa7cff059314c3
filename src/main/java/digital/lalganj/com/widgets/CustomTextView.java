/*
 * A text view that applies the font in assets/fonts/capture_it.ttf from every constructor. It
 * takes the typeface from FontCache, so views created later reuse the cached typeface.
 */
package digital.lalganj.com.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import digital.lalganj.com.util.FontCache;

/**
 * Custom text view to set the new fonts.
 */
public class CustomTextView extends AppCompatTextView {


    public CustomTextView(Context context) {
        super(context);
        setCustomFont(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setCustomFont(context);
    }

    public void setCustomFont(Context ctx) {
        Typeface tf = FontCache.get("fonts/capture_it.ttf",ctx);
        // If the font cannot be read, FontCache returns null, and setTypeface(null) leaves the
        // default typeface in place.
        setTypeface(tf);
    }
}
