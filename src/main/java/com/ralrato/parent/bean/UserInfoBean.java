/*
 * Holds a user's profile fields, token, ticket and coin counts, two red-point counters and a list
 * of students.
 */
package com.ralrato.parent.bean;

import java.util.List;

public class UserInfoBean extends BaseSerializable {

    public int userId;
    //微信头像
    public String headImgUrl;
    public String realName;
    public String birthDate;
    public int sex;
    public String token;
    public String userName;
    public  int  ticket;
    public int coin;
    public  int  familyMemberRedPoint;
    public  int  orderRedPoint;
    public List<StudentBean> studentList;
}
