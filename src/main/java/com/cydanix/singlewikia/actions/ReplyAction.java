/*
 * Turns push action strings of the form "dis/<site>/reply/<thread>/<post>" into intents that open
 * the thread, upvote the reply, or open the reply screen. Each method matches the action against
 * one shared pattern and passes the matcher through PatternUtil.checkMatcher before reading its
 * numbered groups. The upvote and reply-screen paths also look up the site's discussion domain and
 * return the error intent when that domain is null or empty.
 */
package com.cydanix.singlewikia.actions;

import android.content.Context;
import android.content.Intent;

import com.google.common.base.Strings;
import com.cydanix.discussions.invitefriends.InviteFriendsBridge;
import com.cydanix.singlewikia.BuildConfig;
import com.cydanix.singlewikia.module.ModulesHelper;
import com.cydanix.singlewikia.push.PushPayload;
import com.cydanix.singlewikia.ui.PushHelperActivity;
import com.cydanix.singlewikia.util.PatternUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

public class ReplyAction extends PostDetailAction {

    private static final int GROUP_SITE_ID = 1;
    private static final int GROUP_THREAD_ID = 2;
    private static final int GROUP_POST_ID = 3;
    /**
     * Groups 1–3 are digit runs, and the optional group 4 lets extra path segments follow. For
     * "dis/12/reply/34/56/x", site is "12", thread "34" and post "56". matches() needs the whole
     * string to fit, so any text before "dis/" fails.
     */
    private static final Pattern REPLY_PATTERN = Pattern.compile("dis/([0-9]+)/reply/([0-9]+)/([0-9]+)(/.*)?");

    public ReplyAction(final ModulesHelper modulesHelper, final InviteFriendsBridge inviteFriendsBridge) {
        super(modulesHelper, inviteFriendsBridge);
    }

    @Override
    public boolean isPushAction(@NotNull String pushAction) {
        return REPLY_PATTERN.matcher(pushAction).matches();
    }

    @Override
    public Intent getPushActivityIntent(@NotNull Context context, @NotNull String pushAction) {
        final Matcher matcher = PatternUtil.checkMatcher(REPLY_PATTERN.matcher(pushAction));
        // Only site and thread are read here, so tapping the push opens the thread rather than the
        // single reply.
        return getPostDetailIntent(context, matcher.group(GROUP_SITE_ID), matcher.group(GROUP_THREAD_ID));
    }

    public Intent getUpvoteIntent(@NotNull Context context, @NotNull String pushAction, PushPayload payload) {
        final Matcher matcher = PatternUtil.checkMatcher(REPLY_PATTERN.matcher(pushAction));

        final String siteId = matcher.group(GROUP_SITE_ID);
        final String threadId = matcher.group(GROUP_THREAD_ID);
        final String replyId = matcher.group(GROUP_POST_ID);
        // The domain can be null or empty for a site with no known discussion domain, and the
        // check below sends that case to the error intent.
        final String domain = getDiscussionDomain(siteId);

        if (Strings.isNullOrEmpty(domain)) {
            return getErrorIntent(context);
        }

        // setPackage limits delivery of the intent to this application's package.
        return PushHelperActivity.getUpvoteReply(context, payload, domain, siteId, threadId, replyId)
            .setPackage(BuildConfig.APPLICATION_ID);
    }

    /**
     * Uses the same parsing and domain check as getUpvoteIntent and differs only in the
     * PushHelperActivity intent it builds.
     */
    public Intent getReplyScreenIntent(@NotNull Context context, @NotNull String pushAction, PushPayload payload) {
        final Matcher matcher = PatternUtil.checkMatcher(REPLY_PATTERN.matcher(pushAction));

        final String siteId = matcher.group(GROUP_SITE_ID);
        final String threadId = matcher.group(GROUP_THREAD_ID);
        final String replyId = matcher.group(GROUP_POST_ID);
        final String domain = getDiscussionDomain(siteId);

        if (Strings.isNullOrEmpty(domain)) {
            return getErrorIntent(context);
        }

        return PushHelperActivity.getOpenReplyIntent(context, payload, domain, siteId, threadId, replyId)
            .setPackage(BuildConfig.APPLICATION_ID);
    }

}
