/*
 * Data binding base for a list row, holding an icon plus title and subtitle text views passed in
 * by the subclass constructor.
 */
package lib.common.shared.support.core.internal;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemBinding extends ViewDataBinding {
    public ListItemBinding(Object obj, View view, AppCompatImageView appCompatImageView, AppCompatTextView textView, AppCompatTextView appCompatTextView) {
        // The 0 is the local field count given to ViewDataBinding, so this binding observes no
        // observable fields.
        super(obj, view, 0);
        this.icon = appCompatImageView;
        this.titleText = textView;
        this.subtitleText = appCompatTextView;
    }

    public final AppCompatImageView icon;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView titleText;
}
