/*
 * Broadcast receiver that shows push notifications and handles taps on them, choosing the path by
 * one of three intent actions. The static helpers build display broadcasts that carry a serialized
 * PushPayload and, optionally, an avatar bitmap. A shown notification's content intent is a
 * broadcast back to this receiver with the open action. onReceive stores the context and rebuilds
 * the action factory and event tracker on every call, so the private methods depend on it having
 * run first. Reply pushes shown with a large icon also get upvote and reply buttons that start
 * activities directly.
 */
package com.cydanix.singlewikia.push;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;

import com.google.common.base.Preconditions;
import com.cydanix.discussions.invitefriends.InviteFriendsBridge;
import com.cydanix.library.push.NotificationChannelManager;
import com.cydanix.singlewikia.BuildConfig;
import com.cydanix.singlewikia.R;
import com.cydanix.singlewikia.actions.DefaultAction;
import com.cydanix.singlewikia.actions.PushAction;
import com.cydanix.singlewikia.actions.ReplyAction;
import com.cydanix.singlewikia.actions.factory.PushActionFactory;
import com.cydanix.singlewikia.app.SingleWikiaApplication;
import com.cydanix.singlewikia.ui.HomeWikiActivity;

public class FirebasePushBroadcastReceiver extends BroadcastReceiver {

    /**
     * The static intent builders write these extra keys and onReceive reads them, so both sides
     * must use the same strings.
     */
    private static final String KEY_PAYLOAD = "payload";
    private static final String KEY_AVATAR_BITMAP = "user_avatar";

    public static final String ACTION_DISPLAY_NOTIFICATION =
        "FirebasePushBroadcastReceiver.ACTION_DISPLAY_NOTIFICATION";
    public static final String ACTION_OPEN_NOTIFICATION =
        "FirebasePushBroadcastReceiver.ACTION_OPEN_NOTIFICATION";
    public static final String ACTION_DISPLAY_NOTIFICATION_WITH_LARGE_ICON =
        "FirebasePushBroadcastReceiver.ACTION_DISPLAY_NOTIFICATION_WITH_LARGE_ICON";

    /**
     * These are reassigned on each onReceive, and the helpers below read them instead of taking
     * them as parameters.
     */
    private Context context;
    private PushActionFactory actionFactory;
    private PushEventTracker pushEventTracker;
    private final NotificationChannelManager notificationChannelManager =
        new NotificationChannelManager();

    public static Intent getDisplayNotificationAction(final PushPayload payload) {
        return new Intent(ACTION_DISPLAY_NOTIFICATION)
            .setPackage(BuildConfig.APPLICATION_ID)
            .putExtra(KEY_PAYLOAD, payload);
    }

    /**
     * The bitmap travels as a Parcelable extra and is read back with getParcelableExtra in
     * onReceive.
     */
    public static Intent getDisplayNotificationActionWithLargeIcon(final PushPayload payload,
        final Bitmap noteIcon) {
        return new Intent(ACTION_DISPLAY_NOTIFICATION_WITH_LARGE_ICON)
            .setPackage(BuildConfig.APPLICATION_ID)
            .putExtra(KEY_PAYLOAD, payload)
            .putExtra(KEY_AVATAR_BITMAP, noteIcon);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        this.context = context;
        final InviteFriendsBridge inviteFriendsBridge = SingleWikiaApplication.get(context).appComponent()
            .inviteFriendsBridge();
        actionFactory = new PushActionFactory(context, inviteFriendsBridge);
        pushEventTracker = new PushEventTracker(LaunchRequester.get(context));

        // A broadcast without a payload extra fails here with a NullPointerException before any
        // notification work starts.
        final PushPayload payload = Preconditions.checkNotNull(
            (PushPayload) intent.getSerializableExtra(KEY_PAYLOAD)
        );

        // Channel setup runs for every action, including opens, before any notification builder is
        // created.
        notificationChannelManager.createDefaultNotificationChannel(context);

        switch (intent.getAction()) {
            case ACTION_DISPLAY_NOTIFICATION:
                displayNotification(payload);
                break;
            case ACTION_DISPLAY_NOTIFICATION_WITH_LARGE_ICON:
                Bitmap icon = intent.getParcelableExtra(KEY_AVATAR_BITMAP);
                displayNotificationWithLargeIcon(payload, icon);
                break;
            case ACTION_OPEN_NOTIFICATION:
                openPushNotification(payload);
                break;
            default:
                // An action string outside the three constants throws instead of being ignored.
                throw new IllegalArgumentException("Invalid broadcast action.");
        }
    }

    private void displayNotification(final PushPayload payload) {
        final NotificationCompat.Builder notification = createNotificationBuilder(payload, getPushPendingIntent(payload));
        display(notification.build(), payload);
    }

