// Stand-in for the app's own video player view (cn.jzvd.LemonVideoView, missing from the sources): the plain
// JzvdStd player that also keeps the url set by setLoadUrl.
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;

public class LemonVideoView extends JzvdStd {
    public String loadUrl;

    public LemonVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadUrl(String loadUrl) {
        this.loadUrl = loadUrl;
    }
}
