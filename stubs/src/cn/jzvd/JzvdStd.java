// Stand-in for JiaoZiVideoPlayer's JzvdStd (thumbImageView, goOnPlayOnPause): the plain player with its cover image.
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class JzvdStd extends Jzvd {
    /** the cover shown over the player */
    public ImageView thumbImageView;

    public JzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** pauses the player that is playing */
    public static void goOnPlayOnPause() {
        if (current != null && current.state == STATE_PLAYING) {
            current.state = STATE_PAUSE;
        }
    }
}