    private void displayNotificationWithLargeIcon(final PushPayload payload,
        final Bitmap largeIcon) {
        final NotificationCompat.Builder notification = createNotificationBuilder(payload, getPushPendingIntent(payload));

        if (largeIcon != null) {
            notification.setLargeIcon(largeIcon);
        }

        // An action is created here only to test its type, and setDiscussionUserActions creates it
        // again.
        if (actionFactory.createAction(payload.getAction()) instanceof ReplyAction) {
            setDiscussionUserActions(payload, notification);
        }

        display(notification.build(), payload);
    }

    private void display(final Notification notification, final PushPayload payload) {
        // The payload id is the notification id, so a later push with the same id replaces the
        // notification already shown instead of adding a second one.
        NotificationManagerCompat.from(context).notify(payload.getId(), notification);
        pushEventTracker.trackPushReceived(payload);
    }

    private PendingIntent getPushPendingIntent(final PushPayload payload) {
        Intent openIntent = new Intent(ACTION_OPEN_NOTIFICATION)
            .setPackage(BuildConfig.APPLICATION_ID)
            .putExtra(KEY_PAYLOAD, payload);
        // The request code is the payload id. An existing PendingIntent with the same id and
        // action is reused, and FLAG_UPDATE_CURRENT gives it this push's extras.
        return PendingIntent.getBroadcast(context, payload.getId(), openIntent,
            PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Runs when the user taps the notification, because its content intent broadcasts
     * ACTION_OPEN_NOTIFICATION back to this receiver.
     */
    private void openPushNotification(final PushPayload payload) {
        final PushAction action = actionFactory.createAction(payload.getAction());
        Intent intent = action.getPushActivityIntent(context, payload.getAction());

        startActivity(intent, action);

        pushEventTracker.trackPushOpen(payload, action.getType());
    }

    /**
     * A receiver has no activity task of its own, so FLAG_ACTIVITY_NEW_TASK is needed to start an
     * activity from here. For any action other than DefaultAction, HomeWikiActivity is placed
     * underneath, so pressing Back from the target screen returns to the home screen.
     */
    private void startActivity(final Intent intent, final PushAction action) {
        if (action instanceof DefaultAction) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            final Intent homeWikiIntent = new Intent(context, HomeWikiActivity.class);
            homeWikiIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The last intent in the array is the one that ends up on top and is shown.
            context.startActivities(new Intent[]{homeWikiIntent, intent});
        }
    }

    private NotificationCompat.Builder createNotificationBuilder(final PushPayload payload,
        final PendingIntent pendingIntent) {
        NotificationCompat.BigTextStyle notificationStyle = new NotificationCompat.BigTextStyle()
            .bigText(payload.getText());
        // setAutoCancel removes the notification once it is tapped.
        return new NotificationCompat.Builder(context, "Default")
            .setSmallIcon(R.drawable.ic_fandom_notification)
            .setContentTitle(payload.getTitle())
            .setContentText(payload.getText())
            .setStyle(notificationStyle)
            .setContentIntent(pendingIntent)
            .setColor(ContextCompat.getColor(context, R.color.active_element))
            .setAutoCancel(true);
    }

    /**
     * These buttons start activities directly rather than going through this receiver, so no open
     * event is tracked for them here. CLEAR_TASK makes each launched activity start in a fresh
     * task. The payload supplies separate request codes that keep the two PendingIntents apart.
     * With flag 0, an existing matching PendingIntent is returned with its old extras.
     */
    private void setDiscussionUserActions(final PushPayload payload, final NotificationCompat.Builder notification) {
        final ReplyAction action = (ReplyAction) actionFactory.createAction(payload.getAction());
        final Resources resources = context.getResources();
        final String upvoteAction = resources.getString(R.string.post_layout_like_button);
        final String replyAction = resources.getString(R.string.post_layout_comment_button);

        // Either helper can return the error intent when the site's domain is unknown, and the
        // buttons are still added in that case.
        final Intent upvoteIntent = action.getUpvoteIntent(context, payload.getAction(), payload);
        final Intent replyIntent = action.getReplyScreenIntent(context, payload.getAction(), payload);

        upvoteIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        replyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        final PendingIntent upvotePendingIntent =
            PendingIntent.getActivity(context, payload.getUpvoteActionId(), upvoteIntent, 0);
        final PendingIntent replyPendingIntent =
            PendingIntent.getActivity(context, payload.getReplyActionId(), replyIntent, 0);

        notification.addAction(R.drawable.ic_like_thumb_18_x, upvoteAction, upvotePendingIntent);
        notification.addAction(R.drawable.ic_comment_18_x, replyAction, replyPendingIntent);
    }

}
