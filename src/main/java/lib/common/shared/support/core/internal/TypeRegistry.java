package lib.common.shared.support.core.internal;

import com.fasterxml.jackson.jr.ob.JSON;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Helper class used for encapsulating details of registering new type
 * serializers, used for resolving serializers to use.
 */
public final class TypeRegistry extends JsonTypeCodes {
    public static final PropertyWriter[] EMPTY_KV = new PropertyWriter[0];

    public final int features;
    public final PropertyIntrospector introspector;

    /**
     * Mapping from Java Class to Integer id, representing data type in
     * JSON output; negative for custom, 0 or higher for official types.
     */
    public final ConcurrentHashMap<ClassKey, Integer> typeIds;

    /**
     * Central lookup table for serializers of custom types added using
     * {@link #registerReader}.
     */
    public final CopyOnWriteArrayList<ValueSerializer> readers;

    // // // Optimized access for typeIdOf2() method

    public final ClassKey lookupKey;

    public Class<?> lastClass;

    public int lastTypeId;

    public TypeRegistry() {
        features = 0;
        typeIds = new ConcurrentHashMap<>(20, 0.75f, 2);
        readers = new CopyOnWriteArrayList<>();
        introspector = null;
        lookupKey = null;
    }

    public TypeRegistry(TypeRegistry base,
                        int features, PropertyIntrospector introspector) {
        this.features = features;
        this.introspector = introspector;

        // Key and id access can (and must) be shared as long as we are operating
        // with consistent JSON.feature set; but lookup key object can not be
        typeIds = base.typeIds;
        readers = base.readers;
        lookupKey = new ClassKey();
    }

    /*
    /**********************************************************
    /* Public API
    /**********************************************************
     */

    /**
     * Registers a serializer for the given type and returns its (negative) type id;
     * if an id is already assigned for the type and feature set, that id is returned.
     *
     * @param cls    Type for which serializer is to be used
     * @param reader Serializer to use for instances of matching type
     * @return Type id used for the serializer
     */
    public int registerReader(Class<?> cls, ObjectPropertySerializer reader) {
        synchronized (readers) {
            ClassKey key = new ClassKey(cls, features);
            Integer typeId = typeIds.get(key);
            if (typeId == null) {
                readers.add(reader);
                typeId = -readers.size();
                typeIds.put(key, typeId);
            }
            return typeId.intValue();
        }
    }

    public int typeIdOf2(Class<?> c) {
        if (c == lastClass) {
            return lastTypeId;
        }
        if (c == String.class) {
            return 9;
        }
        // Caching already includes lookup for pre-defined types
        ClassKey key = lookupKey;
        key.type = c;
        key.className = c.getName();
        key.hash = key.className.hashCode() + features;
        key.features = features;
        ConcurrentHashMap<ClassKey, Integer> cache = typeIds;
        Integer typeId = cache.get(key);
        if (typeId == null) { // no mapping yet, so instantiate
            typeId = JsonTypeCodes.typeIdOf(c);
            if (typeId == 0) { // unknown, custom bean: introspect for details
                if (JSON.Feature.HANDLE_JAVA_BEANS.isEnabled(features)) {
                    BeanDefinition classDef;
                    try {
                        classDef = BeanIntrospector.describeBean(introspector, c);
                    } catch (Exception e) {
                        throw new IllegalArgumentException("Failed to introspect ClassDefinition for type '"
                                + c.getName() + "': " + e.getMessage(), e);
                    }
                    List<BeanDefinition.Property> props = Arrays.asList(classDef.properties);
                    final int len = props.size();
                    List<PropertyWriter> vprops = new ArrayList<>(len);

                    final boolean includeReadOnly = JSON.Feature.WRITE_READONLY_BEAN_PROPERTIES.isEnabled(features);
                    final boolean isForceReflectsOn = JSON.Feature.FORCE_REFLECTION_ACCESS.isEnabled(features);
                    final boolean useFields = JSON.Feature.USE_FIELDS.isEnabled(features);

                    for (int i = 0; i < len; i++) {
                        BeanDefinition.Property prop = props.get(i);
                        Method getter = prop.getter;
                        if (getter == null && JSON.Feature.USE_IS_GETTERS.isEnabled(features)) {
                            // an is-getter is passed on as the getter
                            getter = prop.isGetter;
                        }
                        Field field = prop.field;
                        if (!useFields) {
                            field = null;
                        }
                        // must have a readable accessor of some kind
                        if (getter == null && field == null) {
                            continue;
                        }
                        if (!includeReadOnly) {
                            // without read-only support a setter or a field must exist
                            if (prop.setter == null && prop.field == null) {
                                continue;
                            }
                        }

                        Class<?> generalType;
                        if (getter != null) {
                            generalType = getter.getReturnType();
                            if (isForceReflectsOn) {
                                getter.setAccessible(true);
                            }
                        } else {
                            generalType = field.getType();
                            if (isForceReflectsOn) {
                                field.setAccessible(true);
                            }
                        }
                        // use cache if we have it from before
                        Integer itype = cache.get(new ClassKey(generalType, features));
                        int itypeId = (itype == null)
                                ? JsonTypeCodes.typeIdOf(generalType)
                                : itype.intValue();
                        vprops.add(new PropertyWriter(itypeId,
                                prop.name, prop.field, getter));
                    }
                    PropertyWriter[] props2;
                    if (vprops.size() == 0) {
                        props2 = EMPTY_KV;
                    } else {
                        props2 = vprops.toArray(new PropertyWriter[vprops.size()]);
                    }
                    typeId = registerReader(c, new ObjectPropertySerializer(props2));
                }
            }
            // the lookup key is reused, so store under a fresh key
            cache.put(new ClassKey(c, features), typeId);
        }
        lastTypeId = typeId;
        lastClass = c;
        return typeId;
    }
}
