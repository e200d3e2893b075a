package com.sydevan.me.ui.home.menu.menudetail;

/**
 * Posted work that brings one option row of the customization list to the top, as a tab tap
 * does: the add-on step when the screen opens for add-ons, or the first step still to fill.
 */
public final class ScrollToPositionTask implements Runnable {
    public final CustomizeItemsFragmentMenu fragment;
    public final int position;

    public ScrollToPositionTask(CustomizeItemsFragmentMenu fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        // The view may be gone by the time the post runs.
        if (fragment.getView() == null || fragment.getLayoutManager() == null || fragment.getScrollHelper() == null) {
            return;
        }
        fragment.setUserSelectedTab(true);
        fragment.getScrollHelper().setTargetPosition(position);
        fragment.getLayoutManager().startSmoothScroll(fragment.getScrollHelper());
    }
}
