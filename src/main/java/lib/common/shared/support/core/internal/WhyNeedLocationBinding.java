/*
 * Wraps an inflated why_need_location view tree so callers reach its cross image and proceed
 * button as typed fields; inflate ends in bind, which also works on a view inflated elsewhere.
 */
package lib.common.shared.support.core.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.kfc.qatar.R;

/**
 * View binding of why_need_location, the sheet that explains the location request
 * (WhyNeedLocationSheet): its close cross and proceed button.
 */
public final class WhyNeedLocationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final AppCompatImageView ivCross;
    @NonNull
    public final AppCompatButton btnProceed;

    private WhyNeedLocationBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivCross,
            @NonNull AppCompatButton btnProceed) {
        this.rootView = rootView;
        this.ivCross = ivCross;
        this.btnProceed = btnProceed;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WhyNeedLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates unattached so the returned root is the layout's own view, not the parent;
        // attaching happens below only when a parent exists, so attachToParent with a null parent
        // yields an unattached binding.
        View root = inflater.inflate(R.layout.why_need_location, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WhyNeedLocationBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout, or the cast throws ClassCastException; both children
        // are looked up by id under it.
        return new WhyNeedLocationBinding((LinearLayout) rootView, rootView.findViewById(R.id.iv_cross),
                rootView.findViewById(R.id.btn_proceed));
    }
}
