package com.torlevex.api.model.config;

/**
 * Why an entered value was rejected.
 */
public enum ValidationError {
    EMPTY_DATA,
    INCORRECT_LENGTH,
    INCORRECT_FORMAT
}
