/*
 * Wraps one delegate object whose role depends on the method called. serialize treats it as a JSON
 * encoder config, encode treats it as an EAN-13 writer, and get treats it as a provider of an
 * event clock. The int constructor chooses the delegate: 3 takes the clock provider's shared
 * instance, and any other value a new EAN-13 writer. get builds a scheduler configuration around
 * that clock, with a settings entry for each priority.
 */
package lib.common.shared.support.core.internal;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class LocalStore2 implements BarcodeWriter, InstanceProvider {
    public final Object delegate;

    public LocalStore2(Object obj) {
        this.delegate = obj;
    }

    public String serialize(Object any) {
        StringWriter stringWriter = new StringWriter();
        try {
            JsonEncoderConfig config = (JsonEncoderConfig) this.delegate;
            // A new writer is built for each call from the config's encoders, fallback encoder and
            // null-value flag.
            JsonObjectWriter writer = new JsonObjectWriter(stringWriter, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues);
            writer.add(any);
            writer.close();
            // The output is flushed before the string is read, so all written JSON is included.
            writer.jsonWriter.flush();
            return stringWriter.toString();
        } catch (IOException unused) {
            // On an I/O error, whatever text was written so far is returned instead of throwing.
            return stringWriter.toString();
        }
    }

    @Override
    public BarcodeMatrix encode(String contents, BarcodeFormat format, EnumMap map) throws WriterException {
        if (format == BarcodeFormat.UPC_A) {
            // UPC-A is encoded as EAN-13 with a leading zero, so twelve digits become a
            // thirteen-digit EAN-13 input.
            return ((Ean13Writer) this.delegate).encode("0".concat(String.valueOf(contents)), BarcodeFormat.EAN_13, map);
        }
        // Any other format is rejected with an unchecked exception rather than a WriterException.
        throw new IllegalArgumentException("Can only encode UPC-A, but got ".concat(String.valueOf(format)));
    }

    public LocalStore2(int kind) {
        switch (kind) {
            case 3:
                this.delegate = ClockProvider.InstanceHolder.INSTANCE;
                return;
            default:
                this.delegate = new Ean13Writer();
                return;
        }
    }

    @Override
    public Object get() {
        EventClock clock = (EventClock) ((InstanceProvider) this.delegate).get();
        HashMap hashMap = new HashMap();
        Priority priority = Priority.DEFAULT;
        Set emptySet = Collections.emptySet();
        if (emptySet == null) {
            throw new NullPointerException("Null flags");
        }
        // DEFAULT priority: 30000 ms (30 s) and 86400000 ms (one day), with no flags.
        hashMap.put(priority, new com.google.android.datatransport.runtime.scheduling.jobscheduling.b(30000L, 86400000L, emptySet));
        Priority priority2 = Priority.HIGHEST;
        Set emptySet2 = Collections.emptySet();
        if (emptySet2 == null) {
            throw new NullPointerException("Null flags");
        }
        // HIGHEST priority: 1000 ms (1 s) and one day, with no flags.
        hashMap.put(priority2, new com.google.android.datatransport.runtime.scheduling.jobscheduling.b(1000L, 86400000L, emptySet2));
        Priority priority3 = Priority.VERY_LOW;
        Set emptySet3 = Collections.emptySet();
        if (emptySet3 == null) {
            throw new NullPointerException("Null flags");
        }
        // VERY_LOW priority uses one day for both values and carries the DEVICE_IDLE flag.
        Set deviceIdleFlags = Collections.unmodifiableSet(new HashSet(Arrays.asList(SchedulerConfig.Flag.DEVICE_IDLE)));
        if (deviceIdleFlags == null) {
            throw new NullPointerException("Null flags");
        }
        hashMap.put(priority3, new com.google.android.datatransport.runtime.scheduling.jobscheduling.b(86400000L, 86400000L, deviceIdleFlags));
        // A null clock from the delegate is rejected only at this point, after the map has been
        // built.
        if (clock == null) {
            throw new NullPointerException("missing required property: clock");
        }
        // Three priorities are set above. This throws if Priority has more values than the map
        // holds.
        if (hashMap.keySet().size() < Priority.values().length) {
            throw new IllegalStateException("Not all priorities have been configured");
        }
        new HashMap();
        return new com.google.android.datatransport.runtime.scheduling.jobscheduling.a(clock, hashMap);
    }
}
