package com.torlevex.qr.model;

/**
 * The texts the QR scanner shows when a scan cannot be used, from the country's QR config.
 */
public class QRConfigErrors {
    /** A code that is not one of the app's own. */
    public String invalidQr;
    /** More than one code in sight at once. */
    public String multipleQr;
    /** The scanned store does not offer the chosen order mode ("#" stands for it). */
    public String storeNotAvailable;
}
