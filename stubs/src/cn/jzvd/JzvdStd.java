// Stand-in for JiaoZiVideoPlayer's JzvdStd under the names the code calls (as/thumbImageView,
// static e/goOnPlayOnPause): the plain player with its cover image.
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class JzvdStd extends Jzvd {
    /** thumbImageView: the cover shown over the player */
    public ImageView as;

    public JzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
        as = new ImageView(context);
        as.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(as, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** goOnPlayOnPause: pauses the player that is playing */
    public static void e() {
        if (current != null && current.state == STATE_PLAYING) {
            current.state = STATE_PAUSE;
        }
    }
}
