// Stand-in for JiaoZiVideoPlayer's Jzvd (setUp, startVideo, releaseAllVideos, backPress): a plain
// player that keeps its url and play state, decoding no video; one player plays at a time.
package cn.jzvd;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class Jzvd extends FrameLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSE = 2;

    /** the player now playing or paused */
    static Jzvd current;

    public String url;
    public int state = STATE_NORMAL;

    public Jzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** a new source stops what this player was playing (title and screen mode aren't shown) */
    public void setUp(String url, String title, int screen) {
        if (current == this) {
            current = null;
        }
        this.url = url;
        this.state = STATE_NORMAL;
    }

    /** plays the source set up, stopping any other player */
    public void startVideo() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (current != null && current != this) {
            current.state = STATE_NORMAL;
        }
        current = this;
        state = STATE_PLAYING;
    }

    public static void releaseAllVideos() {
        if (current != null) {
            current.state = STATE_NORMAL;
            current = null;
        }
    }

    /** true when a full-screen player took the press; this player never goes full screen */
    public static boolean backPress() {
        return false;
    }
}
