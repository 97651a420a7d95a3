// Stand-in for the reader engine's note drawer (the engine is not rebuilt): only the drawing style type.
package com.dangdang.reader.dread.core.base;

public class NoteDrawer {

    public enum Style {
        HIGHLIGHT, UNDERLINE
    }
}
