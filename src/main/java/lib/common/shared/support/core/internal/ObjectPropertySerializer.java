/*
 * Writes a bean through the context's generator. For each PropertyAccessor, in array order, it
 * reads the value through the getter if there is one and otherwise the field, then writes the name
 * and value. Null values are emitted only when includeNulls is set and are skipped otherwise.
 * Non-null values go to ctxt.writeValue with the property's type id, or with one looked up from
 * the value's runtime class.
 */
package lib.common.shared.support.core.internal;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.io.SerializedString;
import com.fasterxml.jackson.jr.ob.JSONObjectException;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * ValueSerializer for serializing beans
 */
public final class ObjectPropertySerializer implements ValueSerializer
{
    /**
     * The order of this array is the order in which properties appear in the output.
     */
    public final PropertyAccessor[] _properties;
    public ObjectPropertySerializer(PropertyAccessor[] props) {
        _properties = props;
    }

    @Override
    public final void serialize(WriteContext ctxt, Object bean)
            throws IOException
    {
        final JsonGenerator g = ctxt.generator;
        g.h0();
        for (PropertyAccessor prop : _properties) {
            SerializedString name = prop.name;
            Object value;
          Method m = prop.getter;
            Field f = prop.field;
            try { // read through the getter if present, otherwise the field
                if (m == null) {
                    value = f.get(bean);
                } else {
                    value = m.invoke(bean, (Object[]) null);
                }
            } catch (Exception e) {
                // The failure message names the declaring class and the accessor used, for example
                // "method Bean.getId()" or "field Bean.id". The original exception is kept as the
                // cause, and serialization stops at the first property that fails.
                String def = (m == null ? f.getDeclaringClass() : m.getDeclaringClass()).getName();
                String msg;
                if (m != null) {
                    msg = MessageJoiner.join("method ", def, ".", m.getName(), "()");
                } else {
                    msg = TextJoiner.join("field ", def, ".", f.getName());
                }
                String msgF = String.format(
                        "Failed to access property '%s' (using %s); exception (%s): %s",
                        prop.name, msg, e.getClass().getName(), e.getMessage());
                throw new JSONObjectException(msgF, e);
            }

            if (value == null) {
                if (ctxt.includeNulls) {
                    if (ctxt.includeNulls) {
                        g.r(name);
                        g.u();
                    } // otherwise we just don't care
                }
                continue;
            }
            // a type id of 0 means the serializer is looked up from the runtime class
            int typeId = prop.typeId;
            // The lookup runs for every value, so one property holding values of different runtime
            // classes gets a matching serializer each time.
            if (typeId == 0) {
                Class<?> cc = value.getClass();
                typeId = ctxt.provider.findSerializer(cc);
            }
            g.r(name);
            ctxt.writeValue(typeId, value);
        }
        g.g();
    }
}
