/*
 * Field annotation kept at runtime and itself marked as a constraint, carrying a message that is
 * empty by default.
 */
package lib.common.shared.support.core.internal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@ConstraintMarker
public @interface FieldMessage {
    String message() default "";
}
