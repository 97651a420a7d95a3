// Stand-in for Universal-Image-Loader's FailReason under its shortened name (com.e.a.b.a.b_2): why a load failed.
package com.e.a.b.a;

public class b_2 {
}
