/*
 * Holds the views of one store card so that adapters and dialogs can set them without looking them
 * up again. inflate creates the card without attaching it, adds it to the parent only when
 * attachToParent is true and the parent is not null, and then passes the root to bind. bind finds
 * each view by id and hands them all to the private constructor, without checking whether any id
 * was found.
 */
package lib.common.shared.support.core.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.kfc.qatar.R;

/**
 * View binding of item_map_store, one store card of the map screens (the store detail of
 * MapOrderModeDialog): name, address, distance / directions, opening status and the select box.
 */
public final class ItemMapStoreBinding implements ViewBinding {
    /**
     * Private, unlike the other fields, and reached only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final AppCompatTextView nameText;
    @NonNull
    public final AppCompatTextView addressText;
    @NonNull
    public final AppCompatTextView txtDirection;
    @NonNull
    public final AppCompatTextView statusText;
    @NonNull
    public final AppCompatTextView statusMessage;
    @NonNull
    public final CheckBox radioButton;

    /**
     * Private, so bind is the only way to build this binding.
     */
    private ItemMapStoreBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView nameText,
            @NonNull AppCompatTextView addressText, @NonNull AppCompatTextView txtDirection,
            @NonNull AppCompatTextView statusText, @NonNull AppCompatTextView statusMessage,
            @NonNull CheckBox radioButton) {
        this.rootView = rootView;
        this.nameText = nameText;
        this.addressText = addressText;
        this.txtDirection = txtDirection;
        this.statusText = statusText;
        this.statusMessage = statusMessage;
        this.radioButton = radioButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMapStoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_map_store, parent, false);
        // With a null parent, a request to attach is skipped rather than failing, and the caller
        // gets a detached root.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMapStoreBinding bind(@NonNull View rootView) {
        // The root must be a ConstraintLayout. findViewById gives null for an id that is absent,
        // and that null goes into the field without a check, so a missing view shows up only when
        // the field is used. A view of another type under an id fails when it is cast to the
        // parameter's type.
        return new ItemMapStoreBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.nameText),
                rootView.findViewById(R.id.addressText), rootView.findViewById(R.id.txtDirection),
                rootView.findViewById(R.id.statusText), rootView.findViewById(R.id.statusMessage),
                rootView.findViewById(R.id.radioButton));
    }
}
