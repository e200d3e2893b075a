/*
 * Holds typed references to the views of the future-order bottom sheet layout, so callers need no
 * lookups of their own. Every inflate overload ends in the three-argument one, which inflates the
 * layout and hands its root to bind. bind looks up each child by id once and stores it in a final
 * field, so the references stay fixed for the binding's life; getRoot returns the LinearLayout the
 * layout starts with.
 */
package lib.common.shared.support.core.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.kfc.qatar.R;

/**
 * View binding for <code>bottom_sheet_future_order.xml</code>.
 */
public final class BottomSheetFutureOrderBinding implements ViewBinding {
    /**
     * bind casts the view it gets to LinearLayout, so a root of any other type fails there with a
     * ClassCastException.
     */
    private final LinearLayout rootView;

    public final AppCompatImageView ivCross;

    public final AppCompatTextView tvTitle;

    public final AppCompatTextView tvSubtitle;

    public final AppCompatTextView tvMessage;

    public final AppCompatTextView loadingText;

    public final LinearLayout successLayout;

    public final AppCompatTextView tvDateTime;

    /**
     * This class sets neither an adapter nor a layout manager on the list; it only holds the
     * reference.
     */
    public final RecyclerView recyclerViewSlotTime;

    public final AppCompatTextView tvFutureOrderProceed;

    private BottomSheetFutureOrderBinding(LinearLayout rootView, AppCompatImageView ivCross, AppCompatTextView tvTitle,
            AppCompatTextView tvSubtitle, AppCompatTextView tvMessage, AppCompatTextView loadingText,
            LinearLayout successLayout, AppCompatTextView tvDateTime, RecyclerView recyclerViewSlotTime,
            AppCompatTextView tvFutureOrderProceed) {
        this.rootView = rootView;
        this.ivCross = ivCross;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.tvMessage = tvMessage;
        this.loadingText = loadingText;
        this.successLayout = successLayout;
        this.tvDateTime = tvDateTime;
        this.recyclerViewSlotTime = recyclerViewSlotTime;
        this.tvFutureOrderProceed = tvFutureOrderProceed;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root gets no layout params from a container; this is the same as
     * inflate(inflater, null, false).
     */
    public static BottomSheetFutureOrderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BottomSheetFutureOrderBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    public static BottomSheetFutureOrderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, then added manually, so bind() always receives the layout's root.
        View root = inflater.inflate(R.layout.bottom_sheet_future_order, parent, false);
        // With attachToParent true, parent must not be null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each findViewById result is stored as it is, so an id missing from the given tree leaves its
     * field null instead of failing here.
     */
    public static BottomSheetFutureOrderBinding bind(View rootView) {
        return new BottomSheetFutureOrderBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.iv_cross),
                rootView.findViewById(R.id.tv_title),
                rootView.findViewById(R.id.tv_subtitle),
                rootView.findViewById(R.id.tv_message),
                rootView.findViewById(R.id.loading_text),
                rootView.findViewById(R.id.success_layout),
                rootView.findViewById(R.id.tv_date_time),
                rootView.findViewById(R.id.recycler_view_slot_time),
                rootView.findViewById(R.id.tv_future_order_proceed));
    }
}
