/*
 * Binds the views of one toolbar layout to typed fields, so callers reach them without id lookups.
 * bind() looks up each required child under the given root in a fixed order and stops at the first
 * one absent. The constructor only stores the views it is given and the root, which getRoot()
 * hands back. The root itself must be a ConstraintLayout, because bind() casts it.
 */
package lib.common.shared.support.core.internal;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kfc.qatar.R;

/**
 * View binding of toolbar_map_store_selection as the store screen includes it (toolbarmap): the
 * country switch, the landmark search and the location-permission prompt.
 */
public final class ToolbarMapBinding implements ViewBinding {
    /**
     * The view given to bind(), cast to ConstraintLayout; getRoot() returns it.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout locationPermissionDropDown;
    @NonNull
    public final AppCompatTextView btnLocPerOnSearch;
    @NonNull
    public final CardView countryView;
    @NonNull
    public final AppCompatImageView imgCountryImage;
    @NonNull
    public final AppCompatImageView imgDropDown;
    @NonNull
    public final AppCompatTextView txtSearchLandmark;
    @NonNull
    public final AppCompatImageView imgClearIcon;
    @NonNull
    public final AppCompatAutoCompleteTextView autocompleteTextview;
    @NonNull
    public final AppCompatImageView imgCloselandmark;
    @NonNull
    public final AppCompatTextView txtSelectManually;

    /**
     * Private, so instances come only from bind(), which has already checked that every view is
     * non-null.
     */
    private ToolbarMapBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout locationPermissionDropDown,
            @NonNull AppCompatTextView btnLocPerOnSearch, @NonNull CardView countryView,
            @NonNull AppCompatImageView imgCountryImage, @NonNull AppCompatImageView imgDropDown,
            @NonNull AppCompatTextView txtSearchLandmark, @NonNull AppCompatImageView imgClearIcon,
            @NonNull AppCompatAutoCompleteTextView autocompleteTextview, @NonNull AppCompatImageView imgCloselandmark,
            @NonNull AppCompatTextView txtSelectManually) {
        this.rootView = rootView;
        this.locationPermissionDropDown = locationPermissionDropDown;
        this.btnLocPerOnSearch = btnLocPerOnSearch;
        this.countryView = countryView;
        this.imgCountryImage = imgCountryImage;
        this.imgDropDown = imgDropDown;
        this.txtSearchLandmark = txtSearchLandmark;
        this.imgClearIcon = imgClearIcon;
        this.autocompleteTextview = autocompleteTextview;
        this.imgCloselandmark = imgCloselandmark;
        this.txtSelectManually = txtSelectManually;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarMapBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so after a break it names the view that was
        // missing.
        int id = R.id.cos_loc_per_search_root;
        // The labelled block lets any failed lookup jump to the error path below; reaching the
        // return means all ten views were found.
        missing:
        {
            // The field locationPermissionDropDown is bound from the view with id
            // cos_loc_per_search_root; the two names differ.
            ConstraintLayout locationPermissionDropDown = ViewBindings.findChildViewById(rootView, id);
            if (locationPermissionDropDown == null) break missing;
            id = R.id.btn_loc_per_on_search;
            AppCompatTextView btnLocPerOnSearch = ViewBindings.findChildViewById(rootView, id);
            if (btnLocPerOnSearch == null) break missing;
            id = R.id.countryView;
            CardView countryView = ViewBindings.findChildViewById(rootView, id);
            if (countryView == null) break missing;
            id = R.id.imgCountryImage;
            AppCompatImageView imgCountryImage = ViewBindings.findChildViewById(rootView, id);
            if (imgCountryImage == null) break missing;
            id = R.id.imgDropDown;
            AppCompatImageView imgDropDown = ViewBindings.findChildViewById(rootView, id);
            if (imgDropDown == null) break missing;
            id = R.id.txtSearchLandmark;
            AppCompatTextView txtSearchLandmark = ViewBindings.findChildViewById(rootView, id);
            if (txtSearchLandmark == null) break missing;
            id = R.id.imgClearIcon;
            AppCompatImageView imgClearIcon = ViewBindings.findChildViewById(rootView, id);
            if (imgClearIcon == null) break missing;
            id = R.id.autocomplete_textview;
            AppCompatAutoCompleteTextView autocompleteTextview = ViewBindings.findChildViewById(rootView, id);
            if (autocompleteTextview == null) break missing;
            id = R.id.imgCloselandmark;
            AppCompatImageView imgCloselandmark = ViewBindings.findChildViewById(rootView, id);
            if (imgCloselandmark == null) break missing;
            id = R.id.txtSelectManually;
            AppCompatTextView txtSelectManually = ViewBindings.findChildViewById(rootView, id);
            if (txtSelectManually == null) break missing;
            // The cast throws ClassCastException when the layout's root is not a ConstraintLayout.
            return new ToolbarMapBinding((ConstraintLayout) rootView, locationPermissionDropDown, btnLocPerOnSearch,
                    countryView, imgCountryImage, imgDropDown, txtSearchLandmark, imgClearIcon, autocompleteTextview,
                    imgCloselandmark, txtSelectManually);
        }
        // getResourceName gives the full name of the id, package, type and entry, such as one
        // ending in id/imgDropDown.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked exception, so callers need no try block; a binding with some views missing
        // is never returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
