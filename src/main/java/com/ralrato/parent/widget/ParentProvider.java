/*
 * Adds nothing to FileProvider; all its behaviour is inherited.
 */
package com.ralrato.parent.widget;

import android.support.v4.content.FileProvider;

public class ParentProvider extends FileProvider {


}
