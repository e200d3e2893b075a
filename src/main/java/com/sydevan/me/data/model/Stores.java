package com.sydevan.me.data.model;


/**
 * Texts of the store list of the map-based store selection.
 */
public class Stores {
}
