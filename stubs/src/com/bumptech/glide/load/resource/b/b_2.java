// Stand-in for Glide's GlideDrawable under its shortened name (a type argument only): Glide 3.7.0's GlideDrawable.
package com.bumptech.glide.load.resource.b;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

public abstract class b_2 extends GlideDrawable {
}
