package com.cydanix.singlewikia.util;

import java.util.regex.Matcher;

public final class PatternUtil {

    /** Returns the matcher once matches() holds, so its groups can be read. */
    public static Matcher checkMatcher(final Matcher matcher) {
        if (!matcher.matches()) {
            throw new IllegalArgumentException("No match for " + matcher.pattern());
        }
        return matcher;
    }
}
