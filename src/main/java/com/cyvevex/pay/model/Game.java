/*
 * Immutable description of one game entry: internal name, display name, description and image URL,
 * fixed at construction.
 */
package com.cyvevex.pay.model;

public class Game {
    /**
     * These constants are plain strings, so comparing them with a name needs equals and depends on
     * exact case and spacing; "Memory game" would not match the first one.
     */
    public static final String NAME_MEMORY_GAME =  "Memory Game";
    public static final String NAME_COOKIE_GAME =  "Cookie Game";
    public static final String NAME_FRUIT_SMASH =  "Fruit Smash";

    private final String name;
    private final String displayName;
    private final String description;
    private final String imageUrl;

    public String getName() {
        return name;
    }

    public String getDisplayName(){
        return displayName;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Game (
            String name,
            String displayName,
            String description,
            String imageUrl){
        this.name = name;
        this.displayName = displayName;
        this.description = description;
        this.imageUrl = imageUrl;
    }
}
