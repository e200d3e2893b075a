/*
 * Holds typed view references for one order-mode entry. inflate creates item_mode, attaches it to
 * the parent when asked, and hands the root to bind, which finds container, image and title by id.
 * The root LinearLayout is kept private and exposed only through getRoot.
 */
package lib.common.shared.support.core.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.kfc.qatar.R;

/**
 * View binding of item_mode, one order mode of the order-mode sheet (AddressTypeAdapter): its
 * icon and name inside the tappable container.
 */
public final class ItemModeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * bind finds this by id from the root. findViewById also matches the root itself, so this is
     * the same view as getRoot() if the layout gives the root that id.
     */
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final AppCompatImageView image;
    @NonNull
    public final AppCompatTextView title;

    private ItemModeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
            @NonNull AppCompatImageView image, @NonNull AppCompatTextView title) {
        this.rootView = rootView;
        this.container = container;
        this.image = image;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false to the inflater and adding the view afterwards keeps the parent's layout
        // params, and skips the add when parent is null.
        View root = inflater.inflate(R.layout.item_mode, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemModeBinding bind(@NonNull View rootView) {
        // Casting the root to LinearLayout throws ClassCastException for any other root type. The
        // three children are stored as findViewById returns them.
        return new ItemModeBinding((LinearLayout) rootView, rootView.findViewById(R.id.container),
                rootView.findViewById(R.id.image), rootView.findViewById(R.id.title));
    }
}
