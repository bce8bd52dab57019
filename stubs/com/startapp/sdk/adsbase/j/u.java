/* Stand-in for the StartApp SDK, which is not served (see README): no ad unless a test calls StartAppSDK.setFill(true). */
package com.startapp.sdk.adsbase.j;

/**
 * In the SDK this turns a hidden string back into text. The stand-in decodes nothing.
 */
public final class u {
    private u() {
    }

    public static String a(int[] encoded) {
        throw new UnsupportedOperationException("The stand-in decodes no hidden strings");
    }
}
