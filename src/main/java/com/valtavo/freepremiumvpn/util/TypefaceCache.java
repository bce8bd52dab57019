/*
 * Loads a font by file name from the fonts folder in assets and keeps each Typeface in a static
 * map, so later calls with the same name return the stored object.
 */
package com.valtavo.freepremiumvpn.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class TypefaceCache {

    private static HashMap<String, Typeface> cache = new HashMap<String, Typeface>();

    public static Typeface loadFont(String fontName, Context context){
        Typeface tf = cache.get(fontName);
        if(tf == null){
            try {
                tf = Typeface.createFromAsset(context.getAssets(), "fonts/"+fontName);
            }
            catch (Exception e) {
                // A failed load returns null and caches nothing, so the next call tries again.
                return null;
            }
            cache.put(fontName, tf);
        }

        return tf;
    }
}
