/*
 * Base screen for a product detail: it inflates a shared item-detail layout, places the subclass
 * layout from getLayoutId in the customize container, binds views with ButterKnife and wires the
 * back arrow. fetchImage reads an image's stored etag on an IO thread, and on the main thread one
 * of three callback objects calls loadImage for both image views with that etag as Glide's cache
 * signature. The host activity must implement FragmentHost, which onAttach checks. onDestroyView
 * unbinds the views and disposes any pending lookup, so no callback reaches unbound views.
 */
package com.sydevan.me.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.ImageEtag;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.kfc.qatar.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.maybe.MaybeCallbackObserver;

import lib.common.shared.support.core.internal.AppResources;
import lib.common.shared.support.core.internal.BaseCallbacks;
import lib.common.shared.support.core.internal.BaseFragment2;
import lib.common.shared.support.core.internal.ConfigSyncManager;
import com.bumptech.glide.signature.ObjectKey;
import lib.common.shared.support.core.internal.HomeViewModelFactory;
import io.reactivex.Maybe;
import lib.common.shared.support.core.internal.MenuViewModel2;
import androidx.fragment.app.FragmentActivity;
import lib.common.shared.support.core.internal.PositionFormatter;
import lib.common.shared.support.core.internal.ProductCartHelper;
import androidx.core.content.ContextCompat;
import io.reactivex.schedulers.Schedulers;
import lib.common.shared.support.core.internal.TextFormatUtils;

public abstract class MenuBaseFragment extends BaseFragment2 {


    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;

    /**
     * Set in onAttach; after a successful attach it is always a FragmentHost, since any other
     * context throws.
     */
    public FragmentHost host;

    @BindView(R.id.app_bar)
    AppBarLayout appBar;

    @BindView(R.id.tv_back)
    AppCompatImageView tvBack;

    @BindView(R.id.ll_location_container)
    LinearLayout scvCustomizeContainer;

    @BindView(R.id.tv_add_to_cart)
    public AppCompatTextView tvAddToCart;

    @BindView(R.id.tv_items)
    protected AppCompatTextView tvItems;

    @BindView(R.id.tv_price)
    AppCompatTextView tvPrice;
    
    @BindView(R.id.tv_items_label)
    protected AppCompatTextView tvItemLabel;

    @BindView(R.id.tv_reset)
    AppCompatTextView tvReset;

    @BindView(R.id.tv_extra_price)
    AppCompatTextView tvExtraPrice;

    @BindView(R.id.cart)
    ConstraintLayout clCart;

    @BindView(R.id.expandedImage)
    AppCompatImageView expandedImage;

