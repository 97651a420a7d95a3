package com.ralrato.parent.callback;

import com.ralrato.parent.bean.MusicBean;

/**
 * Interface definition for the audio player used within the app.
 */
public interface MusicPlayer {
    /**
     * Sets the audio source.
     *
     * @param track The play list with audio information.
     */
    void setTrack(MusicBean track);

    /**
     * Plays or resume the audio source depending on the playback status.
     */
    void playPause();

    /**
     * Pauses the audio when it's playing.
     */
    void pause();

    /**
     * Stops the current audio.
     */
    void stop();

    /**
     * Changes the playback position depending on the specified value.
     *
     * @param posInMil Value to set the position to.
     */
    void seekTo(int posInMil);

    /**
     * Gets the current position of the playback.
     *
     * @return The position if playing; <code>-1</code> otherwise.
     */
    int getCurrentPosition();


    void releasePlayer();

    void previous();

    /**
     * Play or Pause in case of a playback
     *
     * */
    void resume();
    void next();

    int getDuration();


}
