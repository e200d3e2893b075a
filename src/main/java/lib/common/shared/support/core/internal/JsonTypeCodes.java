/*
 * Maps a Java class to a small integer code that chooses how values of that class are written.
 * typeIdOf tests the class against a fixed sequence of checks and returns the code of the first
 * that matches, so the order of the checks decides the result for classes that fit several, such
 * as a List that is also a Collection or a Path that is also Iterable. Classes that match nothing
 * get UNKNOWN.
 */
package lib.common.shared.support.core.internal;

import com.fasterxml.jackson.jr.ob.JSON;

import java.io.File;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URI;
import java.net.URL;
import java.nio.file.Path;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.RandomAccess;
import java.util.UUID;

public abstract class JsonTypeCodes
{
    public static final int typeFlags = JSON.h;

    /**
     * Codes run from 0 to 37 and are package-private; UNKNOWN is returned whenever no rule
     * matches, including unsupported primitive arrays and unlisted Number subclasses.
     */
    final static int UNKNOWN = 0;
    final static int MAP = 1;
    final static int LIST = 2;
    final static int COLLECTION = 3;
    final static int ARRAY = 4;
    final static int INTARRAY = 5;
    final static int LONGARRAY = 6;
    final static int BOOLEANARRAY = 7;
    final static int JSONNODE = 8;
    final static int STRING = 9;
    final static int CHARSEQUENCE = 10;
    final static int CHARARRAY = 11;
    final static int BYTEARRAY = 12;
    final static int BYTE = 13;
    final static int SHORT = 14;
    final static int INT = 15;
    final static int INTEGER = 16;
    final static int LONG = 17;
    final static int LONGW = 18;
    final static int FLOAT = 19;
    final static int FLOATW = 20;
    final static int DOUBLE = 21;
    final static int DOUBLEW = 22;
    final static int BIGINT = 23;
    final static int BIGDECIMAL = 24;
    final static int BOOLEAN = 25;
    final static int BOOLEANW = 26;
    final static int CHAR = 27;
    final static int CHARW = 28;

    final static int DATE = 29;

    final static int CALENDAR = 30;
    final static int CLASS = 31;
    final static int FILE = 32;
    final static int UUID = 33;
    final static int URL   = 34;
    final static int URI   = 35;
    final static int PATH  = 36;

    final static int ITERABLE = 37;

    /**
     * Maps a class to the type code used to pick how its values are written.
     */
    public static int typeIdOf(Class<?> t)
    {
        // String is tested first, so it gets STRING rather than the CHARSEQUENCE code given later
        // to other CharSequence types such as StringBuilder.
        if (t == String.class) {
            return STRING;
        }
        if (t.isArray()) {
            // Any array of objects, including nested arrays like int[][] whose component is itself
            // an array, maps to ARRAY.
            if (!t.getComponentType().isPrimitive()) {
                return ARRAY;
            }
            if (t == byte[].class) {
                return BYTEARRAY;
            }
            if (t == int[].class) {
                return INTARRAY;
            }
            if (t == long[].class) {
                return LONGARRAY;
            }
            if (t == boolean[].class) {
                return BOOLEANARRAY;
            }
            if (t == char[].class) {
                return CHARARRAY;
            }
            // Only five primitive array types have codes; short[], float[] and double[] fall
            // through to UNKNOWN.
            return UNKNOWN;
        }

        if (t.isPrimitive()) {
            if (t == int.class) {
                return INT;
            }
            if (t == long.class) {
                return LONG;
            }
            if (t == boolean.class) {
                return BOOLEAN;
            }
            if (t == double.class) {
                return DOUBLE;
            }
            if (t == float.class) {
                return FLOAT;
            }
            if (t == byte.class) {
                return BYTE;
            }
            if (t == short.class) {
                return SHORT;
            }
            if (t == char.class) {
                return CHAR;
            }
            // void.class reports itself as primitive but matches none of the eight tests, so it
            // reaches this exception.
            throw new IllegalArgumentException("Unrecognized primitive type: " + t.getName());
        }
        if (t == Boolean.class) {
            return BOOLEANW;
        }

        // Among the wrappers, only Byte and Short share codes with their primitives; Integer,
        // Long, Double and Float get separate wrapper codes.
        if (Number.class.isAssignableFrom(t)) {
            if (t == Integer.class) {
                return INTEGER;
            }
            if (t == Long.class) {
                return LONGW;
            }
            if (t == Double.class) {
                return DOUBLEW;
            }
            if (t == Float.class) {
                return FLOATW;
            }
            if (t == BigDecimal.class) {
                return BIGDECIMAL;
            }
            if (t == BigInteger.class) {
                return BIGINT;
            }
            if (t == Byte.class) {
                return BYTE;
            }
            if (t == Short.class) {
                return SHORT;
            }
            // Any other Number, such as AtomicInteger, stops here with UNKNOWN instead of reaching
            // the later checks.
            return UNKNOWN;
        }

        if (t == Character.class) {
            return CHAR;
        }
        if (TypeInspector.isEnumType(t)) {
            return CHARW;
        }

        // Map is tested before Collection, so a class implementing both gets MAP.
        if (Map.class.isAssignableFrom(t)) {
            return MAP;
        }
        if (Collection.class.isAssignableFrom(t)) {
            // only random-access lists count as lists, other collections are generic
            if (List.class.isAssignableFrom(t)) {
                if (RandomAccess.class.isAssignableFrom(t)) {
                    return LIST;
                }
            }
            // For example, ArrayList gets LIST, while LinkedList, a List without RandomAccess, and
            // HashSet get COLLECTION.
            return COLLECTION;
        }
        if (com.fasterxml.jackson.core.c.class.isAssignableFrom(t)) {
            return JSONNODE;
        }
        if (Calendar.class.isAssignableFrom(t)) {
            return CALENDAR;
        }

        // Class is final, so the identity test covers it fully.
        if (t == Class.class) {
            return CLASS;
        }
        // Date subclasses such as java.sql.Timestamp also map to DATE.
        if (Date.class.isAssignableFrom(t)) {
            return DATE;
        }
        if (File.class.isAssignableFrom(t)) {
            return FILE;
        }
        if (URL.class.isAssignableFrom(t)) {
            return URL;
        }
        if (URI.class.isAssignableFrom(t)) {
            return URI;
        }
        if (UUID.class.isAssignableFrom(t)) {
            return UUID;
        }
        if (Path.class.isAssignableFrom(t)) {
            return PATH;
        }

        if (CharSequence.class.isAssignableFrom(t)) {
            return CHARSEQUENCE;
        }

        // Iterable is the last catch-all, after Collection and Path, so only other iterables such
        // as custom classes arrive here.
        if (Iterable.class.isAssignableFrom(t) && !Path.class.isAssignableFrom(t)) {
            return ITERABLE;
        }
        return UNKNOWN;
    }
}
