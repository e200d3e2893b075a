/*
 * Maps the menu layout's views into typed fields once, so callers reach them without repeated
 * lookups. inflate builds the view tree and hands it to bind. bind looks up each child by id and
 * builds the nested holders for the toolbar, the cart bar and, inside the cart bar, the coupon
 * strip. Every field is final and set only in the constructors, so a binding reflects the views
 * found at bind time. A layout edit that renames an id or changes a view's class must be matched
 * here.
 */
package lib.common.shared.support.core.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.kfc.qatar.R;

/**
 * View binding for <code>menu.xml</code>, the menu screen: the toolbar, the category tabs and
 * pages, and the cart bar with its progressive-coupon strip.
 */
public final class MenuBinding implements ViewBinding {
    /**
     * Kept private so that callers go through getRoot, which returns it typed as a LinearLayout.
     */
    private final LinearLayout rootView;

    /**
     * This is a wrapper over the included toolbar, not a plain view; its own root field is the
     * Toolbar.
     */
    public final MenuToolbarBinding toolbar;

    public final TabLayout tb;

    public final AppCompatTextView tvMegaMenu;

    public final AppCompatTextView tvKnowMore;

    public final RecyclerView rvMenu;

    public final ViewPager2 vpMenu;

    /**
     * A nested holder for the cart bar, which in turn holds the coupon strip binding.
     */
    public final MenuCartBinding cart;

