/*
 * Collects one string from each JSON object in the input array, read under the key held in field
 * a, keeping input order. The list goes to e_2.a, and that result becomes the only element of the
 * returned array.
 */
package com.startapp.sdk.g.a;

import b.d.a.a.a.e_2;

import com.startapp.sdk.adsbase.j.u;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class b_2 extends a_2 {

    private static final String a = u.a(new int[]{101, -15, 2, 8, -10, 6, -2, -23, 19, 12, -8});

    @Override
    public final JSONArray a(JSONArray array) throws JSONException {
        JSONArray output = new JSONArray();
        // Sized to the input length, since at most one string is added per element.
        List<String> list = new ArrayList<String>(array.length());
        int length = array.length();
        int i = 0;
        while (i < length) {
            JSONObject component = array.getJSONObject(i);
            if (component != null) {
                // getString throws JSONException when an object lacks the key, which aborts the
                // whole conversion.
                list.add(component.getString(a));
            }
            ++i;
        }
        output.put(e_2.a(list));
        return output;
    }
}
