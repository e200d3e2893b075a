/*
 * Keeps typed references for the flat country row. inflate creates layout_change_country_flat,
 * attaches it to the parent when asked, and passes the root to bind, which looks up the five
 * children by id. The root LinearLayout stays private behind getRoot.
 */
package lib.common.shared.support.core.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.kfc.qatar.R;

/**
 * View binding of layout_change_country_flat, the flat row of CountryListAdapter: select box,
 * flag, name with dialling code, and the line about the user's number in that country.
 */
public final class LayoutChangeCountryFlatBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final AppCompatRadioButton radioButton;
    @NonNull
    public final AppCompatImageView flagImage;
    @NonNull
    public final AppCompatTextView countryName;
    @NonNull
    public final AppCompatTextView subMessage;

    private LayoutChangeCountryFlatBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout container,
            @NonNull AppCompatRadioButton radioButton, @NonNull AppCompatImageView flagImage,
            @NonNull AppCompatTextView countryName, @NonNull AppCompatTextView subMessage) {
        this.rootView = rootView;
        this.container = container;
        this.radioButton = radioButton;
        this.flagImage = flagImage;
        this.countryName = countryName;
        this.subMessage = subMessage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutChangeCountryFlatBinding inflate(@NonNull LayoutInflater inflater) {
        // This is the detached form. With no parent, the inflater cannot turn the root's layout
        // attributes into layout params, so those take effect only once the row is added to a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutChangeCountryFlatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only to build layout params here. The view is added by hand below,
        // and only when a parent exists.
        View root = inflater.inflate(R.layout.layout_change_country_flat, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutChangeCountryFlatBinding bind(@NonNull View rootView) {
        // A root that is not a LinearLayout throws ClassCastException. Each child field holds
        // findViewById's result unchecked, as in the other bindings.
        return new LayoutChangeCountryFlatBinding((LinearLayout) rootView, rootView.findViewById(R.id.container),
                rootView.findViewById(R.id.radio_button), rootView.findViewById(R.id.flag_image),
                rootView.findViewById(R.id.country_name), rootView.findViewById(R.id.sub_message));
    }
}