    /**
     * Private, so bindings only come from bind, which does the id lookups.
     */
    private MenuBinding(LinearLayout rootView, MenuToolbarBinding toolbar, TabLayout tb, AppCompatTextView tvMegaMenu,
            AppCompatTextView tvKnowMore, RecyclerView rvMenu, ViewPager2 vpMenu, MenuCartBinding cart) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.tb = tb;
        this.tvMegaMenu = tvMegaMenu;
        this.tvKnowMore = tvKnowMore;
        this.rvMenu = rvMenu;
        this.vpMenu = vpMenu;
        this.cart = cart;
    }

    /**
     * Narrows the ViewBinding return type to LinearLayout, the class that bind casts the root to.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false still lets the parent supply layout params. The view
        // is attached by hand below, so root is always the inflated view and never the parent.
        View root = inflater.inflate(R.layout.menu, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MenuBinding bind(View rootView) {
        // The cast throws a ClassCastException if the given view is not a LinearLayout. Each
        // findViewById result is cast to its parameter's type, so a view of another class also
        // fails here. An id absent from the tree gives null for a plain field. For the toolbar and
        // the cart, though, the nested bind then calls findViewById on null and throws.
        return new MenuBinding((LinearLayout) rootView,
                MenuToolbarBinding.bind(rootView.findViewById(R.id.toolbar)),
                rootView.findViewById(R.id.tb),
                rootView.findViewById(R.id.tv_mega_menu),
                rootView.findViewById(R.id.tv_know_more),
                rootView.findViewById(R.id.rv_menu),
                rootView.findViewById(R.id.vp_menu),
                MenuCartBinding.bind(rootView.findViewById(R.id.cart)));
    }

    /** The toolbar of the menu screen. */
    public static final class MenuToolbarBinding {
        public final Toolbar root;
        public final AppCompatImageView ivBack;
        public final AppCompatImageView ivSearch;

        private MenuToolbarBinding(Toolbar root, AppCompatImageView ivBack, AppCompatImageView ivSearch) {
            this.root = root;
            this.ivBack = ivBack;
            this.ivSearch = ivSearch;
        }

        /**
         * The back and search icons are looked up only below the toolbar, so views with the same
         * ids elsewhere on the screen are not picked.
         */
        static MenuToolbarBinding bind(Toolbar root) {
            return new MenuToolbarBinding(root, root.findViewById(R.id.iv_back), root.findViewById(R.id.iv_search));
        }
    }

    /** The cart bar at the foot of the menu. */
    public static final class MenuCartBinding {
        public final LinearLayout root;
        public final ConstraintLayout clCartView;
        /**
         * A null result for include_progressive_menu makes ProgressiveMenuBinding.bind throw, so
         * the include must carry that id inside the cart bar.
         */
        public final ProgressiveMenuBinding includeProgressiveMenu;
        public final ConstraintLayout clViewCart;
        public final AppCompatImageView ivProductImage;
        public final ConstraintLayout consAddToCart;
        public final AppCompatTextView tvAddToCart;
        public final AppCompatTextView tvSaved;
        public final AppCompatTextView tvItems;
        public final AppCompatTextView tvItemsLabel;
        public final AppCompatTextView tvPrice;
        public final AppCompatTextView tvExtraPrice;

        private MenuCartBinding(LinearLayout root, ConstraintLayout clCartView, ProgressiveMenuBinding includeProgressiveMenu,
                ConstraintLayout clViewCart, AppCompatImageView ivProductImage, ConstraintLayout consAddToCart,
                AppCompatTextView tvAddToCart, AppCompatTextView tvSaved, AppCompatTextView tvItems,
                AppCompatTextView tvItemsLabel, AppCompatTextView tvPrice, AppCompatTextView tvExtraPrice) {
            this.root = root;
            this.clCartView = clCartView;
            this.includeProgressiveMenu = includeProgressiveMenu;
            this.clViewCart = clViewCart;
            this.ivProductImage = ivProductImage;
            this.consAddToCart = consAddToCart;
            this.tvAddToCart = tvAddToCart;
            this.tvSaved = tvSaved;
            this.tvItems = tvItems;
            this.tvItemsLabel = tvItemsLabel;
            this.tvPrice = tvPrice;
            this.tvExtraPrice = tvExtraPrice;
        }

        static MenuCartBinding bind(LinearLayout root) {
            // Arguments must follow the constructor's parameter order. Several share the type
            // AppCompatTextView or ConstraintLayout, so a swap would still compile and bind the
            // wrong view.
            return new MenuCartBinding(root,
                    root.findViewById(R.id.cl_cart_view),
                    ProgressiveMenuBinding.bind(root.findViewById(R.id.include_progressive_menu)),
                    root.findViewById(R.id.cl_view_cart),
                    root.findViewById(R.id.iv_product_image),
                    root.findViewById(R.id.cons_add_to_cart),
                    root.findViewById(R.id.tv_add_to_cart),
                    root.findViewById(R.id.tv_saved),
                    root.findViewById(R.id.tv_items),
                    root.findViewById(R.id.tv_items_label),
                    root.findViewById(R.id.tv_price),
                    root.findViewById(R.id.tv_extra_price));
        }
    }

    /** The progressive-coupon strip of the cart bar. */
    public static final class ProgressiveMenuBinding {
        public final ConstraintLayout root;
        public final ConstraintLayout clProgressiveCoupon;
        public final AppCompatTextView tvTittle;
        public final AppCompatTextView tvSubTitle;
        public final ProgressBar progressiveIndicator;
        public final AppCompatTextView tvApplyBtn;
        public final AppCompatTextView tvCouponTN;

        private ProgressiveMenuBinding(ConstraintLayout root, ConstraintLayout clProgressiveCoupon, AppCompatTextView tvTittle,
                AppCompatTextView tvSubTitle, ProgressBar progressiveIndicator, AppCompatTextView tvApplyBtn,
                AppCompatTextView tvCouponTN) {
            this.root = root;
            this.clProgressiveCoupon = clProgressiveCoupon;
            this.tvTittle = tvTittle;
            this.tvSubTitle = tvSubTitle;
            this.progressiveIndicator = progressiveIndicator;
            this.tvApplyBtn = tvApplyBtn;
            this.tvCouponTN = tvCouponTN;
        }

        static ProgressiveMenuBinding bind(ConstraintLayout root) {
            // This uses the same lookup pattern as the outer bind: each id is searched below the
            // strip's root, and five of the fields are text views, so their argument order
            // matters.
            return new ProgressiveMenuBinding(root,
                    root.findViewById(R.id.cl_progressive_coupon),
                    root.findViewById(R.id.tv_tittle),
                    root.findViewById(R.id.tv_sub_title),
                    root.findViewById(R.id.progressive_indicator),
                    root.findViewById(R.id.tv_apply_btn),
                    root.findViewById(R.id.tv_coupon_t_n));
        }
    }
}
