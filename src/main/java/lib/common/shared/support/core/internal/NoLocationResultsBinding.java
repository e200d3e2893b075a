/*
 * The constructor is private, so bind is the only way to build a binding. bind looks up each of
 * the four child views by id below the given root and fails when any is absent. The binding then
 * keeps the root and those views for the screen to read.
 */
package lib.common.shared.support.core.internal;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kfc.qatar.R;

/**
 * View binding of adapter_no_location_results as the store screen includes it (searchError): the
 * "outside the country" notice with its yes/no answers.
 */
public final class NoLocationResultsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final AppCompatTextView tvNoResults;
    @NonNull
    public final AppCompatTextView tvMessage;
    @NonNull
    public final AppCompatButton tvPopupYes;
    @NonNull
    public final AppCompatButton tvPopupNo;

    private NoLocationResultsBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatTextView tvNoResults,
            @NonNull AppCompatTextView tvMessage, @NonNull AppCompatButton tvPopupYes,
            @NonNull AppCompatButton tvPopupNo) {
        this.rootView = rootView;
        this.tvNoResults = tvNoResults;
        this.tvMessage = tvMessage;
        this.tvPopupYes = tvPopupYes;
        this.tvPopupNo = tvPopupNo;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NoLocationResultsBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so when one fails it still holds the id of the
        // first missing view. The lookups run in a fixed order, and the first missing view ends
        // them.
        int id = R.id.tv_no_results;
        AppCompatTextView tvNoResults = ViewBindings.findChildViewById(rootView, id);
        if (tvNoResults != null) {
            id = R.id.tv_message;
            AppCompatTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage != null) {
                id = R.id.tv_popup_yes;
                AppCompatButton tvPopupYes = ViewBindings.findChildViewById(rootView, id);
                if (tvPopupYes != null) {
                    id = R.id.tv_popup_no;
                    AppCompatButton tvPopupNo = ViewBindings.findChildViewById(rootView, id);
                    if (tvPopupNo != null) {
                        // The root is cast without a check, so a root of another type throws
                        // ClassCastException even when all four children are found.
                        return new NoLocationResultsBinding((RelativeLayout) rootView, tvNoResults, tvMessage, tvPopupYes, tvPopupNo);
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
