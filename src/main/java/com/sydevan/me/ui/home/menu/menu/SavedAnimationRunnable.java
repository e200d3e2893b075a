/*
 * Shows the savings overlay once. It fills the message with the store id and the formatted saved
 * amount, makes the container visible and plays the Lottie animation. A listener then hides the
 * container again when the animation ends.
 */
package com.sydevan.me.ui.home.menu.menu;

import android.animation.Animator;
import android.widget.TextView;

import com.kfc.qatar.R;

import lib.common.shared.support.core.internal.ConfigSyncManager;
import lib.common.shared.support.core.internal.HomeDataRepository;
import lib.common.shared.support.core.internal.TextFormatUtils;

public final class SavedAnimationRunnable implements Runnable {
    public final MenuScreenFragment fragment;
    public final float savedAmount;

    public SavedAnimationRunnable(MenuScreenFragment menuScreenFragment, float savedAmount) {
        this.fragment = menuScreenFragment;
        this.savedAmount = savedAmount;
    }

    public final void run() {
        MenuScreenFragment menuScreenFragment = this.fragment;
        TextView textView = menuScreenFragment.binding.content.savingsOverlay.tvSavedMessage;
        String string = menuScreenFragment.getString(R.string.wohoo_you_just_saved);
        ConfigSyncManager.getInstance();
        // The string resource is formatted with two arguments in order: the store id, then the
        // amount as TextFormatUtils formats it.
        textView.setText(String.format(string, HomeDataRepository.getStoreId(), TextFormatUtils.formatAmount(this.savedAmount)));
        menuScreenFragment.binding.content.savingsOverlay.savingsContainer.setVisibility(0);
        menuScreenFragment.binding.content.savingsOverlay.lottieSaved.playAnimation();
        // Hide the overlay again once the animation is done, if the fragment is still shown
        menuScreenFragment.binding.content.savingsOverlay.lottieSaved.addAnimatorListener(new Animator.AnimatorListener() {
            public final void onAnimationCancel(Animator animator) {
            }

            public final void onAnimationEnd(Animator animator) {
                SavedAnimationRunnable savedAnimationRunnable = SavedAnimationRunnable.this;
                // The animation can end after the fragment has left its activity or lost its view.
                // Touching the binding then would reach views no longer shown, so the hide is
                // skipped.
                if (savedAnimationRunnable.fragment.getActivity() != null && savedAnimationRunnable.fragment.isAdded() && savedAnimationRunnable.fragment.getView() != null) {
                    savedAnimationRunnable.fragment.binding.content.savingsOverlay.savingsContainer.setVisibility(8);
                }
            }

            public final void onAnimationRepeat(Animator animator) {
            }

            public final void onAnimationStart(Animator animator) {
            }
        });
    }
}
