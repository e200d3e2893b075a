package com.torlevex.api.model.savedcards;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the saved-cards call: the user's stored cards.
 */
public class SavedCardModel {
    @SerializedName("cards")
    private List<SavedCard> cards;

    public List<SavedCard> getCards() {
        return cards;
    }
}
