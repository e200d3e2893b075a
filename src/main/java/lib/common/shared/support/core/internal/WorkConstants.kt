/*
 * Exposes one prefixed log tag as a static Java field.
 */
package lib.common.shared.support.core.internal

object WorkConstants {
    @JvmField
    val TAG = LogTagFormatter.tagWithPrefix("ConstraintTrkngWrkr")
}
