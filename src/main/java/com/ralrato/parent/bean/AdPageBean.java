package com.ralrato.parent.bean;

/**
 * Description：广告页Bean
 */
public class AdPageBean extends BaseSerializable{

    public int startPageId;//广告页ID
    public String title;//广告标题
    public String url;//广告链接
    public String coverUrl;//广告封面
    public String startTime;//开始时间
    public String endTime;//结束时间
    public int type;//广告类型
    public String platform;//广告的终端
    public int typeId;//广告的ID
}
