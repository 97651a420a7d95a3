/*
 * Holds one evaluation entry; commentTime and openTime are longs, star is an int, and picUrl lists
 * image URLs.
 */
package com.ralrato.parent.bean;

import java.util.List;

public class CourseEvaluateBean extends BaseSerializable {
    
    public String nameDisplay;
    public String content;
    public long commentTime;
    public long openTime;
    public int userId;
    public int star;
    public boolean hasUpdate;
    public List<String> picUrl;
    public int lessonCommentId;
    
}
