/*
 * Gives each bound side-menu view its own debounced listener. All seven final subclasses add only
 * a constructor, so every click takes the same path through the shared base. Adding a view
 * therefore needs a subclass here and a new id branch in onViewClicked.
 */
package com.sydevan.me.ui.home.sidemenu;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/*
 * The click listeners SideMenuBaseFragment_ViewBinding attaches, one per bound view; each forwards
 * the click to SideMenuBaseFragment.onViewClicked, which tells the views apart by id.
 */

abstract class SideMenuViewClick extends DebouncingOnClickListener {
    /**
     * The side menu that gets the clicks, fixed when the listener is built.
     */
    final SideMenuBaseFragment fragment;

    SideMenuViewClick(SideMenuBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        // The view's id, not the listener class, picks what happens: tv_language switches the
        // language and leaves the menu open, while every other handled id closes the menu before
        // its action runs.
        fragment.onViewClicked(view);
    }
}

/**
 * The subclasses behave alike, so attaching one to the wrong view would run that view's action
 * anyway.
 */
final class GuestLoginClickListener extends SideMenuViewClick {
    GuestLoginClickListener(SideMenuBaseFragment fragment) {
        super(fragment);
    }
}

final class LoginClickListener extends SideMenuViewClick {
    LoginClickListener(SideMenuBaseFragment fragment) {
        super(fragment);
    }
}

final class LanguageClickListener extends SideMenuViewClick {
    LanguageClickListener(SideMenuBaseFragment fragment) {
        super(fragment);
    }
}

final class ContactClickListener extends SideMenuViewClick {
    ContactClickListener(SideMenuBaseFragment fragment) {
        super(fragment);
    }
}

final class KfcCrClickListener extends SideMenuViewClick {
    KfcCrClickListener(SideMenuBaseFragment fragment) {
        super(fragment);
    }
}

final class RewardsClickListener extends SideMenuViewClick {
    RewardsClickListener(SideMenuBaseFragment fragment) {
        super(fragment);
    }
}

final class NotiClickListener extends SideMenuViewClick {
    NotiClickListener(SideMenuBaseFragment fragment) {
        super(fragment);
    }
}
