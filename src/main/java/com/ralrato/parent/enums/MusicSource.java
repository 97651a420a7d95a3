package com.ralrato.parent.enums;

/**
 * If ordinal() is ever stored, add new sources only at the end.
 */
public enum MusicSource {
    //本地音乐
    LOCAL,
    //配网下载
    MusicNet,
    //喜马拉雅在线
    ONLINE
}
