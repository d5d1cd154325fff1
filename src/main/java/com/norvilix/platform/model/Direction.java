/*
 * Sort order, parsed case-insensitively from text by fromString.
 */
package com.norvilix.platform.model;

import java.util.Locale;

public enum Direction {

    ASC, DESC;

    public static Direction fromString(String value) {
        return valueOf(value.toUpperCase(Locale.US));
    }
}
