/*
 * Holds an installation id and its auth token, either of which may be null.
 */
package lib.common.shared.support.core.internal

data class FirebaseInstallationId(
    val fid: String?,
    val authToken: String?
)
