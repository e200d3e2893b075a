package com.sydevan.me.ui.onboarding.splash

import android.os.Bundle
import androidx.lifecycle.Observer

/** A deep link reached the splash screen (kind 2): the host keeps it for the next screen. */
class DeepLinkObserver(val fragment: SplashVideoFragment, val kind: Int) : Observer<Bundle?> {
    override fun onChanged(value: Bundle?) {
        if (value != null) {
            fragment.listener.onDeepLinkReceived(value)
        }
    }
}
