// Stand-in for Glide's RequestListener under its shortened name: Glide 3.7.0's RequestListener.
package com.bumptech.glide.f;

import com.bumptech.glide.request.RequestListener;

public interface f<T, R> extends RequestListener<T, R> {
}
