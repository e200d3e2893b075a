package com.torlevex.api.model;


/**
 * Where a deep link leads, as the server resolves it.
 */
public class DeeplinkAction {
}
