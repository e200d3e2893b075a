/*
 * Keeps typed references to the views of one store row, so callers skip repeated lookups. inflate
 * builds the row from item_map_store_list_bottomsheet, adds it to the parent when asked, and
 * passes it to bind. bind looks up each child by id and wraps them. The root ConstraintLayout has
 * no separate root field: storeItem is the root.
 */
package lib.common.shared.support.core.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.kfc.qatar.R;

/**
 * View binding of item_map_store_list_bottomsheet, one row of the store map's list (StoreListAdapter):
 * the store name, its distance and the select box.
 */
public final class ItemMapStoreListBottomsheetBinding implements ViewBinding {
    /** The row itself (store_item). */
    @NonNull
    public final ConstraintLayout storeItem;
    @NonNull
    public final AppCompatTextView storeName;
    /**
     * Typed as a plain View, so through this field callers can only show, hide or place the
     * container, not reach its children.
     */
    @NonNull
    public final View distanceContainer;
    @NonNull
    public final AppCompatTextView distanceText;
    @NonNull
    public final AppCompatCheckBox selectCheckBox;

    private ItemMapStoreListBottomsheetBinding(@NonNull ConstraintLayout storeItem, @NonNull AppCompatTextView storeName,
            @NonNull View distanceContainer, @NonNull AppCompatTextView distanceText,
            @NonNull AppCompatCheckBox selectCheckBox) {
        this.storeItem = storeItem;
        this.storeName = storeName;
        this.distanceContainer = distanceContainer;
        this.distanceText = distanceText;
        this.selectCheckBox = selectCheckBox;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // The root and storeItem are the same view object.
        return storeItem;
    }

    @NonNull
    public static ItemMapStoreListBottomsheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater gets false so the parent only supplies the root's layout params. The view
        // is then added by hand, and only when a parent exists, so a null parent with
        // attachToParent true just returns a detached row.
        View root = inflater.inflate(R.layout.item_map_store_list_bottomsheet, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMapStoreListBottomsheetBinding bind(@NonNull View rootView) {
        // bind does no null checks: each field holds whatever findViewById returns for its id. A
        // root other than ConstraintLayout fails the cast with ClassCastException.
        return new ItemMapStoreListBottomsheetBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.store_name), rootView.findViewById(R.id.distance_container),
                rootView.findViewById(R.id.distance_text), rootView.findViewById(R.id.select_check_box));
    }
}
