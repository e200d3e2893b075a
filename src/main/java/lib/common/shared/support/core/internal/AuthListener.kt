package lib.common.shared.support.core.internal

/**
 * A screen that signs in to Firestore with a custom token (AuthAndCoordinateHelper.signIn); the
 * sign-in task reports its result to it through TaskCallbacks.
 */
interface AuthListener
