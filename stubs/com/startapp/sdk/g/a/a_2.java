/* Stand-in for the StartApp SDK, which is not served (see README): no ad unless a test calls StartAppSDK.setFill(true). */
package com.startapp.sdk.g.a;

import org.json.JSONArray;
import org.json.JSONException;

/** Turns one JSON array into another. */
abstract class a_2 {
    public abstract JSONArray a(JSONArray array) throws JSONException;
}
