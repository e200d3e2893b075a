/*
 * Binds the progress_loading layout, giving typed access to its ProgressBar and its
 * ConstraintLayout root. Both inflate overloads end in bind, which requires the progressbar id
 * under the root and otherwise throws with that id's resource name.
 */
package com.app.ridertrackinglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.ridertrackinglibrary.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ProgressLoadingBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ProgressBar progressbar;

    private ProgressLoadingBinding(ConstraintLayout rootView,
                                   ProgressBar progressbar) {
        this.rootView = rootView;
        this.progressbar = progressbar;
    }

    public static ProgressLoadingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProgressLoadingBinding inflate(LayoutInflater inflater,
                                                 ViewGroup parent,
                                                 boolean attachToParent) {
        // Layout params come from parent while attachment is left to the branch below;
        // attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.progress_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProgressLoadingBinding bind(View rootView) {
        // Leaves the block with the id of the missing view.
        int id;
        missingId: {
            id = R.id.progressbar;
            // A view under this id that is not a ProgressBar throws ClassCastException instead of
            // the missing-view error.
            ProgressBar progressbar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressbar == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after the child is found, so a wrong root
            // type surfaces only when the progress bar exists.
            return new ProgressLoadingBinding((ConstraintLayout) rootView, progressbar);
        }
        // id is always R.id.progressbar here, since that is the only view checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
