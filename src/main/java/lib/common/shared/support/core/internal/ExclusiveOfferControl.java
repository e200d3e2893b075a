package lib.common.shared.support.core.internal;

/** A home widget that plays videos and can be told to stop them (the exclusive-offers slider). */
public interface ExclusiveOfferControl {
    /** Stops the playing video and shows every slide's still image again. */
    void pauseAll();

    /** Stops the playing video. */
    void pauseSlider();
}
