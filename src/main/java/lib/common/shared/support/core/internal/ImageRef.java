package lib.common.shared.support.core.internal;

/**
 * The image of a TrackingConfig.Detail.
 * Written from its user, TrackingConfig; only what its lines use.
 */
public class ImageRef {
}
