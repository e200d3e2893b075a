/*
 * Holds each child view of the adapter_country_item layout as a final field, so a list adapter can
 * reach them without searching again. Both inflate overloads end in bind, which looks up each
 * child once by id and passes it to the private constructor. getRoot exposes the LinearLayout at
 * the top of the layout.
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

import com.airbnb.lottie.LottieAnimationView;
import com.kfc.qatar.R;

/**
 * View binding of adapter_country_item, one country of the change-country lists
 * (CountryListAdapter, CountryGridAdapter): the select box or the animated tick, the flag, the
 * name, the dialling code, and the overlay that takes taps over the whole row.
 */
public final class AdapterCountryItemBinding implements ViewBinding {
    /**
     * This field is private and reached only through getRoot, the single entry point the
     * ViewBinding interface defines.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final AppCompatRadioButton radioButton;
    @NonNull
    public final AppCompatImageView tickmark;
    @NonNull
    public final LottieAnimationView lottieView;
    @NonNull
    public final AppCompatImageView flagImage;
    @NonNull
    public final AppCompatTextView countryName;
    @NonNull
    public final AppCompatTextView defaultCode;
    @NonNull
    public final View overlay;

    /**
     * The constructor is private, so bind is the only way to build an instance, and every field is
     * set exactly once there.
     */
    private AdapterCountryItemBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout container,
            @NonNull AppCompatRadioButton radioButton, @NonNull AppCompatImageView tickmark,
            @NonNull LottieAnimationView lottieView, @NonNull AppCompatImageView flagImage,
            @NonNull AppCompatTextView countryName, @NonNull AppCompatTextView defaultCode,
            @NonNull View overlay) {
        this.rootView = rootView;
        this.container = container;
        this.radioButton = radioButton;
        this.tickmark = tickmark;
        this.lottieView = lottieView;
        this.flagImage = flagImage;
        this.countryName = countryName;
        this.defaultCode = defaultCode;
        this.overlay = overlay;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterCountryItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes from the XML cannot be resolved. The
        // caller has to attach the root to a parent and give it layout parameters itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterCountryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against the parent without attaching it lets the root take its layout
        // parameters from that parent, which is what a RecyclerView row needs. Attaching is left
        // to the step below.
        View root = inflater.inflate(R.layout.adapter_country_item, parent, false);
        // The view is added only when the caller asks for it and a parent exists. A request to
        // attach with a null parent is silently ignored.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterCountryItemBinding bind(@NonNull View rootView) {
        // The cast requires the layout's root to be a LinearLayout, otherwise it throws
        // ClassCastException. If an id is missing from the layout, findViewById returns null and
        // the matching @NonNull field holds null without any failure at this point.
        return new AdapterCountryItemBinding((LinearLayout) rootView, rootView.findViewById(R.id.container),
                rootView.findViewById(R.id.radio_button), rootView.findViewById(R.id.tickmark),
                rootView.findViewById(R.id.lottie_view), rootView.findViewById(R.id.flag_image),
                rootView.findViewById(R.id.country_name), rootView.findViewById(R.id.default_code),
                rootView.findViewById(R.id.overlay));
    }
}
