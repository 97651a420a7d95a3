/*
 * Mutable holder whose constructors each set one group of fields. Unset fields keep defaults:
 * parentId and end are -1 and start is 0.
 */
package com.ralrato.parent.event;

import com.ralrato.parent.bean.UserCommentsBean;

public class CommentFilter {
    public boolean selected;
    public int parentId = -1;
    public UserCommentsBean comment;
    public int end = -1;
    public int start;

    public CommentFilter(UserCommentsBean comment) {
        this.comment = comment;
    }

    /**
     * With this constructor comment stays null and parentId stays -1.
     */
    public CommentFilter(boolean selected) {
        this.selected = selected;
    }

    /**
     * For example, new CommentFilter(3, 8) gives start 3 and end 8, with selected false.
     */
    public CommentFilter(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public CommentFilter(boolean selected, int parentId) {
        this.selected = selected;
        this.parentId = parentId;
    }

}
