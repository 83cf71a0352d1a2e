/*
 * Drives the push receiver under Robolectric: a broadcast built by the receiver is sent, the main
 * looper is idled, and the posted notification is read back by id. Tests then tap its content
 * intent or build activities from its buttons' intents, and check the started activities, the
 * toast and the requests that reached BackendStub. Tracking and upvotes go out in the background,
 * so those checks poll through waitFor.
 */
package com.cydanix.singlewikia.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.cydanix.singlewikia.BackendTest;
import com.cydanix.singlewikia.R;
import com.cydanix.singlewikia.ui.HomeWikiActivity;
import com.cydanix.singlewikia.ui.PushHelperActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FirebasePushBroadcastReceiverTest extends BackendTest {

    /**
     * Reply action string; the assertions read it as site 3035, thread 2 and reply 3, expecting
     * /d/p/2/r/3 and /discussion/3035/posts/3/upvote.
     */
    private static final String REPLY = "dis/3035/reply/2/3";
    /**
     * A 4x4 bitmap used as the large icon; passing null instead gives a notification without one.
     */
    private final Bitmap icon = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);

    /**
     * Notifications are looked up by the id they were posted under, which these tests keep equal
     * to the payload id.
     */
    private Notification display(final Intent broadcast, final int id) {
        app.sendBroadcast(broadcast);
        // Idling runs the receiver's work queued on the main thread, so the notification exists
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(id);
    }

    private Notification displayWithIcon(final int id, final String action, final Bitmap icon) {
        return display(FirebasePushBroadcastReceiver.getDisplayNotificationActionWithLargeIcon(
            new PushPayload(id, "T", "x", action), icon), id);
    }

    /** Taps the notification; gives the screen started last, on top. */
    private Intent open(final Notification notification) throws Exception {
        // Fires the PendingIntent as a tap would; the shadow application records the activities it
        // starts instead of launching them.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        // In the reply test a second call then yields the home screen started beneath the thread.
        return shadowOf(app).getNextStartedActivity();
    }

    private void assertStartedHome(final Intent intent) {
        assertEquals(HomeWikiActivity.class.getName(), intent.getComponent().getClassName());
    }

    private void waitForTracked(final String name, final String detail) throws InterruptedException {
        // Matches raw JSON substrings, so the detail must be written exactly as Gson writes it,
        // such as "pushId":7.
        waitFor(() -> backend.trackingEvents.stream()
            .anyMatch(event -> event.contains("\"name\":\"" + name + "\"") && event.contains(detail)));
    }

    @Test
    public void displaysAPushAndTracksIt() throws Exception {
        // The action "home" gives a plain notification: no buttons, the "Default" channel and the
        // accent colour.
        final Notification notification = display(FirebasePushBroadcastReceiver
            .getDisplayNotificationAction(new PushPayload(7, "Title", "Text", "home")), 7);
        assertEquals("Title", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Text", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Default", notification.getChannelId());
        assertEquals(app.getColor(R.color.active_element), notification.color);
        assertNull(notification.actions);
        // push_received is tracked on display alone, with no tap.
        waitForTracked("push_received", "\"pushId\":7");
    }

    @Test
    public void opensAnActionWithoutPostIdAsTheDefaultAlone() throws Exception {
        // "dis/1/reply/2" has one segment fewer than REPLY, so the reply action doesn't claim it
        // and the default action handles it.
        final Notification notification = displayWithIcon(10, "dis/1/reply/2", null);
        assertNull(notification.getLargeIcon());
        assertNull(notification.actions);
        assertStartedHome(open(notification));
        // The default action opens the home screen alone, nothing beneath it.
        assertNull(shadowOf(app).getNextStartedActivity());
        waitForTracked("push_open", "\"type\":\"default\"");
    }

    @Test
    public void opensAReplyThreadOverHome() throws Exception {
        // Posting twice under id 11 means the reply push replaces this one in the notification
        // manager.
        displayWithIcon(11, "home", null);
        assertEquals(Uri.parse("https://animanga.example.org/d/p/2"),
            open(displayWithIcon(11, REPLY, icon)).getData());
        // Home comes after the thread URL, so the thread opens on top of home.
        assertStartedHome(shadowOf(app).getNextStartedActivity());
        waitForTracked("push_open", "\"type\":\"post_detail\"");
    }

    @Test
    public void aReplyOnASiteWithoutDomainOpensTheErrorScreen() throws Exception {
        // Unlike 3035 in REPLY, site 1 gets no discussion domain, so even the Like button's intent
        // points at the error screen.
        final Notification notification = displayWithIcon(12, "dis/1/reply/2/3", icon);
        assertTrue(shadowOf(notification.actions[0].actionIntent).getSavedIntent()
            .getBooleanExtra(HomeWikiActivity.KEY_SHOW_ERROR, false));
        // Building the activity with the tapped intent runs its onCreate, which shows the error
        // toast.
        Robolectric.buildActivity(HomeWikiActivity.class, open(notification)).setup();
        assertEquals(app.getString(R.string.push_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReplyPushGetsLikeAndReplyButtons() throws Exception {
        // A reply with a known domain and an icon gets a large icon and two buttons, Like first.
        final Notification notification = displayWithIcon(13, REPLY, icon);
        assertNotNull(notification.getLargeIcon());
        assertEquals("Like", notification.actions[0].title);
        assertEquals("Reply", notification.actions[1].title);
        // Creating the activity from the Like button's intent performs the upvote without a real
        // tap.
        final PushHelperActivity like = Robolectric.buildActivity(PushHelperActivity.class,
            shadowOf(notification.actions[0].actionIntent).getSavedIntent()).create().get();
        // The upvote is sent in the background, so this polls until BackendStub has counted
        // exactly one.
        waitFor(() -> backend.upvotes.getOrDefault("/discussion/3035/posts/3/upvote", 0) == 1);
        assertTrue(like.isFinishing());
        // Notification 13 is gone because the helper cancels by the payload id.
        assertNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(13));

        final PushHelperActivity reply = Robolectric.buildActivity(PushHelperActivity.class,
            shadowOf(notification.actions[1].actionIntent).getSavedIntent()).create().get();
        // The Reply button views the reply's own page, the thread URL plus /r/3.
        assertEquals(Uri.parse("https://animanga.example.org/d/p/2/r/3"),
            shadowOf(reply).getNextStartedActivity().getData());
    }
}
