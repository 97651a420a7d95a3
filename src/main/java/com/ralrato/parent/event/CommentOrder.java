/*
 * Same field layout and constructors as CommentFilter. parentId and end default to -1, and start
 * defaults to 0.
 */
package com.ralrato.parent.event;

import com.ralrato.parent.bean.UserCommentsBean;

public class CommentOrder {
    public boolean selected;
    public int parentId=-1;
    public UserCommentsBean comment;
    public int end=-1;
    public int start;

    public CommentOrder(UserCommentsBean comment) {
        this.comment = comment;
    }

    public CommentOrder(boolean selected) {
        this.selected = selected;
    }

    public CommentOrder(int start, int end) {
        this.start = start;
        this.end = end;
    }

    /**
     * Sets only the flag and parent; comment stays null and end stays -1.
     */
    public CommentOrder(boolean selected, int parentId) {
        this.selected = selected;
        this.parentId = parentId;
    }

}
