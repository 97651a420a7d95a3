// Stand-in for Universal-Image-Loader's ImageLoadingListener under its shortened name (com.e.a.b.f.d):
// a(uri, view)/onLoadingStarted, a(uri, view, b_2)/onLoadingFailed, a(uri, view, bitmap)/onLoadingComplete.
package com.e.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

import com.e.a.b.a.b_2;

public interface d {
    void a(String imageUri, View view);

    void a(String imageUri, View view, b_2 failReason);

    void a(String imageUri, View view, Bitmap loadedImage);
}
