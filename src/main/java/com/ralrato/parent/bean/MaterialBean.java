/*
 * Describes one lesson material entry: its round number plus video and reading-activity strings.
 */
package com.ralrato.parent.bean;

public class MaterialBean extends BaseSerializable {
    
    public int lessonDetailId;
    public int round;
    public String endVideo;
    public String lessonVideo;
    public String readingActivity;
    
}
