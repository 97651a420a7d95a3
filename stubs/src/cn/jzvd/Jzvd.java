// Stand-in for JiaoZiVideoPlayer's Jzvd (a/setUp, f/startVideo, static a/releaseAllVideos, b/backPress): a plain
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

    /** setUp: a new source stops what this player was playing (title and screen mode aren't shown) */
    public void a(String url, String title, int screen) {
        if (current == this) {
            current = null;
        }
        this.url = url;
        this.state = STATE_NORMAL;
    }

    /** startVideo: plays the source set up, stopping any other player */
    public void f() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (current != null && current != this) {
            current.state = STATE_NORMAL;
        }
        current = this;
        state = STATE_PLAYING;
    }

    /** releaseAllVideos */
    public static void a() {
        if (current != null) {
            current.state = STATE_NORMAL;
            current = null;
        }
    }

    /** backPress: true when a full-screen player took the press; this player never goes full screen */
    public static boolean b() {
        return false;
    }
}
