// Stand-in for Glide's Priority under its shortened name: each constant hands on to Glide 3.7.0's.
package com.bumptech.glide;

public enum p {
    NORMAL(Priority.NORMAL);

    public final Priority priority;

    p(Priority priority) {
        this.priority = priority;
    }
}
