/*
 * Serves three unrelated callbacks from one class, with no shared state. parse reads a JSON object
 * into a BuildInfo of arch, libraryName and buildId. create passes the dependency container to the
 * Firebase sessions registrar. onCompleted, given a feature result, loads the restricted parameter
 * names from the Facebook SDK's fetched app settings into the static fields of RestrictedParams.
 */
package lib.common.shared.support.core.internal;

import android.util.JsonReader;

import com.facebook.FacebookSdk;
import com.facebook.internal.FeatureManager;
import com.facebook.internal.FetchedAppSettings;
import com.facebook.internal.FetchedAppSettingsManager;
import com.facebook.internal.Utility;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import java.io.IOException;
import java.util.HashSet;

import org.json.JSONArray;

public final class BuildInfoParser implements FeatureManager.Callback, JsonTransform.ObjectParser, ComponentProvider {
    @Override
    public final Object parse(JsonReader jsonReader) throws IOException {
        jsonReader.beginObject();
        String arch = null;
        String libraryName = null;
        String buildId = null;
        // Keys may come in any order; the value of an unknown key is skipped, and a repeated key
        // keeps its last value.
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            switch (nextName) {
                case "libraryName":
                    libraryName = jsonReader.nextString();
                    if (libraryName == null) {
                        throw new NullPointerException("Null libraryName");
                    }
                    break;
                case "arch":
                    arch = jsonReader.nextString();
                    if (arch == null) {
                        throw new NullPointerException("Null arch");
                    }
                    break;
                case "buildId":
                    buildId = jsonReader.nextString();
                    if (buildId == null) {
                        throw new NullPointerException("Null buildId");
                    }
                    break;
                default:
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
        // Every absent field is named, in the order arch, libraryName, buildId. For example, an
        // object holding only libraryName yields the text " arch buildId" after the prefix.
        if (arch == null || libraryName == null || buildId == null) {
            StringBuilder sb = new StringBuilder();
            if (arch == null) {
                sb.append(" arch");
            }
            if (libraryName == null) {
                sb.append(" libraryName");
            }
            if (buildId == null) {
                sb.append(" buildId");
            }
            throw new IllegalStateException(PrefixFormatter.format(sb, "Missing required properties:"));
        }
        return new BuildInfo(arch, libraryName, buildId);
    }

    @Override
    public Object create(DependencyContainer container) {
        // Builds a new object through FirebaseSessionsRegistrar.c on each call; nothing is cached
        // here.
        return FirebaseSessionsRegistrar.c(container);
    }

    @Override
    public void onCompleted(boolean enabled) {
        // A false result leaves RestrictedParams unchanged.
        if (enabled) {
            // Each CrashGuard level first checks whether its target is flagged as crashing, and it
            // passes any Throwable to handleThrowable together with that target.
            if (!CrashGuard.isCrashing(RestrictedParams.class)) {
                try {
                    // The load runs only while enabled is false, so after a non-empty set is
                    // stored, later calls skip the settings query.
                    if (!RestrictedParams.enabled) {
                        RestrictedParams manager = RestrictedParams.INSTANCE;
                        if (!CrashGuard.isCrashing(manager)) {
                            try {
                                FetchedAppSettings settings = FetchedAppSettingsManager.queryAppSettings(FacebookSdk.getApplicationId(), false);
                                // With no settings available, params keeps whatever it held
                                // before.
                                if (settings != null) {
                                    JSONArray array = settings.w;
                                    HashSet set = null;
                                    if (!CrashGuard.isCrashing(manager)) {
                                        try {
                                            HashSet<String> loaded;
                                            try {
                                                // A conversion failure or a null result becomes an
                                                // empty set. set remains null only when the manager
                                                // is reported as crashing or the outer catch fires.
                                                loaded = Utility.convertJSONArrayToHashSet(array);
                                                if (loaded == null) {
                                                    loaded = new HashSet<>();
                                                }
                                            } catch (Exception e) {
                                                loaded = new HashSet<>();
                                            }
                                            set = loaded;
                                        } catch (Throwable e) {
                                            CrashGuard.handleThrowable(e, manager);
                                        }
                                    }
                                    RestrictedParams.params = set;
                                }
                            } catch (Throwable e) {
                                CrashGuard.handleThrowable(e, manager);
                            }
                        }
                        // enabled follows whether any name was loaded: an empty array leaves it
                        // false, so the next true callback tries again.
                        RestrictedParams.enabled = !RestrictedParams.params.isEmpty();
                    }
                } catch (Throwable e) {
                    CrashGuard.handleThrowable(e, RestrictedParams.class);
                }
            }
        }
    }
}
