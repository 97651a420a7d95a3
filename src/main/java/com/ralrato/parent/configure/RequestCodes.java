/*
 * Names the int codes that callers pass around and compare to tell calls and results apart.
 * Interface fields are implicitly public static final, and these are compile-time constants. That
 * means they can be switch case labels and are copied into every class that uses them, so changing
 * a value needs those classes recompiled. PRESENTER_CALL_FIRST and PRESENTER_CALL_SECOND take 0
 * and 1, the named codes run consecutively from 2 to 110, and the EXTENDED_ block takes 1001 to
 * 1006. The three groups never overlap.
 */
package com.ralrato.parent.configure;

/**
 * @des 请求码常量
 */
public interface RequestCodes {
    // presenter调用
    int PRESENTER_CALL_FIRST = 0;
    /**
     * Pairs with PRESENTER_CALL_FIRST (0). The named codes below start at 2, so 0 and 1 match no
     * other constant in this interface. The value 1 does equal StatusCodes.STATUS_SUCCESS, so
     * request codes and status codes must not be compared with each other.
     */
    int PRESENTER_CALL_SECOND = 1;

    /**
     * Opens a block of six consecutive codes, where the nth is 1000 + n. The block starts well
     * above 110, the highest named code, so a switch can hold cases from both ranges without
     * duplicate labels, which the compiler would reject.
     */
    int EXTENDED_FIRST = 1001;

    /**
     * 1002, second in the block. Renumbering it changes which case branch any switch over these
     * codes takes.
     */
    int EXTENDED_SECOND = 1002;

    /**
     * 1003. It keeps the block consecutive, so EXTENDED_FIRST + 2 equals this value.
     */
    int EXTENDED_THIRD = 1003;

    /**
     * 1004, the fourth code, following the 1000 + n pattern of the block.
     */
    int EXTENDED_FOURTH = 1004;

    /**
     * 1005. Like the rest of the block, it cannot collide with PRESENTER_CALL_* or the 2–110
     * codes.
     */
    int EXTENDED_FIFTH = 1005;
    /**
     * 1006 closes the block. A seventh code would take 1007 to stay consecutive and clear of the
     * other ranges.
     */
    int EXTENDED_SIXTH = 1006;


    /**
     * 修改密碼：
     */
    int MODIFY_PASSWORD = 2;


    /**
     * 发送验证码：
     */
    int SEND_VERIFICATION_CODE = 3;

    /**
     * 校验验证码：
     */
    int CHECK_VERIFICATION_CODE = 4;


    /**
     * 注册；
     */

    int REGISTER = 5;


    /**
     * 获取轮播图：
     */
    int GET_BANNER = 6;


    /**
     * 获取书城列表首页：
     */
    int GET_BOOKSTORE_HOME = 7;


    /**
     * 根据不同的分类获取书籍列表
     */
    int GET_BOOK_LIST = 8;


    /**
     * 根据分类id拿到对应书籍筛选的分类
     */
    int GET_BOOK_FILTER = 9;


    /**
     * 获取书籍详情数据
     */
    int GET_BOOK_DETAILS = 10;


    /**
     * 获取评论数据
     */
    int GET_BOOK_COMMENTS = 11;


    /**
     * 获取热搜关键字，进行图书搜索
     */
    int GET_HOT_SEARCH_WORDS = 12;


    /**
     * 根据关键字获取对应搜索信息
     */
    int SEARCH_BOOKS = 13;


    /**
     * 加入书架
     */
    int ADD_TO_BOOKSHELF = 14;


    /**
     * 获取书架数据
     */
    int GET_BOOKSHELF = 15;


    /**
     * 读书首页
     */
    int READING_HOME = 16;


    /**
     * 数据保存成功
     */
    int SAVE_DATA = 17;


    /**
     * 根据文件名到七牛云上请求token
     */
    int GET_QINIU_TOKEN = 18;


    /**
     * 解绑
     */
    int UNBIND = 19;


    /**
     * 获取消息数据返回成功了
     */
    int GET_MESSAGES = 20;


    /**
     * 已读后返回成功
     */
    int SET_MESSAGE_READ = 21;


    /**
     * 根据不同的分类删除信息
     */
    int DELETE_MESSAGE = 22;


    /**
     * 保存家长意见数据
     */
    int SAVE_PARENT_FEEDBACK = 23;


    /**
     * 删除书架中的书籍
     */
    int DELETE_FROM_BOOKSHELF = 24;


