/*
 * Two public arrays of raw integer resource ids, twelve in attrIds and ten in styleIds, used as
 * given.
 */
package lib.common.shared.support.core.internal;

public final class ResourceIds {
    public static final int[] attrIds = {2130968626, 2130968627, 2130969061, 2130969062, 2130969063, 2130969169, 2130969170, 2130969320, 2130969546, 2130969817, 2130969818, 2130969819};
    public static final int[] styleIds = {2130969348, 2130969403, 2130969404, 2130969405, 2130969416, 2130969417, 2130969418, 2130969419, 2130969421, 2130969425};
}
