/*
 * Describes one playable track, and identifies tracks by id alone. equals and hashCode both use
 * only id, so two beans with different uri but equal id count as one in sets and maps.
 */
package com.ralrato.parent.bean;

import android.graphics.Bitmap;

import com.ralrato.parent.enums.MusicSource;
import com.ralrato.parent.utils.CommonUtils;

public class MusicBean {
    public String album;//专辑
    public String artist;//作者
    public String title;//标题
    public String uri;//资源
    public String coverUri;//封面资源
    public Bitmap cover;//封面
    public long fileSize;//文件大小
    public String fileName;//文件名字
    public long duration;//时长
    public long id;
    public MusicSource type;
    public String year;//年代

    public MusicBean() {
        super();
    }

    public MusicBean(String uri) {
        this.uri = uri;
    }

    /**
     * Recomputes and stores type on every call: ONLINE when uri contains "http" or passes
     * CommonUtils.hasOneDot, and otherwise LOCAL, which includes a null uri.
     */
    public MusicSource getType() {
        if (uri != null && (uri.contains("http") || CommonUtils.hasOneDot(uri))) {
            type = MusicSource.ONLINE;
        } else {
            type = MusicSource.LOCAL;
        }
        return type;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof MusicBean && id == ((MusicBean) obj).id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR of its high and low halves, the same result as
        // Long.hashCode.
        return (int) (id ^ (id >>> 32));
    }
}
