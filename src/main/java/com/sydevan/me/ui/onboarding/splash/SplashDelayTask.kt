package com.sydevan.me.ui.onboarding.splash

/**
 * Posted by the splash screen for a signed-in user: once the intro has run, the host moves on.
 * kind 4 is that continuation; a screen that has gone meanwhile is left alone.
 */
class SplashDelayTask(val fragment: SplashVideoFragment, val kind: Int) : Runnable {
    override fun run() {
        if (kind == 4 && fragment.isAdded) {
            fragment.listener.onSplashContinue()
        }
    }
}
