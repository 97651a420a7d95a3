// Stand-in for the reader engine's media description (the engine is not rebuilt): the media types the local
// media server serves, with their mime types.
package com.dangdang.reader.dread.media;

public class MediaInfo {

    public enum MediaType2 {
        Video("video/mp4"), Audio("audio/mpeg");

        private final String mimeType;

        MediaType2(String mimeType) {
            this.mimeType = mimeType;
        }

        public String getMimeType() {
            return mimeType;
        }
    }
}
