/*
 * Serializes a Firestore Value into an IndexWriter, starting each value with a long tag chosen by
 * its kind. Arrays and maps call encode again for each element, so nested values are written
 * depth-first in place. Strings, bytes, arrays and ordinary maps end with the long 2; scalars,
 * references, geo points and vector maps do not.
 */
package lib.common.shared.support.core.internal;

import com.google.firestore.v1.Value;

import java.util.Map;

/**
 * Firestore Value를 인덱스 항목으로 직렬화하는 역할을 합니다.
 */
public final class IndexValueEncoder {

    /**
     * 필드 하나의 FirestoreValue 객체를 IndexWriter에 직렬화합니다.
     */
    public static void encode(Value value, IndexWriter writer) {
        switch (value.h0()) {
            case NULL_VALUE:
                writer.writeLong(5);
                break;
            case BOOLEAN_VALUE:
                writer.writeLong(10);
                writer.writeLong(value.X() ? 1L : 0L);
                break;
            case DOUBLE_VALUE:
                double doubleValue = value.a0();
                // NaN gets its own tag, 13, with no payload, which keeps it apart from tag 15 used
                // for all other doubles.
                if (Double.isNaN(doubleValue)) {
                    writer.writeLong(13);
                } else {
                    writer.writeLong(15);
                    // 마지막 숫자 값 비교 할 때 -0.0, 0.0 동일 해야하므로 -0.0일 경우 0.0으로 변경
                    writer.writeDouble(doubleValue == -0.0 ? 0.0 : doubleValue);
                }
                break;
            case INTEGER_VALUE:
                // Integers share tag 15 with doubles and are widened to double, so 3 and 3.0
                // produce identical output. Integers beyond 2^53 lose precision in the widening.
                writer.writeLong(15);
                // double값으로 변환 필요
                writer.writeDouble(value.c0());
                break;
            case TIMESTAMP_VALUE:
                com.google.protobuf.i0 timestamp_value = value.g0();
                writer.writeLong(20);
                writer.writeLong(timestamp_value.P());
                writer.writeLong(timestamp_value.O());
                break;
            case STRING_VALUE:
                String string_value = value.f0();
                writer.writeLong(25);
                writer.writeString(string_value);
                writer.writeLong(2L);
                break;
            case BYTES_VALUE:
                writer.writeLong(30);
                writer.writeBytes(value.Y());
                writer.writeLong(2L);
                break;
            case REFERENCE_VALUE:
                String ref_value = value.e0();
                writer.writeLong(37);
                ResourcePath ref = ResourcePaths.parse(ref_value);
                // 앞의 5개 세그먼트는 건너뜀
                for (int i = 5; i < ref.segments.size(); ++i) {
                    String seg = ref.getSegment(i);
                    writer.writeLong(60);
                    writer.writeString(seg);
                }
                break;
            case GEO_POINT_VALUE:
                GeoPoint geo = value.b0();
                writer.writeLong(45);
                writer.writeDouble(geo.getLatitude());
                writer.writeDouble(geo.getLongitude());
                break;
            case ARRAY_VALUE:
                com.google.firestore.v1.a array_value = value.W();
                writer.writeLong(50);
                for (Value array_element : array_value.n()) {
                    encode(array_element, writer);
                }
                writer.writeLong(2L);
                break;
            case MAP_VALUE:
                Value maxValue = ValueTypes.maxValue;
                // A map whose "__type__" entry equals ValueTypes.maxValueType is written as the
                // single long Integer.MAX_VALUE, with none of its entries.
                if (ValueTypes.maxValueType.equals(value.d0().O().get("__type__"))) {
                    writer.writeLong(Integer.MAX_VALUE);
                } else if (!ValueTypes.isVectorValue(value)) {
                    Map<String, Value> map_value = value.d0().O();
                    writer.writeLong(55);

                    // Entries come out in the iteration order of the map from O(), each as tag 25,
                    // the key, then the encoded value, so the output depends on that order.
                    for (Map.Entry<String, Value> entry : map_value.entrySet()) {
                        String entry_key = entry.getKey();
                        Value entry_value = entry.getValue();

                        writer.writeLong(25);
                        writer.writeString(entry_key);
                        encode(entry_value, writer);
                    }
                    writer.writeLong(2L);

                } else {
                    Map<String, Value> map_value = value.d0().O();
                    writer.writeLong(53);
                    // For vector maps, the number from W().Q() of the "value" entry is written as
                    // a plain long after tag 15. The key "value" and its recursive encoding
                    // follow.
                    int valueType = map_value.get("value").W().Q();
                    writer.writeLong(15);
                    writer.writeLong(valueType);

                    writer.writeLong(25);
                    writer.writeString("value");
                    encode(map_value.get("value"), writer);
                }
                break;
            default:
                // Any kind not handled above is rejected with IllegalArgumentException.
                throw new IllegalArgumentException("unknown index value type " + value.h0());
        }
    }
}
