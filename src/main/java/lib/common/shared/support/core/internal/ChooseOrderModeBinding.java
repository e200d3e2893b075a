/*
 * Holds typed references to the views of the map_dialog_choose_order_mode layout, so callers reach
 * them without looking each one up. inflate builds the layout from the resource and passes its
 * root to bind. bind looks up each view by id once and keeps the results in final fields, and
 * getRoot returns the ConstraintLayout that bind received. The store row has its own
 * ItemMapStoreBinding, so its views are reached through storeDetail.
 */
package lib.common.shared.support.core.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.kfc.qatar.R;

/**
 * View binding of map_dialog_choose_order_mode, the order-mode sheet of the store map
 * (MapOrderModeDialog): the single mode or the list of modes, the chosen store (storeDetail, an
 * included item_map_store), the dine-in / carhop detail field and the proceed button.
 */
public final class ChooseOrderModeBinding implements ViewBinding {
    /**
     * The inflated layout's root, cast to ConstraintLayout in bind; a root of any other type makes
     * that cast throw ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final Group detailGroup;
    @NonNull
    public final Group singleSelectionGroup;
    @NonNull
    public final AppCompatImageView ivCross;
    @NonNull
    public final AppCompatTextView title;
    @NonNull
    public final AppCompatTextView singleOrderModeTitle;
    @NonNull
    public final AppCompatImageView imgSingleSelection;
    @NonNull
    public final LinearLayout multipleSelectionView;
    @NonNull
    public final RecyclerView rcyOrderMode;
    @NonNull
    public final AppCompatTextView txtchooeTitle;
    /**
     * A nested binding rather than a plain view: the include's root is passed to
     * ItemMapStoreBinding.bind, so the store row's own views are reached as fields of storeDetail.
     */
    @NonNull
    public final ItemMapStoreBinding storeDetail;
    @NonNull
    public final View dividerDetail;
    @NonNull
    public final AppCompatTextView deliveryInstruction;
    @NonNull
    public final AppCompatTextView txtHint;
    @NonNull
    public final AppCompatEditText edtDetail;
    @NonNull
    public final AppCompatTextView txtCharLimit;
    @NonNull
    public final AppCompatButton btnProceed;

    /**
     * Private, so bind is the only caller. Arguments are positional and several share a type, so
     * swapping two of them in bind would still compile; their order must match this list.
     */
    private ChooseOrderModeBinding(@NonNull ConstraintLayout rootView, @NonNull Group detailGroup,
            @NonNull Group singleSelectionGroup, @NonNull AppCompatImageView ivCross,
            @NonNull AppCompatTextView title, @NonNull AppCompatTextView singleOrderModeTitle,
            @NonNull AppCompatImageView imgSingleSelection, @NonNull LinearLayout multipleSelectionView,
            @NonNull RecyclerView rcyOrderMode, @NonNull AppCompatTextView txtchooeTitle,
            @NonNull ItemMapStoreBinding storeDetail, @NonNull View dividerDetail,
            @NonNull AppCompatTextView deliveryInstruction, @NonNull AppCompatTextView txtHint,
            @NonNull AppCompatEditText edtDetail, @NonNull AppCompatTextView txtCharLimit,
            @NonNull AppCompatButton btnProceed) {
        this.rootView = rootView;
        this.detailGroup = detailGroup;
        this.singleSelectionGroup = singleSelectionGroup;
        this.ivCross = ivCross;
        this.title = title;
        this.singleOrderModeTitle = singleOrderModeTitle;
        this.imgSingleSelection = imgSingleSelection;
        this.multipleSelectionView = multipleSelectionView;
        this.rcyOrderMode = rcyOrderMode;
        this.txtchooeTitle = txtchooeTitle;
        this.storeDetail = storeDetail;
        this.dividerDetail = dividerDetail;
        this.deliveryInstruction = deliveryInstruction;
        this.txtHint = txtHint;
        this.edtDetail = edtDetail;
        this.txtCharLimit = txtCharLimit;
        this.btnProceed = btnProceed;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChooseOrderModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent while not attaching lets the inflater give the root layout params from
        // parent, and still return the layout's root rather than parent.
        View root = inflater.inflate(R.layout.map_dialog_choose_order_mode, parent, false);
        // Attaches only when asked and a parent exists; a true flag with a null parent just leaves
        // the view unattached.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * No lookup result is checked, so the layout must contain every id for the fields to be set.
     * findViewById is generic, so each result takes its constructor parameter's type, and a view
     * of another class throws ClassCastException at this call.
     */
    @NonNull
    public static ChooseOrderModeBinding bind(@NonNull View rootView) {
        // The include carries the id storeDetail, so its root is found by that id.
        return new ChooseOrderModeBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.detailGroup), rootView.findViewById(R.id.singleSelectionGroup),
                rootView.findViewById(R.id.ivCross), rootView.findViewById(R.id.title),
                rootView.findViewById(R.id.singleOrderModeTitle), rootView.findViewById(R.id.imgSingleSelection),
                rootView.findViewById(R.id.multipleSelectionView), rootView.findViewById(R.id.rcyOrderMode),
                rootView.findViewById(R.id.txtchooeTitle),
                ItemMapStoreBinding.bind(rootView.findViewById(R.id.storeDetail)),
                rootView.findViewById(R.id.dividerDetail), rootView.findViewById(R.id.deliveryInstruction),
                rootView.findViewById(R.id.txtHint), rootView.findViewById(R.id.edtDetail),
                rootView.findViewById(R.id.txtCharLimit), rootView.findViewById(R.id.btnProceed));
    }
}
