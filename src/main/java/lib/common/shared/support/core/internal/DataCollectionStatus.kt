/*
 * Holds the data collection state of performance monitoring and Crashlytics, together with the
 * session sampling rate.
 */
package lib.common.shared.support.core.internal

import com.google.firebase.sessions.DataCollectionState

internal data class DataCollectionStatus(
	val performance: DataCollectionState,
	val crashlytics: DataCollectionState,
	val sessionSamplingRate: Double,
) {

	/**
	 * Default: both SDKs are marked not installed, with a sampling rate of 1.0.
	 */
	constructor() : this(
			DataCollectionState.COLLECTION_SDK_NOT_INSTALLED,
			DataCollectionState.COLLECTION_SDK_NOT_INSTALLED,
			1.0)
}
