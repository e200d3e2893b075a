/*
 * Boolean view property whose value is kept in a view's accessibility flag. Reads and writes go
 * through ViewSupport.Accessibility, and change detection compares truth values only, so a null
 * and a FALSE are the same state.
 */
package lib.common.shared.support.core.internal;

import android.view.View;

/**
 * {@link ViewSupport.ViewPropertyImpl} implementation for boolean properties.
 */
public final class BooleanViewProperty extends ViewSupport.ViewPropertyImpl {

    public BooleanViewProperty(int tagKey, Class valueType, int changeType, int minSdk) {
        super(tagKey, valueType, changeType, minSdk);
    }

    @Override
    public final Object readValue(View view) {
        return ViewSupport.Accessibility.readFlag(view);
    }

    @Override
    public final void writeValue(View view, Object value) {
        ViewSupport.Accessibility.writeFlag(view, (Boolean) value);
    }

    /** A null value counts as false. */
    @Override
    public final boolean hasChanged(Object value1, Object value2) {
        Boolean first = (Boolean) value1;
        Boolean second = (Boolean) value2;
        boolean firstSet = first != null && first.booleanValue();
        boolean secondSet = second != null && second.booleanValue();
        // For example, null against Boolean.FALSE gives false against false, so no change; null
        // against Boolean.TRUE gives false against true, so a change.
        return firstSet != secondSet;
    }
}
