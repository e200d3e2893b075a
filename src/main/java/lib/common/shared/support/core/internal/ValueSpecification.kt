/*
 * Holds a value that has so far passed every check, and can be chained through successive checks.
 */
package lib.common.shared.support.core.internal

import androidx.window.core.SpecificationComputer

class ValueSpecification<T : Any> (
    val value: T,
    val mode: SpecificationComputer.VerificationMode,
    val handler: FailureHandler
) : SpecificationComputer<T>() {
    val tag: String = "a"

    override fun a(): T = value

    /**
     * Keeps returning this while checks pass. The first failing check returns a
     * ValueFailureSpecification that carries the message, the tag, the handler and the mode.
     */
    override fun c(message: String, condition: (T) -> Boolean): SpecificationComputer<T> {
        return if (condition(value)) {
            this
        } else {
            ValueFailureSpecification(value, tag, message, handler, mode)
        }
    }

}
