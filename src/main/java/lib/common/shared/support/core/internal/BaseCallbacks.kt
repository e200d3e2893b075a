package lib.common.shared.support.core.internal

/**
 * What every screen's host interface extends: the activity that hosts a fragment implements the
 * screen's callbacks, and the screens only know it through their own sub-interface.
 */
interface BaseCallbacks
