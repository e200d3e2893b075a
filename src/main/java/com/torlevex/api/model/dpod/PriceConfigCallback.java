package com.torlevex.api.model.dpod;


/**
 * Result of a price configuration check, passed to the home screen.
 */
public class PriceConfigCallback {
}
