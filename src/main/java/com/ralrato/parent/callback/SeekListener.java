package com.ralrato.parent.callback;

/**
 * Listener interface for any changes in seek bar progress.
 */
public interface SeekListener {
    /**
     * Executed when the user tracks the seek bar.
     *
     * @param progress The new progress specified by the seek bar.
     */
    void onSeek(int progress);
}
