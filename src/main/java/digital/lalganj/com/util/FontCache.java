package digital.lalganj.com.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

/**
 * Class to handle the font to be used in textviews
 */
public class FontCache {
    /**
     * Hashtable is synchronized, but two callers can still both load the same font before either
     * stores it.
     */
    private static Hashtable<String, Typeface> fontCache = new Hashtable<String, Typeface>();

    public static Typeface get(String name, Context context) {
        Typeface tf = fontCache.get(name);
        if(tf == null) {
            try {
                //Read from assets and set the tf
                tf = Typeface.createFromAsset(context.getAssets(), name);
            }
            catch (Exception e) {
                // A failed load returns null without caching, so every later call for that name
                // tries the asset again.
                return null;
            }
            fontCache.put(name, tf);
        }
        return tf;
    }
}
