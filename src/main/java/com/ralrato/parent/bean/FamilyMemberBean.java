package com.ralrato.parent.bean;

/**
 * 家庭成员
 */
public class FamilyMemberBean extends BaseSerializable {

    public int relationId;
    public int familyRole; //角色ID;1:爸爸，2:妈妈,3:爷爷,4:奶奶,5:外公,6:外婆,7:其它
    public String roleName;
    public String headImgUrl; //头像
    public int isAdmin; //(0:不是 1:是)
    public String username;//用户ID
    /**
     * A fresh object reads as status 0, the same as a rejected one.
     */
    public int status; //状态 0.不通过 1.通过 2.待审核
}
