/*
 * Writes an array value one element at a time, in index order, through the wrapped element writer;
 * a null value writes nothing.
 */
package lib.common.shared.support.core.internal;

import java.io.IOException;
import java.lang.reflect.Array;

public final class ArrayAdapter2 extends ValueWriter<Object> {
    public final ValueWriter elementWriter;

    public ArrayAdapter2(ValueWriter valueWriter) {
        this.elementWriter = valueWriter;
    }

    @Override
    public final void writeArray(RequestParams requestParams, Object obj) throws IOException {
        if (obj != null) {
            // Reflection reads the length and the elements, so primitive arrays work too; a value
            // that is not an array throws IllegalArgumentException.
            int length = Array.getLength(obj);
            for (int i = 0; i < length; i++) {
                this.elementWriter.writeArray(requestParams, Array.get(obj, i));
            }
        }
    }
}
