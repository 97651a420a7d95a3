package com.ralrato.parent.bean;

import java.io.Serializable;

/**
 * Description：Bean的序列化公共类
 */

public class BaseSerializable implements Serializable {
}
