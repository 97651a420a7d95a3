// Stand-in for Glide's DiskCacheStrategy under its shortened name: each constant hands on to Glide 3.7.0's.
package com.bumptech.glide.load.b;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public enum c_2 {
    ALL(DiskCacheStrategy.ALL);

    public final DiskCacheStrategy strategy;

    c_2(DiskCacheStrategy strategy) {
        this.strategy = strategy;
    }
}
