// Stand-in for the reader engine's page note drawer (the engine is not rebuilt): only the flag type.
package com.dangdang.reader.dread.core.epub;

import com.dangdang.reader.dread.core.base.NoteDrawer;

public class PageNoteDrawer extends NoteDrawer {

    public enum Flag {
        START, MIDDLE, END
    }
}
