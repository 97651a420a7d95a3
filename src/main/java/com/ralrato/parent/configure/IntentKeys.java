package com.ralrato.parent.configure;

/**
 * IntentKeys
 */

public interface IntentKeys {
    /**
     * 跳转 ID
     */
    String KEY_ID       = "parent_id";
    /**
     * 跳转 Bean
     */
    String KEY_BEAN     = "parent_bean";
    /**
     * 跳转 URL
     */
    String KEY_URL      = "parent_url";
    /**
     * 跳转 TYPE
     */
    String KEY_TYPE     = "parent_type";
    /**
     * 跳转 标题
     */
    String KEY_TITLE    = "parent_title";
    /**
     * 跳转 列表
     */
    String KEY_LIST     = "parent_list";

    /**
     * 扫描结果
     */
    String KEY_SCAN_RESULT = "scan_result";
    /**
     * 跳转 播放Url
     */
    String KEY_MUSIC_URL = "parent_music_url";
    /**
     * 显示评论
     */
    String KEY_APPEARED_COMMENT="appreared_comment";
    /**
     * 家庭设置 当前时间是否已经设置过时间限制是否已达上限
     */
    String KEY_PARENTAL_CONTROL_SETTING_TIME="parental_control_setting_time";
    /**
     * 家庭设置 当前次数是否已经设置过时间限制是否已达上限
     */
    String KEY_PARENTAL_CONTROL_SETTING_TIMES="parental_control_setting_times";
    /**
     * 当AI课程已经点评过后，更新结果到之前的页面
     */
    String KEY_MASTER_COURSE_UPDATE_EVALUATE_RESULT="master_course_update_evaluate_result";
}
