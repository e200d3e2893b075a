package com.torlevex.api.model;


/**
 * The server's current time.
 */
public class ServerDateTime {
}
