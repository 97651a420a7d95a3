/*
 * Kind of payload a request carries, either text or binary.
 */
package com.dangdang.zframework.network.type;

/**
 * 请求的数据类型, 文本请求会追加随机串
 */
public enum DataType {
    TEXT, BINARY
}
