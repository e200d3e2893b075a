/*
 * Holds typed references to the views of the country_change layout under a LinearLayout root: two
 * RecyclerViews, two buttons and several text views. Either inflate overload builds the layout and
 * hands its root to bind, which looks up each view by id once. After that the binding only gives
 * out those references, through its fields and getRoot.
 */
package lib.common.shared.support.core.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.kfc.qatar.R;

/**
 * View binding for <code>country_change.xml</code>.
 */
public final class CountryChangeBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final AppCompatTextView tvTitle;

    public final AppCompatTextView tvDescription;

    public final AppCompatTextView tvCountryChangeTitle;

    public final AppCompatTextView tvCountryChangeDesc;

    public final RecyclerView rvCountries;

    public final RecyclerView rvCountryList;

    public final LinearLayout layoutLanguage;

    public final AppCompatTextView tvLanguageMessage;

    public final AppCompatTextView tvSubMsg;

    public final AppCompatButton btnDone;

    public final AppCompatButton btnDismiss;

    /**
     * Private, so bind is the only path that sets the fields. Arguments are positional and several
     * share a type, so their order must match the call in bind.
     */
    private CountryChangeBinding(LinearLayout rootView, AppCompatTextView tvTitle, AppCompatTextView tvDescription,
            AppCompatTextView tvCountryChangeTitle, AppCompatTextView tvCountryChangeDesc, RecyclerView rvCountries,
            RecyclerView rvCountryList, LinearLayout layoutLanguage, AppCompatTextView tvLanguageMessage,
            AppCompatTextView tvSubMsg, AppCompatButton btnDone, AppCompatButton btnDismiss) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvDescription = tvDescription;
        this.tvCountryChangeTitle = tvCountryChangeTitle;
        this.tvCountryChangeDesc = tvCountryChangeDesc;
        this.rvCountries = rvCountries;
        this.rvCountryList = rvCountryList;
        this.layoutLanguage = layoutLanguage;
        this.tvLanguageMessage = tvLanguageMessage;
        this.tvSubMsg = tvSubMsg;
        this.btnDone = btnDone;
        this.btnDismiss = btnDismiss;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's own layout_ attributes get no parent to become
     * LayoutParams, and the caller adds the view itself.
     */
    public static CountryChangeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CountryChangeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, then added manually, so bind() always receives the layout's root.
        View root = inflater.inflate(R.layout.country_change, parent, false);
        // Callers passing true must also pass a parent, since parent is used here without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a LinearLayout for the cast. Each findViewById result takes its constructor
     * parameter's type, and none is checked, so a missing id leaves that field null.
     */
    public static CountryChangeBinding bind(View rootView) {
        return new CountryChangeBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.tv_title),
                rootView.findViewById(R.id.tv_description),
                rootView.findViewById(R.id.tv_country_change_title),
                rootView.findViewById(R.id.tv_country_change_desc),
                rootView.findViewById(R.id.rv_countries),
                rootView.findViewById(R.id.rv_country_list),
                rootView.findViewById(R.id.layout_language),
                rootView.findViewById(R.id.tv_language_message),
                rootView.findViewById(R.id.tv_sub_msg),
                rootView.findViewById(R.id.btn_done),
                rootView.findViewById(R.id.btn_dismiss));
    }
}
