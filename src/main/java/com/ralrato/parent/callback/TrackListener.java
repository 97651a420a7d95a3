package com.ralrato.parent.callback;

/**
 * Listener interface for changes on the currently playing audio track.
 */
public interface TrackListener {
    /**
     * Executed when the given audio track is changed.
     */
    void onTrackChanged(String title);

    /**
     * Executed on where a track can't be played.
     *
     * @param title The message to be shown to the user describing the
     *              error.
     */
    void onTrackError(String title);
}
