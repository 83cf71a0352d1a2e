/*
 * Chooses the handler for a push's action string: the reply action if it claims the string,
 * otherwise the catch-all default. Both are built once in the constructor and reused for every
 * push.
 */
package com.cydanix.singlewikia.actions.factory;

import android.content.Context;

import com.cydanix.discussions.invitefriends.InviteFriendsBridge;
import com.cydanix.singlewikia.actions.DefaultAction;
import com.cydanix.singlewikia.actions.PushAction;
import com.cydanix.singlewikia.actions.ReplyAction;
import com.cydanix.singlewikia.module.ModulesHelper;

public class PushActionFactory {

    private final ReplyAction replyAction;
    private final DefaultAction defaultAction = new DefaultAction();

    public PushActionFactory(final Context context, final InviteFriendsBridge inviteFriendsBridge) {
        replyAction = new ReplyAction(new ModulesHelper(context), inviteFriendsBridge);
    }

    public PushAction createAction(final String pushAction) {
        // Only ReplyAction is asked; DefaultAction accepts any string, so it is the else branch.
        return replyAction.isPushAction(pushAction) ? replyAction : defaultAction;
    }
}
