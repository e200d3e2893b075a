/*
 * A singleton that reports the version number from SdkVersion.getSdkVersion().
 */
package lib.common.shared.support.core.internal;

public final class VersionHolder {
    public static final VersionHolder INSTANCE = new VersionHolder();

    public final int getVersionCode() {
        return SdkVersion.getSdkVersion();
    }
}
