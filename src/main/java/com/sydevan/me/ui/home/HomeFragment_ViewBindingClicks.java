/*
 * Routes taps on the home screen's views to a single handler on HomeFragment. A shared abstract
 * base keeps the fragment and passes each accepted click's view to onViewsClicked. Each final
 * subclass only hands the fragment to that base, so all of them behave the same and differ in type
 * alone, giving each bound view a listener class of its own. Which view was tapped is known only
 * from the View argument, never from which subclass received the click.
 */
package com.sydevan.me.ui.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/*
 * The click listeners HomeFragment_ViewBinding attaches, one per bound view; each forwards the
 * click to HomeFragment.onViewsClicked, which tells the views apart by id.
 */

abstract class HomeFragmentViewsClick extends DebouncingOnClickListener {
    /**
     * Set once by the constructor and never checked for null, so a listener built with a null
     * fragment throws NullPointerException on its first accepted click.
     */
    final HomeFragment target;

    HomeFragmentViewsClick(HomeFragment target) {
        this.target = target;
    }

    /**
     * ButterKnife's DebouncingOnClickListener calls doClick from onClick only when no other
     * debounced click is already being handled, so a quick double tap reaches onViewsClicked once.
     */
    @Override
    public void doClick(View view) {
        // The view passed on is whichever view this listener was set on, unchanged.
        target.onViewsClicked(view);
    }
}

/**
 * Like every subclass below, it adds no behaviour: the constructor only passes the fragment up,
 * and clicks go through the inherited doClick.
 */
final class HomeFragment_ViewBinding$TvTagClick extends HomeFragmentViewsClick {
    HomeFragment_ViewBinding$TvTagClick(HomeFragment target) {
        super(target);
    }
}

final class HomeFragment_ViewBinding$TvAddressClick extends HomeFragmentViewsClick {
    HomeFragment_ViewBinding$TvAddressClick(HomeFragment target) {
        super(target);
    }
}

final class HomeFragment_ViewBinding$IvMenuClick extends HomeFragmentViewsClick {
    HomeFragment_ViewBinding$IvMenuClick(HomeFragment target) {
        super(target);
    }
}

final class HomeFragment_ViewBinding$BtnChangeLocationClick extends HomeFragmentViewsClick {
    HomeFragment_ViewBinding$BtnChangeLocationClick(HomeFragment target) {
        super(target);
    }
}

final class HomeFragment_ViewBinding$FbCartClick extends HomeFragmentViewsClick {
    HomeFragment_ViewBinding$FbCartClick(HomeFragment target) {
        super(target);
    }
}

final class HomeFragment_ViewBinding$TvDeliverToClick extends HomeFragmentViewsClick {
    HomeFragment_ViewBinding$TvDeliverToClick(HomeFragment target) {
        super(target);
    }
}

final class HomeFragment_ViewBinding$IvPromoCloseClick extends HomeFragmentViewsClick {
    HomeFragment_ViewBinding$IvPromoCloseClick(HomeFragment target) {
        super(target);
    }
}

final class HomeFragment_ViewBinding$ClPromoClick extends HomeFragmentViewsClick {
    HomeFragment_ViewBinding$ClPromoClick(HomeFragment target) {
        super(target);
    }
}

final class HomeFragment_ViewBinding$ClToolbarClick extends HomeFragmentViewsClick {
    HomeFragment_ViewBinding$ClToolbarClick(HomeFragment target) {
        super(target);
    }
}

final class HomeFragment_ViewBinding$BtnRetryClick extends HomeFragmentViewsClick {
    HomeFragment_ViewBinding$BtnRetryClick(HomeFragment target) {
        super(target);
    }
}

final class HomeFragment_ViewBinding$ClScanQrClick extends HomeFragmentViewsClick {
    HomeFragment_ViewBinding$ClScanQrClick(HomeFragment target) {
        super(target);
    }
}

final class HomeFragment_ViewBinding$ClHomeNotiClick extends HomeFragmentViewsClick {
    HomeFragment_ViewBinding$ClHomeNotiClick(HomeFragment target) {
        super(target);
    }
}

final class HomeFragment_ViewBinding$OrderModeHeaderClick extends HomeFragmentViewsClick {
    HomeFragment_ViewBinding$OrderModeHeaderClick(HomeFragment target) {
        super(target);
    }
}

final class HomeFragment_ViewBinding$OrderModeFooterClick extends HomeFragmentViewsClick {
    HomeFragment_ViewBinding$OrderModeFooterClick(HomeFragment target) {
        super(target);
    }
}

final class HomeFragment_ViewBinding$RootClick extends HomeFragmentViewsClick {
    HomeFragment_ViewBinding$RootClick(HomeFragment target) {
        super(target);
    }
}

final class HomeFragment_ViewBinding$TvCountryNameClick extends HomeFragmentViewsClick {
    HomeFragment_ViewBinding$TvCountryNameClick(HomeFragment target) {
        super(target);
    }
}

final class HomeFragment_ViewBinding$IvFlagClick extends HomeFragmentViewsClick {
    HomeFragment_ViewBinding$IvFlagClick(HomeFragment target) {
        super(target);
    }
}

/**
 * Same pattern as the rest: a new clickable view needs only another subclass with this one-line
 * constructor, since the forwarding lives in the base.
 */
final class HomeFragment_ViewBinding$BtnChangeCountryClick extends HomeFragmentViewsClick {
    HomeFragment_ViewBinding$BtnChangeCountryClick(HomeFragment target) {
        super(target);
    }
}
