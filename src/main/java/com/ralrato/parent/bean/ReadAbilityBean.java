/*
 * Describes a reading-ability range whose min and max are strings.
 */
package com.ralrato.parent.bean;

public class ReadAbilityBean extends BaseSerializable {

    public String describe;
    public String max;
    public String min;
    public int index;
    public boolean isSelete;
}
