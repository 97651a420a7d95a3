package com.ralrato.parent.configure;

/**
 * @des 状态码常量
 */
public interface StatusCodes {


    //100请求成功，添加成功，成功了
    int CODE_SUCCESS = 100;

    //101结束，添加结束
    int CODE_END = 101;


    //102 黑名单
    int CODE_BLACKLIST = 102;


    //103 版本太低
    int CODE_VERSION_TOO_LOW = 103;


    //104 更新图书
    int CODE_UPDATE_BOOK = 104;


    //建议性升级
    int CODE_SUGGEST_UPGRADE = -1;

    //000成功
    int STATUS_OK = 0;


    //状态码 1 成功
    int STATUS_SUCCESS = 1;

    //状态码 3 token 过期
    int STATUS_TOKEN_EXPIRED = 3;


    //状态码 5  token 过期
    int STATUS_TOKEN_OVERDUE = 5;
}
