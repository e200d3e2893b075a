/*
 * Runs startup components named in a metadata bundle. initializeFromMetadata keeps each bundle key
 * whose value equals the androidx_startup string resource and whose class implements
 * ComponentRegistrar, then initializeComponent builds each one after its dependencies, depth
 * first. Results are kept in the initialized map keyed by class, so within one instance a
 * component that has been created is never created again. getInstance hands out a single shared
 * instance built from the application context, and any loading or construction failure surfaces as
 * StartupException.
 */
package lib.common.shared.support.core.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.StartupException;

import com.kfc.qatar.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class AppInitializer {
    public static final Object LOCK = new Object();
    /**
     * Volatile so that the double-checked null test in getInstance sees a fully built object
     * without taking LOCK on every call.
     */
    public static volatile AppInitializer instance;
    public final Context applicationContext;
    public final HashSet discovered;
    /**
     * Maps each registrar class to the object its create returned.
     */
    public final HashMap initialized;

    public AppInitializer(Context context) {
        this.applicationContext = context.getApplicationContext();
        this.discovered = new HashSet();
        this.initialized = new HashMap();
    }

    public static AppInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    public final void initializeFromMetadata(Bundle bundle) {
        Class<?> cls;
        String string = this.applicationContext.getString(R.string.androidx_startup);
        if (bundle != null) {
            try {
                HashSet initializing = new HashSet();
                Iterator<String> it = bundle.keySet().iterator();
                while (it.hasNext()) {
                    String next = it.next();
                    // Class.forName runs only for keys whose value matches; a missing class throws
                    // ClassNotFoundException, which is wrapped below, while a loaded class that is
                    // not a ComponentRegistrar is skipped.
                    if (string.equals(bundle.getString(next, null)) && ComponentRegistrar.class.isAssignableFrom(cls = Class.forName(next))) {
                        this.discovered.add(cls);
                    }
                }
                Iterator discoveredIterator = this.discovered.iterator();
                while (discoveredIterator.hasNext()) {
                    initializeComponent((Class) discoveredIterator.next(), initializing);
                }
            } catch (ClassNotFoundException e) {
                throw new StartupException(e);
            }
        }
    }

    /**
     * Returns the cached result for cls, or builds it by calling the no-argument constructor,
     * creating each uncached dependency recursively, then passing the application context to
     * create. For example, if A depends on B and B depends on A, building A puts A in
     * initializing, recursion reaches B and then A again, which is still in the set.
     */
    public final Object initializeComponent(Class cls, HashSet initializing) {
        try {
            if (TraceFlags.isEnabled()) {
                Trace.beginSection(cls.getSimpleName());
            }
            if (initializing.contains(cls)) {
                // When a cycle is found inside a recursive call, this exception passes through the
                // catch below and reaches the caller wrapped in StartupException.
                throw new IllegalStateException("Cannot initialize " + cls.getName() + ". Cycle detected.");
            }
            HashMap hashMap = this.initialized;
            if (!hashMap.containsKey(cls)) {
                initializing.add(cls);
                try {
                    ComponentRegistrar componentRegistrar = (ComponentRegistrar) cls.getDeclaredConstructor(null).newInstance(null);
                    List dependencies = componentRegistrar.getDependencies();
                    if (!dependencies.isEmpty()) {
                        for (Class dependency : (List<Class>) dependencies) {
                            if (!hashMap.containsKey(dependency)) {
                                initializeComponent(dependency, initializing);
                            }
                        }
                    }
                    Object create = componentRegistrar.create(this.applicationContext);
                    initializing.remove(cls);
                    hashMap.put(cls, create);
                } catch (Throwable t) {
                    throw new StartupException(t);
                }
            }
            return hashMap.get(cls);
        } finally {
            Trace.endSection();
        }
    }
}
