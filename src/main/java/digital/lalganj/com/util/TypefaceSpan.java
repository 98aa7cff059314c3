/*
 * Applies one typeface, fetched once by name from FontCache in the constructor, to both the
 * measuring and the drawing paint. Text is therefore laid out and drawn with the same font
 * metrics.
 */
package digital.lalganj.com.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * A span that draws its text in the font asset of the given name, loaded through FontCache.
 */
public class TypefaceSpan extends MetricAffectingSpan {
  private Typeface typeface;

  public TypefaceSpan(Context context, String typefaceName) {
    typeface = FontCache.get(typefaceName, context);
  }

  @Override
  public void updateMeasureState(TextPaint paint) {
    paint.setTypeface(typeface);
  }

  @Override
  public void updateDrawState(TextPaint paint) {
    paint.setTypeface(typeface);
  }
}
