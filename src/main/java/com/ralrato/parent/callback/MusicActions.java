/*
 * Shared intent action strings for music playback commands and events. Most use the app's music
 * prefix, while ACTION_NEXT's prefix has no music segment.
 */
package com.ralrato.parent.callback;

/**
 * 音乐上下首切换 静音等动作
 */

public interface MusicActions {


    String ACTION_PLAY_PAUSE = "com.ralrato.parent.music.ACTION_MEDIA_PLAY_PAUSE";//播放或者暂停

    String ACTION_NEXT = "com.ralrato.parent.ACTION_MEDIA_NEXT";//下首

    String ACTION_PREVIOUS = "com.ralrato.parent.music.ACTION_MEDIA_PREVIOUS";//上一首

    String ACTION_PLAY_PAUSE_URL ="com.ralrato.parent.music.ACTION_MEDIA_PLAY_PAUSE_RUL";//播放在线音乐

    String ACTION_PLAY_STOP ="com.ralrato.parent.music.ACTION_MEDIA_PLAY_STOP";//停止播放音乐

    /**
     * This one is the platform's volume broadcast action, not one of the app's own strings.
     */
    String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";//音量变化

    String ACTION_COMPLETE = "com.ralrato.parent.music.ACTION_MEDIA_COMPLETE";//音乐播放完成
}
