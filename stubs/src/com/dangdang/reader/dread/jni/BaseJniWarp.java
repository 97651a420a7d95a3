// Stand-in for the reader engine's native text functions (the JNI library is not rebuilt): no
// simplified/traditional conversion tables, the text is returned as it is.
package com.dangdang.reader.dread.jni;

public class BaseJniWarp {

    public static String ConvertToGBorBig5(String text, int mode) {
        return text;
    }
}
