/*
 * Holds one hot search word as a public string field.
 */
package com.ralrato.parent.bean;

public class HotSearchBean extends BaseSerializable {

    public String searchWord;

}
