package com.cydanix.singlewikia.module;

import android.content.Context;

import com.cydanix.singlewikia.config.WikiPreferences;

public class ModulesHelper {

    private final WikiPreferences wikiPreferences;

    public ModulesHelper(final Context context) {
        wikiPreferences = new WikiPreferences(context);
    }

    /** The discussion domain of the app's own wiki; any other site has none (null). */
    public String getDiscussionDomain(final String siteId) {
        final WikiPreferences.WikiData wiki = wikiPreferences.getWikiData();
        return String.valueOf(wiki.getId()).equals(siteId) ? wiki.getDiscussionDomain() : null;
    }
}
