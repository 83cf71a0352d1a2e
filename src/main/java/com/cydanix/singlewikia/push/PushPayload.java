/*
 * Immutable push content, id, title, text and action string; Serializable so it can travel whole
 * as an Intent extra.
 */
package com.cydanix.singlewikia.push;

import java.io.Serializable;

public class PushPayload implements Serializable {

    private final int id;
    private final String title;
    private final String text;
    private final String action;

    public PushPayload(final int id, final String title, final String text, final String action) {
        this.id = id;
        this.title = title;
        this.text = text;
        this.action = action;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getAction() {
        return action;
    }

    /** Request codes of the notification's buttons: even for Like, odd for Reply, each payload its own. */
    public int getUpvoteActionId() {
        // Example: id 13 gives 26 for Like and 27 for Reply, so distinct payload ids never share a
        // request code.
        return id * 2;
    }

    public int getReplyActionId() {
        return id * 2 + 1;
    }
}
