package com.ralrato.parent.enums;

/**
 * 播放器的状态
 */
public enum PlayState {
    //播放状态
    PLAY,
    //暂停状态
    PAUSE,
    //结束状态
    STOP,
    //播放状态查询
    PlayStatus
}