    /**
     * 获取响应的权限管控的打开或封闭
     */
    int GET_ACCESS_CONTROL = 25;


    /**
     * 根据不同的类型获取相应的管控的书籍或APP
     */
    int GET_CONTROL_LIST = 26;


    /**
     * 保存黑名单的点击数据
     */
    int SAVE_BLACKLIST = 27;


    /**
     * 保存全局的免打扰情况
     */
    int SAVE_DO_NOT_DISTURB = 28;


    /**
     * 应用黑名单的保存
     */
    int SAVE_APP_BLACKLIST = 29;


    /**
     * 请求token
     */
    int REQUEST_TOKEN = 30;


    /**
     * 请求启动页
     */
    int GET_START_PAGE = 31;


    /**
     * 获取家长资料界面
     */
    int GET_PARENT_PROFILE = 32;

    /**
     * 发起绑定申请
     */
    int APPLY_BIND = 33;


    /**
     * 获取支付列表
     */
    int GET_PAY_LIST = 34;


    /**
     * 充值
     */
    int RECHARGE = 35;


    /**
     * 支付充值记录
     */
    int GET_PAY_RECORDS = 36;


    /**
     * 添加到想读并支付成功
     */
    int WANT_TO_READ_PAID = 37;

    /**
     * 修改密码
     */
    int CHANGE_PASSWORD = 38;

    /**
     * 激活
     */
    int ACTIVATE = 39;


    /**
     * 获取书单列表成功
     */
    int GET_BOOK_DAN_LIST = 40;


    /**
     * 获取书单详情图书列表
     */
    int GET_BOOK_DAN_BOOKS = 41;


    /**
     * 判断章节是否购买
     */
    int CHECK_CHAPTER_PURCHASED = 42;

    /**
     * 点赞和取消点赞成功
     */
    int TOGGLE_LIKE = 43;
    /**
     * 添加到书架
     */
    int ADD_BOOK_TO_BOOKSHELF = 44;


    /**
     * 从我的家长列表跳转到身份确定界面
     */
    int PARENT_LIST_TO_IDENTITY = 45;


    /**
     * 获取书籍到阅读地址
     */
    int GET_BOOK_URL = 46;


    /**
     * 获取数据成功
     */
    int GET_DATA = 47;


    /**
     * 获取数据列表
     */
    int GET_DATA_LIST = 48;


    /**
     * 获取图书源文件
     */
    int GET_BOOK_SOURCE = 49;

    /**
     * 帖子评论列表
     */
    int GET_POST_COMMENTS = 50;

    /**
     * 从我的家长的详情界面跳转到添加亲人家长界面
     */
    int PARENT_DETAIL_TO_ADD_FAMILY = 51;


    /**
     * 黑书单更新
     */
    int UPDATE_BLACK_BOOKS = 52;

    /**
     * 主题管控状态更新
     */
    int UPDATE_CONTROL_STATUS = 53;


    /**
     * 更新免打扰时长
     */
    int UPDATE_DO_NOT_DISTURB_TIME = 54;

    /**
     * 明星好书删
     */
    int DELETE_STAR_BOOK = 55;


    /**
     * 明星好书打
     */
    int OPEN_STAR_BOOK = 56;
    /**
     * 我的消息
     */
    int MY_MESSAGES = 57;


    /**
     * 获取熙记详细信息
     */
    int GET_RECITATION_DETAILS = 58;


    /**
     * 删除熙记评论
     */
    int DELETE_RECITATION_COMMENT = 59;

    /**
     * 点赞
     */
    int LIKE = 60;


    /**
     * 删除图书评论
     */
    int DELETE_BOOK_COMMENT = 61;

    /**
     * 跳转到作品流程界面
     */
    int OPEN_WORKS_FLOW = 62;


    /**
     * 头像
     */
    int HEAD_IMAGE = 63;


    /**
     * 意见反馈
     */
    int FEEDBACK = 64;


    /**
     * 解绑
     */
    int UNBIND_PARENT = 65;


    /**
     * 家规的操作
     */
    int FAMILY_RULES = 66;

    /**
     * 点击APP的时候跳转到第三方应用
     */
    int OPEN_THIRD_PARTY_APP = 67;


    /**
     * 充值成功返回
     */
    int RECHARGE_SUCCESS = 68;


    /**
     * 更新图书的学习进度了、打开图书了，返回进度信息
     */
    int UPDATE_READING_PROGRESS = 69;


