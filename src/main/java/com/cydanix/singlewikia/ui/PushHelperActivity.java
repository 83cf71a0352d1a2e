/*
 * The static builders make explicit intents to this activity, carrying the payload, site id and
 * reply id as extras and the reply's URL as data; onCreate branches on the intent's action. An
 * upvote posts to discussion/<site>/posts/<reply>/upvote in the background, and any other action
 * views the URL. Either way the notification posted under the payload's id is cancelled.
 */
package com.cydanix.singlewikia.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;

import com.cydanix.api.ApiClient;
import com.cydanix.singlewikia.actions.PostDetailAction;
import com.cydanix.singlewikia.push.PushPayload;

import java.util.Collections;

/** Runs a reply notification's Like or Reply button, dismisses the notification and finishes. */
public class PushHelperActivity extends Activity {

    /**
     * The two actions tell the buttons apart; since both intents carry the same data URL, the
     * action is also what keeps their PendingIntents from matching each other.
     */
    private static final String ACTION_UPVOTE = "upvote";
    private static final String ACTION_OPEN_REPLY = "open_reply";
    private static final String KEY_PAYLOAD = "payload";
    private static final String KEY_SITE_ID = "site_id";
    private static final String KEY_REPLY_ID = "reply_id";

    public static Intent getUpvoteReply(final Context context, final PushPayload payload,
        final String domain, final String siteId, final String threadId, final String replyId) {
        return getIntent(context, ACTION_UPVOTE, payload, domain, siteId, threadId, replyId);
    }

    public static Intent getOpenReplyIntent(final Context context, final PushPayload payload,
        final String domain, final String siteId, final String threadId, final String replyId) {
        return getIntent(context, ACTION_OPEN_REPLY, payload, domain, siteId, threadId, replyId);
    }

    /** Its data is the reply's page on the discussion domain. */
    private static Intent getIntent(final Context context, final String action,
        final PushPayload payload, final String domain, final String siteId,
        final String threadId, final String replyId) {
        return new Intent(action,
            Uri.parse(PostDetailAction.getThreadUrl(domain, threadId) + "/r/" + replyId),
            context, PushHelperActivity.class)
            .putExtra(KEY_PAYLOAD, payload)
            .putExtra(KEY_SITE_ID, siteId)
            .putExtra(KEY_REPLY_ID, replyId);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        if (ACTION_UPVOTE.equals(intent.getAction())) {
            // ApiClient.send runs off the main thread and drops the answer, so the activity goes
            // on without waiting. Example: site 3035 and reply 3 post to
            // discussion/3035/posts/3/upvote under the base URL, with {} as the body.
            ApiClient.send(ApiClient.post("discussion/" + intent.getStringExtra(KEY_SITE_ID)
                + "/posts/" + intent.getStringExtra(KEY_REPLY_ID) + "/upvote", Collections.emptyMap()));
        } else {
            // open_reply, and any other action, views the reply's URL in whatever app handles it.
            startActivity(new Intent(Intent.ACTION_VIEW, intent.getData()));
        }
        final PushPayload payload = (PushPayload) intent.getSerializableExtra(KEY_PAYLOAD);
        // Cancels by the payload id, the id the notification is posted under, so the tapped
        // notification disappears.
        NotificationManagerCompat.from(this).cancel(payload.getId());
        // The activity shows nothing of its own and ends once its work is dispatched.
        finish();
    }
}
