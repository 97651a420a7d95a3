package com.ralrato.parent.bean;

import android.os.CountDownTimer;

public class PlayBean extends BaseSerializable {
    public String name;//用户姓名
    public String recordUrl;//语音地址
    public int star;//老师给的星星数
    public int recordId;//录音ID
    public int stuLikeCount;//学生点赞
    public int teaLike;//老师点赞
    public long createTime;//录制日期
    public long time;
    /**
     * minutes and seconds start as empty strings rather than null; time starts at 0.
     */
    public String minutes = "";
    public String seconds = "";
    public boolean status = false;  //false 未点击 true点击
    public CountDownTimer countDownTimer;//倒计时
}
