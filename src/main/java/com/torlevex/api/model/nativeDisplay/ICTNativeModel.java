package com.torlevex.api.model.nativeDisplay;

/**
 * Marker for the native display units the marketing SDK delivers to the home screen.
 */
public interface ICTNativeModel {
}
