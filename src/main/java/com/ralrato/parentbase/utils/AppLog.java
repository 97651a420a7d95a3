package com.ralrato.parentbase.utils;

import com.ralrato.parent.utils.log.Logger;

/**
 * parentbase 里的日志名，所有方法（log、logWithTag、print）都是 Logger 的。
 */
public class AppLog extends Logger {
}
