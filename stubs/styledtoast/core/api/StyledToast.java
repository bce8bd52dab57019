/* Replacement for a toast library that is not served (see README): the toast is Android's own. */
package styledtoast.core.api;

import android.content.Context;
import android.widget.Toast;

public final class StyledToast {
    private StyledToast() {
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
