/*
 * Runtime field annotation, itself marked as a validation constraint, with a required max bound
 * and a min bound that defaults to zero.
 */
package lib.common.shared.support.core.internal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
@ValidationConstraint
public @interface IntRange {
    int max();

    int min() default 0;
}
