/*
 * Groups a frame layout and an image view, and exposes the frame layout as the root view through
 * the root view holder interface.
 */
package lib.common.shared.support.core.internal;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public final class ImageRootHolder implements RootViewHolder {
    public final ImageView imageView;
    public final FrameLayout rootLayout;

    public ImageRootHolder(FrameLayout frameLayout, ImageView imageView) {
        this.rootLayout = frameLayout;
        this.imageView = imageView;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
