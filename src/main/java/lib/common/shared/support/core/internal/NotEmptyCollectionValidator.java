/*
 * Field validator that fails only for an empty collection and passes null. It keeps a message
 * built from its bound annotation and the field name.
 */
package lib.common.shared.support.core.internal;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;

import java.lang.annotation.Annotation;
import java.util.Collection;

public final class NotEmptyCollectionValidator implements FieldValidator {
    public String value;

    @Override
    public final String getValue() {
        return this.value;
    }

    @Override
    public final boolean isValid(Object obj) {
        // A value that is not a Collection throws ClassCastException here instead of failing
        // validation.
        Collection collection = (Collection) obj;
        return collection == null || collection.size() > 0;
    }

    @Override
    public final void bindAnnotation(String str, Annotation annotation) throws KfsValidationException {
        // The annotation must be a NotEmptyRule, or the cast throws.
        this.value = ValidationMessages.format((NotEmptyRule) annotation, str);
    }
}
