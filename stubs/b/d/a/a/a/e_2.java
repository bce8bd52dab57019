/* Stand-in for a helper library inside the StartApp SDK, which is not served (see README). */
package b.d.a.a.a;

import java.util.List;

public final class e_2 {
    private e_2() {
    }

    /** Joins the strings into one, comma-separated. */
    public static String a(List<String> parts) {
        return String.join(",", parts);
    }
}
