/*
 * Holds the views of the store map screen as public final fields, so the fragment reaches each one
 * by name. Unlike StoreItemBinding it has no inflate or bind: a caller builds it through the
 * constructor with every view already found, and getRoot returns the root ConstraintLayout, which
 * is also a field.
 */
package lib.common.shared.support.core.internal;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of fragment_map_based_delivery_pickup (the store map screen), built by
 * MapStoreSelectionFragment.onCreateView.
 */
public final class StoreSelectionBinding implements ViewBinding {
    /**
     * This is the root of the screen, and getRoot returns this same view.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final View backgroundOrderMode;
    @NonNull
    public final ConstraintLayout bottomStoreListView;
    @NonNull
    public final AppCompatButton btnProceed;
    /**
     * This is a nested binding rather than a view: its own fields hold the views of that part of
     * the screen. The same holds for orderMode, scanQRView, searchError and toolbarMap.
     */
    @NonNull
    public final CountChangeBottomBinding countChangeBottomView;
    @NonNull
    public final FrameLayout flMapContainer;
    @NonNull
    public final ConstraintLayout infoContainer;
    @NonNull
    public final AppCompatImageView ivCurrentLoc;
    @NonNull
    public final ConstraintLayout mapLayout;
    /**
     * A ConstraintLayout Group: a visibility set on it applies to every view it references, so
     * those views are shown or hidden together.
     */
    @NonNull
    public final Group mapGroupContainer;
    @NonNull
    public final OrderModeBinding orderMode;
    @NonNull
    public final RecyclerView rvStores;
    @NonNull
    public final AppCompatTextView scanQR;
    @NonNull
    public final ScanQrBinding scanQRView;
    @NonNull
    public final NoLocationResultsBinding searchError;
    @NonNull
    public final ToolbarMapBinding toolbarMap;
    @NonNull
    public final AppCompatTextView tvStoreCount;
    @NonNull
    public final AppCompatTextView txtAllStoreClosedMsg;
    @NonNull
    public final AppCompatTextView txtMessage;
    @NonNull
    public final AppCompatTextView txtOkBtn;

    public StoreSelectionBinding(@NonNull ConstraintLayout rootLayout, @NonNull View backgroundOrderMode,
            @NonNull ConstraintLayout bottomStoreListView, @NonNull AppCompatButton btnProceed,
            @NonNull CountChangeBottomBinding countChangeBottomView, @NonNull FrameLayout flMapContainer,
            @NonNull ConstraintLayout infoContainer, @NonNull AppCompatImageView ivCurrentLoc,
            @NonNull ConstraintLayout mapLayout, @NonNull Group mapGroupContainer, @NonNull OrderModeBinding orderMode,
            @NonNull RecyclerView rvStores, @NonNull AppCompatTextView scanQR, @NonNull ScanQrBinding scanQRView,
            @NonNull NoLocationResultsBinding searchError, @NonNull ToolbarMapBinding toolbarMap,
            @NonNull AppCompatTextView tvStoreCount, @NonNull AppCompatTextView txtAllStoreClosedMsg,
            @NonNull AppCompatTextView txtMessage, @NonNull AppCompatTextView txtOkBtn) {
        this.rootLayout = rootLayout;
        this.backgroundOrderMode = backgroundOrderMode;
        this.bottomStoreListView = bottomStoreListView;
        this.btnProceed = btnProceed;
        this.countChangeBottomView = countChangeBottomView;
        this.flMapContainer = flMapContainer;
        this.infoContainer = infoContainer;
        this.ivCurrentLoc = ivCurrentLoc;
        this.mapLayout = mapLayout;
        this.mapGroupContainer = mapGroupContainer;
        this.orderMode = orderMode;
        this.rvStores = rvStores;
        this.scanQR = scanQR;
        this.scanQRView = scanQRView;
        this.searchError = searchError;
        this.toolbarMap = toolbarMap;
        this.tvStoreCount = tvStoreCount;
        this.txtAllStoreClosedMsg = txtAllStoreClosedMsg;
        this.txtMessage = txtMessage;
        this.txtOkBtn = txtOkBtn;
    }

    /**
     * The return type is ConstraintLayout rather than View, so callers get layout-specific methods
     * without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
