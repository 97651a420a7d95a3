/*
 * Describes one student with profile, school, coin and family-role fields. Its three constructors
 * fill progressively more of realName, headImg and studentId.
 */
package com.ralrato.parent.bean;

public class StudentBean extends BaseSerializable {

    public StudentBean() {
    }

    /**
     * Sets only realName; the ids stay 0, and iSselect stays false.
     */
    public StudentBean(String realName) {
        this.realName = realName;
    }

    /**
     * Sets the int headImg, which is separate from the string headImgUrl; headImgUrl and the other
     * fields keep their defaults.
     */
    public StudentBean(String realName, int headImg, int studentId) {
        this.realName = realName;
        this.headImg = headImg;
        this.studentId = studentId;
    }

    public String realName;
    public int headImg;
    public int studentId;
    public boolean iSselect = false;
    public String headImgUrl;
    public String roleName; //角色名
    public String phone;
    public int sex;
    public String title; //加入学校 年级 班级
    public String imgUrl;
    public int coin;
    public int classNum;
    public int dayNum;
    public int ticket;
    public int grade;
    public int familyRole; //角色ID;1:爸爸，2:妈妈,3:爷爷,4:奶奶,5:外公,6:外婆,7:其它
    public String schoolName; //: 学校名称
    public int isAdmin; //: (0:不是 1:是)
    public int isHaveAdmin; //: 绑定时判断是否有管理员

}
