package com.torlevex.api.model.homeresponse;


/**
 * An entry of the home bottom bar.
 */
public class BottomBarModel {
    public int id;

    public int getId() {
       return id;
    }
}
