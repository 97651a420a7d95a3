package com.ralrato.parentbase.common;

import android.os.Environment;

/**
 * 标记接口：页面类（Activity、Service、RequestHelper）都实现它，不通过它调用任何方法；
 * 实现类直接使用其中的缓存目录常量。
 */
public interface ActivityLayoutView {
    /** 音频播放缓存目录 */
    String MUSIC_CACHE_PATH = Environment.getExternalStorageDirectory() + "/lemon_parent/music";
    /** 视频播放缓存目录 */
    String videoCachePath = Environment.getExternalStorageDirectory() + "/lemon_parent/video";
}
