package com.ralrato.parent.callback;

/**
 * Listener interface for any actions during the playback.
 */
public interface PlaybackListener {
    /**
     * Executed when the playback position changes.
     *
     * @param progress The new progress.
     */
    void onPositionChanged(Integer currentPosition, float progress);

    /**
     * Executed when playback starts or stops.
     *
     * @param isPlaying Whether or not the audio is playing.
     */
    void onStateChanged(boolean isPlaying);


    /**
     * Executed when the audio playback completes.
     */
    void onComplete();

}
