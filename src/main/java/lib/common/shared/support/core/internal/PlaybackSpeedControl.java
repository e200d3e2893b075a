/*
 * Reads and sets playback parameters and reports the current position.
 */
package lib.common.shared.support.core.internal;

public interface PlaybackSpeedControl {
    PlaybackParams getPlaybackParameters();

    long getCurrentPosition();

    void setPlaybackParameters(PlaybackParams playbackParams);
}
