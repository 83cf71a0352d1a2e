package com.cydanix.singlewikia.app;

import com.cydanix.discussions.invitefriends.InviteFriendsBridge;

/** Hands out the parts that the whole app shares. */
public class AppComponent {

    private final InviteFriendsBridge inviteFriendsBridge = new InviteFriendsBridge();

    public InviteFriendsBridge inviteFriendsBridge() {
        return inviteFriendsBridge;
    }
}
