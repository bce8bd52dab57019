/*
 * Replacement for an image-loading library that is not served (see README): it hands the drawable
 * resource to the ImageView through the platform. A GIF shows its first frame.
 */
package imageloader.core.api;

import android.content.Context;
import android.widget.ImageView;

public final class ImageLoader {
    private final Context context;
    private int resourceId;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageLoader asGif() {
        return this;
    }

    public ImageLoader load(int drawableId) {
        resourceId = drawableId;
        return this;
    }

    public void into(ImageView view) {
        view.setImageDrawable(context.getDrawable(resourceId));
    }
}
