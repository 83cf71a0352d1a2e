package com.cydanix.api;

/**
 * The backend's controllers; toString() gives the part of a request URL that names one.
 */
public enum Controller {
    SEARCH("/Search/"),
    SEARCH_SUGGESTIONS("/SearchSuggestions/");

    private final String path;

    Controller(final String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return path;
    }
}
