/*
 * Holds one control setting; its start and end times are strings, and status is an int beside the
 * isVisible flag.
 */
package com.ralrato.parent.bean;

public class ChildPermissionBean extends BaseSerializable {
    
    public String describe;
    public int brightness;
    public int id;
    public String name;
    public String startTime;
    public String endTime;
    public int readingTime;
    public int status;
    public boolean isVisible;
    
    
}
