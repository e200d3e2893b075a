package com.sydevan.me.ui.onboarding.splash

/**
 * Posted by the splash screen for a signed-in user: once the intro has run, the host moves on.
 * kind 4 is that continuation. It runs only while the splash is the screen shown: its video keeps
 * looping under the login and the home, and each loop posts this again once the user is signed in.
 */
class SplashDelayTask(val fragment: SplashVideoFragment, val kind: Int) : Runnable {
    override fun run() {
        if (kind == 4 && fragment.isResumed) {
            fragment.listener.onSplashContinue()
        }
    }
}
