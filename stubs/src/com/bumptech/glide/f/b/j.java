// Stand-in for Glide's Target under its shortened name: Glide 3.7.0's Target.
package com.bumptech.glide.f.b;

import com.bumptech.glide.request.target.Target;

public interface j<R> extends Target<R> {
}
