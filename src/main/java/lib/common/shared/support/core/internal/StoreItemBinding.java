/*
 * Holds the views of one store row, each found once by id, so the row's adapter reads fields
 * instead of searching the view tree each time. inflate builds the row from store_item, bind finds
 * each child, and getRoot gives back the LinearLayout the adapter shows.
 */
package lib.common.shared.support.core.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.kfc.qatar.R;

/**
 * View binding of store_item, one store of StoreListAdapter2: name, address, opening status and
 * the select box.
 */
public final class StoreItemBinding implements ViewBinding {
    /**
     * This is the inflated row itself; bind casts the root to LinearLayout, so the layout's root
     * must be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;
    /**
     * The tappable row area; StoreImageClickListener forwards a tap on the name to it through
     * performClick.
     */
    @NonNull
    public final ConstraintLayout storeContainer;
    @NonNull
    public final AppCompatCheckBox checkBox;
    @NonNull
    public final AppCompatTextView storeName;
    @NonNull
    public final AppCompatTextView storeAddress;
    @NonNull
    public final AppCompatTextView tvStoreStatus;
    @NonNull
    public final AppCompatTextView tvStoreTiming;
    @NonNull
    public final AppCompatImageView selectedIcon;

    /**
     * The constructor is private, so instances come only from bind, which supplies every view.
     */
    private StoreItemBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout storeContainer,
            @NonNull AppCompatCheckBox checkBox, @NonNull AppCompatTextView storeName,
            @NonNull AppCompatTextView storeAddress, @NonNull AppCompatTextView tvStoreStatus,
            @NonNull AppCompatTextView tvStoreTiming, @NonNull AppCompatImageView selectedIcon) {
        this.rootView = rootView;
        this.storeContainer = storeContainer;
        this.checkBox = checkBox;
        this.storeName = storeName;
        this.storeAddress = storeAddress;
        this.tvStoreStatus = tvStoreStatus;
        this.tvStoreTiming = tvStoreTiming;
        this.selectedIcon = selectedIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StoreItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach set to false still applies the parent's layout params but returns
        // the row itself rather than the parent, so bind receives the row; attaching is then done
        // by hand.
        View root = inflater.inflate(R.layout.store_item, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StoreItemBinding bind(@NonNull View rootView) {
        // Every id must exist below the row, because findViewById returns null for an id it cannot
        // find.
        return new StoreItemBinding((LinearLayout) rootView, rootView.findViewById(R.id.store_container),
                rootView.findViewById(R.id.check_box), rootView.findViewById(R.id.store_name),
                rootView.findViewById(R.id.store_address), rootView.findViewById(R.id.tv_store_status),
                rootView.findViewById(R.id.tv_store_timing), rootView.findViewById(R.id.selected_icon));
    }
}
