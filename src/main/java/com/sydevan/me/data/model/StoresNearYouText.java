package com.sydevan.me.data.model;


/**
 * Title of the stores-near-you list of the map-based store selection.
 */
public class StoresNearYouText {
}
