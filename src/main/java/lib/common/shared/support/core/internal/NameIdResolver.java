/*
 * Resolves names to Long ids and registers PreferenceEntity records.
 */
package lib.common.shared.support.core.internal;

public interface NameIdResolver {
    Long findIdByName(String str);

    void register(PreferenceEntity preferenceEntity);
}
