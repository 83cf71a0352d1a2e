package com.cydanix.discussions.invitefriends;

/** Handed to the push actions; nothing in this app calls a member of it yet. */
public class InviteFriendsBridge {
}
