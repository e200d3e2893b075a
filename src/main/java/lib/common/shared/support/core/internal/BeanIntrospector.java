/*
 * Collects a class's bean properties by reflection over the declared fields and methods of that
 * class and its superclasses. describeBean gathers one PropertyBuilder per name through
 * addProperties and propertyFor, then turns each builder into a Property. lowerFirst derives names
 * from accessor suffixes. Feature flags decide whether static fields count and whether methods
 * named after a field act as getters.
 */
package lib.common.shared.support.core.internal;

import com.fasterxml.jackson.jr.ob.JSON;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.AbstractMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Introspects a class for bean properties: public fields, getters,
 * "is" getters and setters.
 */
public final class BeanIntrospector
{
    /**
     * Shared zero-length array, so beans without properties allocate no new one.
     */
    public static final BeanDefinition.Property[] EMPTY = new BeanDefinition.Property[0];

    /**
     * Properties come out sorted by name, because the TreeMap orders its keys; e.g. name, age, id
     * come out as age, id, name. Each gets whatever field, setter, getter and is-getter its
     * builder collected, so any of these may be unset.
     */
    public static BeanDefinition describeBean(IntrospectionConfig cfg, Class<?> beanClass) {
        int features = cfg.features;
        int recordMode = RecordTypes.mode;
        // R8 desugars records into subclasses of RecordTag
        boolean isRecord = (beanClass.getSuperclass() != null)
                && "com.android.tools.r8.RecordTag".equals(beanClass.getSuperclass().getName());

        TreeMap<String,BeanDefinition.PropertyBuilder> props = new TreeMap<>();
        addProperties(beanClass, props, features, isRecord);
        if (props.isEmpty()) {
            return new BeanDefinition(EMPTY);
        }
        BeanDefinition.Property[] result = new BeanDefinition.Property[props.size()];
        int i = 0;
        for (BeanDefinition.PropertyBuilder prop : props.values()) {
            Field f = prop.field;
            Method setter = prop.setter;
            Method getter = prop.getter;
            Method isGetter = prop.isGetter;

            result[i++] = new BeanDefinition.Property(prop.name, f, setter, getter, isGetter);
        }

        return new BeanDefinition(result);
    }

    /**
     * Superclasses are handled first and share props, so a same-named subclass field or accessor
     * overwrites the inherited one on the same builder; null or Object ends the recursion.
     */
    public static void addProperties(Class<?> cls, AbstractMap<String,BeanDefinition.PropertyBuilder> props,
                                      int features, boolean isRecord)
    {
        if (cls == null || cls == Object.class) {
            return;
        }
        // Properties from super class should be earlier for precedence
        addProperties(cls.getSuperclass(), props, features, isRecord);
        // Static fields count only with INCLUDE_STATIC_FIELDS on, and static final ones never do.
        boolean skipStatic = JSON.Feature.INCLUDE_STATIC_FIELDS.isDisabled(features);

        // Add fields first; may get overridden by accessors
        final boolean fieldMatch = isRecord || JSON.Feature.USE_FIELD_MATCHING_GETTERS.isEnabled(features);
        // Filled only when field matching is on, with this class's own fields, public or not, so
        // inherited fields never match a getter here.
        Map<String, Field> fieldMap = fieldMatch ? new LinkedHashMap<>() : null;
        for (Field f : cls.getDeclaredFields()) {
            if (f.isEnumConstant() || f.isSynthetic()) {
                continue;
            }
            if (Modifier.isStatic(f.getModifiers())) {
                if (skipStatic || Modifier.isFinal(f.getModifiers())) {
                    continue;
                }
            }
            if (fieldMap != null) {
                fieldMap.put(f.getName(), f);
            }
            // Non-public fields are never bound, but a record still gets an empty builder for each
            // one so its accessor can attach in the method loop below.
            if (!Modifier.isPublic(f.getModifiers())) {
                if (isRecord) {
                    propertyFor(props, f.getName());
                }
                continue;
            }
            propertyFor(props, f.getName()).field = f;
        }
        for (Method m : cls.getDeclaredMethods()) {
            int mods = m.getModifiers();
            // static, synthetic and bridge methods are never accessors
            if (Modifier.isStatic(mods) || m.isSynthetic() || m.isBridge()) {
                continue;
            }
            // skip Groovy metaClass.
            Class<?> retType = m.getReturnType();
            if ("groovy.lang.MetaClass".equals(retType.getName())) {
                continue;
            }
            Class<?>[] argTypes = m.getParameterTypes();
            if (argTypes.length == 0) {
                if (!Modifier.isPublic(mods)) {
                    continue;
                }
                if (m.getReturnType() == Void.TYPE) {
                    continue;
                }
                String name = m.getName();
                // E.g. getFirstName gives firstName; a bare get() is skipped.
                if (name.startsWith("get")) { // regular getter
                    if (name.length() <= 3) {
                        continue;
                    }
                    name = lowerFirst(name.substring(3));
                } else if (name.startsWith("is")) { // 'is getter'
                    if (name.length() <= 2) {
                        continue;
                    }
                    // Any public non-void isX method becomes an is-getter, whatever its return
                    // type; isActive gives active.
                    name = lowerFirst(name.substring(2));
                    propertyFor(props, name).isGetter = m;
                    continue;
                } else if (fieldMatch) {
                    // may match a visible field
                    Field f = fieldMap.get(name);
                    // An accessor like name() binds only if this class declares a field called
                    // name and the return type equals that field's type exactly.
                    if (f == null) {
                        continue;
                    }
                    if (!Modifier.isPublic(m.getModifiers())) {
                        continue;
                    }
                    if (!m.getReturnType().equals(f.getType())) {
                        continue;
                    }
                } else {
                    continue;
                }
                propertyFor(props, name).getter = m;
            } else if (argTypes.length == 1) { // Setters
                String name = m.getName();
                // One-argument setX methods become setters with no check on visibility or return
                // type; methods with two or more parameters are ignored.
                if ((!name.startsWith("set")) || (name.length() == 3)) { // not a 'set'
                    continue;
                }
                name = lowerFirst(name.substring(3));
                propertyFor(props, name).setter = m;
            }
        }
    }

    /**
     * Reuses the builder already stored for name, or stores a new one from BeanPropertyDefFactory,
     * so a field and its accessors accumulate on one builder.
     */
    public static BeanDefinition.PropertyBuilder propertyFor(AbstractMap<String,BeanDefinition.PropertyBuilder> props, String name)
    {
        BeanDefinition.PropertyBuilder prop = props.computeIfAbsent(name, new BeanPropertyDefFactory());
        return prop;
    }

    /**
     * Slight optimization: no need to create new instance if first char
     * is lower case already
     */
    public static String lowerFirst(String name)
    {
        // Needs a non-empty name, which the length checks before each call ensure. A second
        // upper-case letter keeps the name as it is, so URL stays URL, while Name becomes name and
        // X becomes x.
        char c = name.charAt(0);
        char lc = Character.toLowerCase(c);
        if ((c == lc) || ((name.length() > 1) && Character.isUpperCase(name.charAt(1)))) {
            return name;
        }
        char[] ch = name.toCharArray();
        ch[0] = lc;
        return new String(ch);
    }
}
