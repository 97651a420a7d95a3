/*
 * Holds a reader configuration entry and a mutable reader state as plain public fields with no
 * behaviour beyond one status check.
 */
package com.dangdang.reader.dread.util;

public class ReaderConfig {
    public ConfigEntry entry;
    public ReaderState state;

    public static class ReaderState {
        public static final int STATUS_OPEN = 1;
        public static final int STATUS_CLOSED = 0;
        public int mode = 0;
        public String path;
        public String url;
        public long timestamp;
        public String token;
        public String label;
        public int status = STATUS_OPEN;

        /**
         * Only status 0 counts as inactive, so any value other than STATUS_CLOSED, including the
         * default STATUS_OPEN, reads as active.
         */
        public boolean isInactive() {
            return status == STATUS_CLOSED;
        }
    }

    public static class ConfigEntry {
        public String value;
        public int type;
    }
}
