/*
 * Jackson jr JSON subclass whose writer turns Date fields and Date values into strings from one
 * shared pattern; a() supplies that writer and forOperation keeps the subclass for every write
 * operation.
 */
package lib.common.shared.support.core.internal;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.jr.ob.JSON;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateJsonFormatter extends JSON {
    /**
     * The pattern gives the date, a literal T, the time with milliseconds and a numeric zone
     * offset such as +0100, in the JVM default time zone.
     */
    public static final java.text.SimpleDateFormat DATE_FORMAT =
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

    @Override
    public final BaseJsonWriter a() {
        return new DateJsonWriter();
    }

    public static final class DateJsonWriter
            extends BaseJsonWriter {
        public DateJsonWriter() {
        }

        public DateJsonWriter(int flags, TypeRegistry registry,
                              JsonGenerator generator) {
            super(flags, registry, generator);
        }

        @Override
        public final BaseJsonWriter forOperation(int flags, TypeRegistry registry,
                                                 JsonGenerator generator) {
            // Returning the subclass here keeps the date overrides active for each
            // operation-specific writer.
            return new DateJsonWriter(flags, registry, generator);
        }

        @Override
        public final void writeDateField(String fieldName, Date date)
                throws IOException {
            String formatted;
            // SimpleDateFormat is not thread-safe, so the shared instance is used only while
            // holding the SimpleDateFormat class lock, which the value path below also takes.
            synchronized (SimpleDateFormat.class) {
                formatted = DATE_FORMAT.format(date);
            }
            writeStringField(fieldName, formatted);
        }

        @Override
        public final void writeDateValue(Date date) throws IOException {
            String formatted;
            synchronized (SimpleDateFormat.class) {
                formatted = DATE_FORMAT.format(date);
            }
            writeStringValue(formatted);
        }
    }
}
