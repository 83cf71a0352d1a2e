/*
 * Keeps one InviteFriendsBridge for the application's lifetime, so every caller shares that
 * instance.
 */
package com.cydanix.singlewikia.app;

import com.cydanix.discussions.invitefriends.InviteFriendsBridge;

public class AppComponent {

    private final InviteFriendsBridge inviteFriendsBridge = new InviteFriendsBridge();

    public InviteFriendsBridge inviteFriendsBridge() {
        return inviteFriendsBridge;
    }
}
