package com.gallabex.verses.texts;

/**
 * One verse as listed and saved: the title names its category and position, the message is the
 * verse text.
 */
public class FavouriteItem {

    /**
     * The title is the key VersesActivity uses to find and remove a saved verse.
     */
    private final String title;
    private final String message;

    public FavouriteItem(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
