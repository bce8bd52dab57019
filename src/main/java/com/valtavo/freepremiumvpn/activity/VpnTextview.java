/*
 * A TextView whose constructors all apply the bold font through TypefaceCache, so the font file is
 * read once and shared by every instance, whether the view is created from XML or in code.
 */
package com.valtavo.freepremiumvpn.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.valtavo.freepremiumvpn.util.TypefaceCache;

public class VpnTextview extends TextView {
    public VpnTextview(Context context) {
        super(context);
        applyFont(context);
    }

    public VpnTextview(Context context, AttributeSet attrs){
        super(context, attrs);
        applyFont(context);
    }

    private void applyFont(Context context){
        Typeface typeface = TypefaceCache.loadFont("Montserrat-Bold.otf",context);
        setTypeface(typeface);
    }

    public VpnTextview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont(context);
    }

}
