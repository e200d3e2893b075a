package com.sydevan.me.data.model;


/**
 * Progress of the menu sync shown on the home screen.
 */
public class HomeMenuSyncProgressModel {
}
