// Stand-in for Glide's Transformation under its shortened name: a bitmap Transformation of Glide 3.7.0
// (the app's CircleTransform/RoundTransform extend BitmapTransformation and implement g).
package com.bumptech.glide.load;

import android.graphics.Bitmap;

public interface g extends Transformation<Bitmap> {
}