    /**
     * 更新个人信息保存
     */
    int SAVE_PERSONAL_INFO = 70;


    /**
     * 根据绑定成功和失败后获取到不同的情况了
     */
    int BIND_RESULT = 71;

    /**
     * 根据绑定成功和失败后获取到不同的情况了
     */
    int BIND_RESULT_SECOND = 72;


    /**
     * 获取意见反馈
     */
    int GET_FEEDBACK = 73;


    /**
     * 解绑第二次解绑
     */
    int UNBIND_SECOND = 74;


    /**
     * 解绑第二次解绑
     */
    int UNBIND_SECOND_CONFIRM = 75;

    /**
     * 在无网络情况下，删除评论或者点赞
     */
    int OFFLINE_DELETE_OR_LIKE = 76;


    /**
     * 获取成员家人列表
     */
    int GET_FAMILY_MEMBERS = 77;


    /**
     * 在非WIFI下下载或者更新图书
     */
    int DOWNLOAD_WITHOUT_WIFI = 78;


    /**
     * 在无网络情况下，把点赞插入到了数据库，但是判断是点赞应该刷新列表
     */
    int OFFLINE_LIKE_REFRESH = 79;


    /**
     * 在无网络情况下，把回复插入到了数据库，所以没能进入全部的网路请求的成功回调，但是此时需要刷新了
     */
    int OFFLINE_REPLY_REFRESH = 80;


    /**
     * 讲评馆的获取老师列表成功
     */
    int GET_LESSON_TEACHERS = 81;


    /**
     * 启动学生意见反馈
     */
    int STUDENT_FEEDBACK = 82;

    /**
     * 家规设置获取成功了、标志是要回到还是到详情里
     */
    int GET_FAMILY_RULES = 83;


    /**
     * 获取报告界面
     */
    int GET_REPORT = 84;

    /**
     * 获取环形图数据成功
     */
    int GET_COMMENTS_STATISTICS = 85;


    /**
     * 获取讲评列表成功
     */
    int GET_LESSON_COMMENTS = 86;

    /**
     * 新版看天下请求回复列表
     */
    int GET_NEWS_REPLY_LIST = 87;


    /**
     * 添加讲评成功了
     */
    int ADD_LESSON_COMMENT = 88;


    /**
     * 修改讲评成功
     */
    int UPDATE_LESSON_COMMENT = 89;


    /**
     * 获取作品评级判断成功，比如评优评良
     */
    int GET_WORK_RATING = 90;


    /**
     * 添加作品，不是重新提交成功
     */
    int ADD_WORK = 91;


    /**
     * 朗读音频编辑成功了
     */
    int EDIT_RECITATION_AUDIO = 92;
    /**
     * 使用中等级头像接口返回成功了
     */
    int USE_LEVEL_AVATAR = 93;
    /**
     * 个人荣誉墙接口返回成功了
     */
    int GET_HONOR_WALL = 94;
    /**
     * 个人签名更新成功了
     */
    int UPDATE_SIGNATURE = 95;
    /**
     * 获取微信数据成功了
     */
    int GET_WECHAT_DATA = 96;
    /**
     * 绑定成功
     */
    int BIND_SUCCESS = 97;
    /**
     * 解绑成功
     */
    int UNBIND_SUCCESS = 98;


    /**
     * 获取朋友圈新版详情界面
     */
    int GET_MOMENT_DETAILS = 99;


    /**
     * 图书评论
     */
    int BOOK_COMMENT = 100;


    /**
     * 图书评论回复
     */
    int BOOK_COMMENT_REPLY = 101;


    /**
     * 看天下的回复
     */
    int NEWS_REPLY = 102;


    /**
     * 图书回复
     */
    int BOOK_REPLY = 103;

    /**
     * 熙记回复
     */
    int RECITATION_REPLY = 104;
    /**
     * 删除看天下回复
     */
    int DELETE_NEWS_REPLY = 105;


    /**
     * 删除图书评论回复
     */
    int DELETE_BOOK_REPLY = 106;


    /**
     * 熙记删除回复
     */
    int DELETE_RECITATION_REPLY = 107;


    /**
     * 熙记添加评论
     */
    int ADD_RECITATION_COMMENT = 108;

    /**
     * 看天下添加回复
     */
    int ADD_NEWS_REPLY = 109;


    /**
     * 图书评论适配器
     */
    int BOOK_COMMENT_ADAPTER = 110;
}
