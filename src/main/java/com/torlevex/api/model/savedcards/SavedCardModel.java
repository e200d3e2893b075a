package com.torlevex.api.model.savedcards;


/**
 * Answer of the saved-cards call.
 */
public class SavedCardModel {
}
