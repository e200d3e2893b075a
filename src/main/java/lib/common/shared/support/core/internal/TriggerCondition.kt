/*
 * Holds one trigger rule: a property name, a comparison operator and a value.
 */
package lib.common.shared.support.core.internal

import com.clevertap.android.sdk.inapp.evaluation.TriggerOperator

data class TriggerCondition(
    val propertyName: String,
    val op: TriggerOperator,
    val value: TriggerValue
)
