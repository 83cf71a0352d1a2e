/*
 * Base for push actions that open a discussion thread. The site id is mapped to a discussion
 * domain through ModulesHelper; with a domain the result is an ACTION_VIEW intent on the thread's
 * https URL, without one it starts HomeWikiActivity flagged to show an error. Subclasses decide
 * which pushes they claim and how site and thread ids are read from them.
 */
package com.cydanix.singlewikia.actions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.common.base.Strings;
import com.cydanix.discussions.invitefriends.InviteFriendsBridge;
import com.cydanix.singlewikia.module.ModulesHelper;
import com.cydanix.singlewikia.ui.HomeWikiActivity;

public abstract class PostDetailAction implements PushAction {

    private final ModulesHelper modulesHelper;

    protected PostDetailAction(final ModulesHelper modulesHelper,
        final InviteFriendsBridge inviteFriendsBridge) {
        this.modulesHelper = modulesHelper;
    }

    protected String getDiscussionDomain(final String siteId) {
        return modulesHelper.getDiscussionDomain(siteId);
    }

    protected Intent getPostDetailIntent(final Context context, final String siteId,
        final String threadId) {
        final String domain = getDiscussionDomain(siteId);
        // ModulesHelper returns null for any site other than the app's own wiki, so such pushes
        // land here, as does an empty configured domain.
        if (Strings.isNullOrEmpty(domain)) {
            return getErrorIntent(context);
        }
        return new Intent(Intent.ACTION_VIEW, Uri.parse(getThreadUrl(domain, threadId)));
    }

    /** The thread's page on a discussion domain. */
    public static String getThreadUrl(final String domain, final String threadId) {
        return "https://" + domain + "/d/p/" + threadId;
    }

    protected Intent getErrorIntent(final Context context) {
        return new Intent(context, HomeWikiActivity.class)
            .putExtra(HomeWikiActivity.KEY_SHOW_ERROR, true);
    }

    @Override
    public String getType() {
        return "post_detail";
    }
}
