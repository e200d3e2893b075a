package com.torlevex.api.model.homeresponse;


/**
 * An entry of the home bottom bar: the screen it opens (its type: qr, favorites, category, menu,
 * search, loyalty_rewards, cart, offers, reorder), the id that favorites and category take, and its icon.
 */
public class BottomBarModel {
    public int id;
    private String type;
    private String image;

    public int getId() {
       return id;
    }

    public String getType() {
       return type;
    }

    public String getImage() {
       return image;
    }
}
