/*
 * Reads the wiki the app is built for from resources, its integer id and its discussion domain.
 * Each getWikiData call reads the resources again and returns a new immutable WikiData.
 */
package com.cydanix.singlewikia.config;

import android.content.Context;
import android.content.res.Resources;

import com.cydanix.singlewikia.R;

public class WikiPreferences {

    private final Resources resources;

    public WikiPreferences(final Context context) {
        resources = context.getResources();
    }

    public WikiData getWikiData() {
        return new WikiData(resources.getInteger(R.integer.wiki_id),
            resources.getString(R.string.wiki_discussion_domain));
    }

    public static class WikiData {

        private final int id;
        private final String discussionDomain;

        /**
         * Package-private, so only WikiPreferences creates one.
         */
        WikiData(final int id, final String discussionDomain) {
            this.id = id;
            this.discussionDomain = discussionDomain;
        }

        public int getId() {
            return id;
        }

        public String getDiscussionDomain() {
            return discussionDomain;
        }
    }
}