    @BindView(R.id.iv_product_image)
    AppCompatImageView ivProductImage;

    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.fl_timer)
    protected FrameLayout flTimer;
    @BindView(R.id.tv_timer)
    protected Chronometer tvTimer;
    @BindView(R.id.tv_timer_txt)
    protected AppCompatTextView tvTimerText;

    public Unbinder unbinder;

    /**
     * Set in onCreate so that onCreateView can take the activity's inflater.
     */
    public FragmentActivity parentActivity;

    /**
     * Holds the most recent etag lookup so onDestroyView can dispose it; each fetchImage call
     * replaces it.
     */
    public MaybeCallbackObserver imageObserver;

    /**
     * Layout id placed in the customize container; -1 means no subclass layout is added.
     */
    public abstract int getLayoutId();
    /**
     * The placeholder drawable shows while loading and on error. The signature keys Glide's cache
     * by etag, so the same URL with a new etag is fetched again; a null etag falls back to "0".
     */
    public final void loadImage(ImageView imageView, String imageUrl, ImageEtag imageEtag) {
        Glide.with(requireContext())
                .load(imageUrl)
                .placeholder(
                        ContextCompat.getDrawable(AppResources.localization.forContext(App.context).context, R.drawable.placeholder_bg))
                .error(
                        ContextCompat.getDrawable(AppResources.localization.forContext(App.context).context, R.drawable.placeholder_bg))
                .signature(new ObjectKey(imageEtag.getEtag() != null ? imageEtag.getEtag() : "0"))
                .into(imageView);
    }

    /**
     * The DAO query runs on the IO scheduler and delivers on the main thread. A found row goes to
     * ImageLoadSuccessConsumer, an error to ImageLoadErrorConsumer, and an empty result to
     * ImageLoadFallbackAction; each ends in loadImage for both image views.
     */
    public final void fetchImage(final String imageUrl) {
        Maybe<ImageEtag> imageObservable = ConfigSyncManager.getInstance().dbHelper.imageEtagDao()
                .findByUrl(imageUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        imageObserver = new MaybeCallbackObserver<>(
                new ImageLoadSuccessConsumer(this, imageUrl),
                new ImageLoadErrorConsumer(this, imageUrl),
                new ImageLoadFallbackAction(this, imageUrl)
            );
        imageObservable
                .subscribe(imageObserver);
    }


    /**
     * Fills the price string resource with two format arguments: the formatted base price and the
     * store id from the network repository.
     */
    public final void updatePrice(float basePrice) {
        tvPrice.setText(String.format(AppResources.localization.forContext(App.context).getString(R.string.txt_product_price),
                TextFormatUtils.formatDecimal(basePrice),
                ConfigSyncManager.getInstance().networkRepository.getStoreId()));
    }

    public final void updateTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // A host of any other type fails fast here.
        if (context instanceof FragmentHost) {
            host = (FragmentHost) context;
        } else {
            throw new IllegalStateException("Host must imp");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreateView takes its inflater from the activity.
        parentActivity = getActivity();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View rootView = inflater.inflate(R.layout.base_item_detail, container, false);

        // Looked up by hand because ButterKnife binding only runs after the subclass layout has
        // been added.
        scvCustomizeContainer = rootView.findViewById(R.id.ll_location_container);

        if (getLayoutId() != -1) {
            // Clears any existing children so the subclass layout is the only content.
            if (scvCustomizeContainer.getChildCount() >= 1) {
                scvCustomizeContainer.removeAllViews();
            }

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                // Inflating with a null root drops the layout's own root params, which is why
                // params are passed to addView. If the inflater service is null, no subclass
                // layout is added.
                LayoutInflater activityInflater = (LayoutInflater) parentActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (activityInflater != null) {
                    View view = activityInflater.inflate(getLayoutId(), null);
                    scvCustomizeContainer.addView(view, params);
                }
        }
        // Binding runs after the subclass layout is in the tree, so bound views inside that layout
        // can be found.
        unbinder = ButterKnife.bind(this, rootView);
        // The item count and its label start hidden.
        tvItems.setVisibility(View.GONE);
        tvItemLabel.setVisibility(View.GONE);
        PositionFormatter.setLocalizedText(AppResources.localization, App.context,R.string.add_to_cart, tvAddToCart);
        tvAddToCart.setAllCaps(true);
        HomeViewModelFactory homeViewModelFactory = new HomeViewModelFactory(new ProductCartHelper(ConfigSyncManager.getInstance()));
        // Scoped to the activity, so fragments of the same activity get the same MenuViewModel2
        // instance.
        MenuViewModel2 viewModel = new ViewModelProvider(getActivity(),
                homeViewModelFactory)
                .get(MenuViewModel2.class);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; no code may touch them after this point.
        unbinder.unbind();
        // Disposing stops a pending lookup from calling loadImage on views that are now null.
        if (imageObserver != null && !imageObserver.isDisposed()) {
            imageObserver.dispose();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The toolbar's back arrow goes back as the device's back does.
        tvBack.setOnClickListener(v -> requireActivity().getOnBackPressedDispatcher().onBackPressed());
    }

    /**
     * Interface the host activity must implement; it adds nothing to BaseCallbacks.
     */
    public interface FragmentHost extends BaseCallbacks {

    }

}
