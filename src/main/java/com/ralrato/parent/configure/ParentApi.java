/*
 * Declares the Retrofit endpoints the app calls. Each method names a path relative to the Retrofit
 * base URL and returns an RxJava 1 Observable of the raw ResponseBody, so callers read and parse
 * the body themselves. GET methods turn each entry of their @QueryMap into a query parameter.
 * @FormUrlEncoded POST methods send their @FieldMap or @Field values as an
 * application/x-www-form-urlencoded body. Apart from loginUser, which takes six named fields,
 * every method takes one Map<String, Object>, such as the map RequestHelper.buildCommonParams
 * returns plus call-specific keys. Retrofit sends each value in its toString form and throws
 * IllegalArgumentException for a null key or null value in these maps.
 */
package com.ralrato.parent.configure;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Retrofit.create(ParentApi.class) returns a proxy that turns each method call into an HTTP call.
 * Because the return type is rx.Observable, the Retrofit builder needs an RxJava 1 call adapter,
 * or Retrofit throws when it sets up a method. With that adapter the request runs only when the
 * Observable is subscribed, and again on each new subscription. The paths have no leading slash,
 * so they are appended to the base URL's path instead of replacing it, which requires that base
 * URL to end in '/'.
 */
public interface ParentApi {

    /**
     * .登录接口
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("user/login")
    Observable<ResponseBody> loginUser(@Field("sign") String sign, @Field("appKey") String appKey,
                                       @Field("timestamp") String timestamp, @Field("mobile") String mobile,
                                       @Field("passWord") String passWord, @Field("visitorType") String visitorType);


    /**
     * .刷新token
     *
     * @param requestMap
     * @return
     */
    @FormUrlEncoded
    @POST("refreshToken")
    Observable<ResponseBody> refreshToken(@FieldMap Map<String, Object> requestMap);


    /**
     * @return 轮播图
     */
    @GET("banner/get")
    Observable<ResponseBody> getBanner(@QueryMap Map<String, Object> requestMap);


    /**
     * .获取书架图书接口
     *
     * @param requestMap
     * @return
     */
    @GET("bookstore/getBookshelfList")
    Observable<ResponseBody> getBookshelfList(@QueryMap Map<String, Object> requestMap);


    /**
     * .获取分类接口
     *
     * @param requestMap
     * @return
     */
    @GET("bookstore/getCategoryList")
    Observable<ResponseBody> getCategoryList(@QueryMap Map<String, Object> requestMap);

    /**
     * .获取书单列表
     *
     * @param requestMap
     * @return
     */
    @GET("bookDan/getBookDanList")
    Observable<ResponseBody> getBookDanList(@QueryMap Map<String, Object> requestMap);


    /**
     * .获取书单里图书列表
     *
     * @param requestMap
     * @return
     */
    @GET("bookDan/getBookDanBookList")
    Observable<ResponseBody> getBookDanBookList(@QueryMap Map<String, Object> requestMap);


    /**
     * .获取书籍列表
     *
     * @param requestMap
     * @return
     */
    @GET("bookstore/getBookList")
    Observable<ResponseBody> getBookList(@QueryMap Map<String, Object> requestMap);

    /**
     * .获取图书筛选
     *
     * @param requestMap
     * @return
     */
    @GET("bookstore/getBookFilterMessage")
    Observable<ResponseBody> getBookFilterMessage(@QueryMap Map<String, Object> requestMap);

    /**
     * .获取书籍评论
     *
     * @param requestMap
     * @return
     */
    @GET("bookstore/getBookComments")
    Observable<ResponseBody> getBookComments(@QueryMap Map<String, Object> requestMap);

    /**
     * .获取图书详情
     *
     * @param requestMap
     * @return
     */
    @GET("bookstore/getBookDetails")
    Observable<ResponseBody> getBookDetails(@QueryMap Map<String, Object> requestMap);


    /**
     * .获取搜索图书列表接口
     *
     * @param requestMap
     * @return
     */
    @GET("bookstore/getSearchBookList")
    Observable<ResponseBody> getSearchBookList(@QueryMap Map<String, Object> requestMap);

    /**
     * .获取热搜关键字接口
     *
     * @param requestMap
     * @return
     */
    @GET("bookstore/getHotSearchWordList")
    Observable<ResponseBody> getHotSearchWordList(@QueryMap Map<String, Object> requestMap);


    /**
     * .获取书城首页接口
     *
     * @param requestMap
     * @return
     */
    @GET("bookstore/getBookstoreHome")
    Observable<ResponseBody> getBookstoreHome(@QueryMap Map<String, Object> requestMap);


    /**
     * .获取热门好书接口
     *
     * @param requestMap
     * @return
     */
    @GET("bookstore/getHotBookList")
    Observable<ResponseBody> getHotBookList(@QueryMap Map<String, Object> requestMap);


    /**
     * .获取图书推荐接口
     *
     * @param requestMap
     * @return
     */
    @GET("newBookstore/getRecommendedBookListCommon")
    Observable<ResponseBody> getRecommendedBookListCommon(@QueryMap Map<String, Object> requestMap);


    /**
     * .添加图书评论接口
     *
     * @param requestMap
     * @return
     */
    @FormUrlEncoded
    @POST("bookstore/addBookComment")
    Observable<ResponseBody> addBookComment(@FieldMap Map<String, Object> requestMap);


    /**
     * .点赞的接口
     *
     * @param requestMap
     * @return
     */
    @FormUrlEncoded
    @POST("bookstore/updateBookCommentLike")
    Observable<ResponseBody> updateBookCommentLike(@FieldMap Map<String, Object> requestMap);


    /**
     * .添加图书到书架接口
     *
     * @param requestMap
     * @return
     */
    @FormUrlEncoded
    @POST("bookstore/addBookToBookshelf")
    Observable<ResponseBody> addBookToBookshelf(@FieldMap Map<String, Object> requestMap);


    /**
     * .删除书架里某一本书接口
     *
     * @param requestMap
     * @return
     */
    @FormUrlEncoded
    @POST("bookstore/deleteBookFromBookshelf")
    Observable<ResponseBody> deleteBookFromBookshelf(@FieldMap Map<String, Object> requestMap);


    /**
     * .移动图书到指定分组接口
     *
     * @param requestMap
     * @return
     */
    @FormUrlEncoded
    @POST("bookstore/moveBookToGroup")
    Observable<ResponseBody> moveBookToGroup(@FieldMap Map<String, Object> requestMap);


    /**
     * .获取阅读地址接口
     *
     * @param requestMap
     * @return
     */
    @FormUrlEncoded
    @POST("bookstore/getBookUrl")
    Observable<ResponseBody> getBookUrl(@FieldMap Map<String, Object> requestMap);


    /**
     * .获取图书购买接口
     *
     * @param requestMap
     * @return
     */
    @FormUrlEncoded
    @POST("bookstore/buyBook")
    Observable<ResponseBody> buyBook(@FieldMap Map<String, Object> requestMap);


    /**
     * .加入想读接口
     *
     * @param requestMap
     * @return
     */
    @FormUrlEncoded
    @POST("bookstore/wantToRead")
    Observable<ResponseBody> wantToRead(@FieldMap Map<String, Object> requestMap);


    /**
     * .获取书单详情
     *
     * @param requestMap
     * @return
     */
    @GET(" bookDan/getBookDanDetail")
    Observable<ResponseBody> getBookDanDetail(@QueryMap Map<String, Object> requestMap);


    /**
     * .书店销售进度接口
     *
     * @param requestMap
     * @return
     */
    @FormUrlEncoded
    @POST("bookOrder/updateBookSalerOrder")
    Observable<ResponseBody> updateBookSalerOrder(@FieldMap Map<String, Object> requestMap);

    /**
     * .获取订单详情
     *
     * @param requestMap
     * @return
     */
    @GET("bookOrder/getBookOrderDetail")
    Observable<ResponseBody> getBookOrderDetail(@QueryMap Map<String, Object> requestMap);


    /**
     * .获取书店订单列表
     *
     * @param requestMap
     * @return
     */
    @GET("bookOrder/getBookSalerOrderList")
    Observable<ResponseBody> getBookSalerOrderList(@QueryMap Map<String, Object> requestMap);

    /**
     * .根据书架id获取书架里某一本书里的帖子列表
     *
     * @param requestMap
     * @return
     */
    @GET("socialCircle/getBookrackList")
    Observable<ResponseBody> getBookrackList(@QueryMap Map<String, Object> requestMap);

    /**
     * .根据书架id获取书架里某一本书里的帖子类型
     *
     * @param requestMap
     * @return
     */
    @GET("socialCircle/getBookrackListByType")
    Observable<ResponseBody> getBookrackListByType(@QueryMap Map<String, Object> requestMap);

    /**
     * .查看笔记详情
     *
     * @param requestMap
     * @return
     */
    @GET("v3/socialCircle/fetchNoteDetails")
    Observable<ResponseBody> fetchNoteDetails(@QueryMap Map<String, Object> requestMap);

    /**
     * .熙记详情
     *
     * @param requestMap
     * @return
     */
    @GET("v2/freeRecitation/getRecitationRecordDetails")
    Observable<ResponseBody> getRecitationRecordDetails(@QueryMap Map<String, Object> requestMap);

    /**
     * .查看图书评论详情
     *
     * @param requestMap
     * @return
     */
    @GET("v3/socialCircle/fetchBookCommentsDetails")
    Observable<ResponseBody> fetchBookCommentsDetails(@QueryMap Map<String, Object> requestMap);

    /**
     * .查看看天下详情
     *
     * @param requestMap
     * @return
     */
    @GET("v3/socialCircle/fetchNewsCommentsDetails")
    Observable<ResponseBody> fetchNewsCommentsDetails(@QueryMap Map<String, Object> requestMap);

    /**
     * .根据帖子获取评论相关信息
     *
     * @param requestMap
     * @return
     */
    @GET("socialCircle/getCommentsList")
    Observable<ResponseBody> getCommentsList(@QueryMap Map<String, Object> requestMap);


    /**
     * @param
     * @return
     * @des 获取熙记回复列表
     */
    @GET("v3/freeRecitation/getRecitationRecordCommentList")
    Observable<ResponseBody> getRecitationRecordCommentList(@QueryMap Map<String, Object> requestMap);

    /**
     * @des 获取图书回复列表
     */
    @GET("newBookstore/fetchReplayList")
    Observable<ResponseBody> fetchNewBookstoreReplayList(@QueryMap Map<String, Object> requestMap);

    /**
     * @des 获取看天下回复列表
     */
    @GET("news/v3/fetchReplayList")
    Observable<ResponseBody> fetchNewsReplayList(@QueryMap Map<String, Object> requestMap);

    /**
     * @des 获取未读消息数目
     */
    @GET("socialCircle/getUnreadMsgCount")
    Observable<ResponseBody> getUnreadMsgCount(@QueryMap Map<String, Object> requestMap);

    /**
     * .获取未读消息列表
     *
     * @param requestMap
     * @return
     */
    @POST("socialCircle/getUnreadMsgList")
    @FormUrlEncoded
    Observable<ResponseBody> getUnreadMsgList(@FieldMap Map<String, Object> requestMap);

    /**
     * .班级圈列表接口
     *
     * @param requestMap
     * @return
     */
    @GET("v3/socialCircle/fetchClassMoment")
    Observable<ResponseBody> fetchClassMoment(@QueryMap Map<String, Object> requestMap);

    /**
     * .点赞的接口
     *
     * @param requestMap
     * @return
     */
    @FormUrlEncoded
    @POST("socialCircle/like")
    Observable<ResponseBody> likePost(@FieldMap Map<String, Object> requestMap);


    /**
     * .点赞的接口
     *
     * @param requestMap
     * @return
     */
    @FormUrlEncoded
    @POST("v3/freeRecitation/thumbsUp")
    Observable<ResponseBody> thumbsUpRecitation(@FieldMap Map<String, Object> requestMap);


    /**
     * .点赞的接口
     *
     * @param requestMap
     * @return
     */
    @FormUrlEncoded
    @POST("news/v3/updateNewsCommentLike")
    Observable<ResponseBody> updateNewsCommentLike(@FieldMap Map<String, Object> requestMap);

    /**
     * 新版图书点赞接口
     */

    @FormUrlEncoded
    @POST("newBookstore/updateBookCommentLike")
    Observable<ResponseBody> updateNewBookCommentLike(@FieldMap Map<String, Object> requestMap);


    /**
     * 删除评论,参数为评论id
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("socialCircle/deleteComment")
    Observable<ResponseBody> deleteComment(@FieldMap Map<String, Object> request);


    /**
     * 根据type删除帖子
     */
    @FormUrlEncoded
    @POST("v3/socialCircle/delPostByType")
    Observable<ResponseBody> deletePostByType(@FieldMap Map<String, Object> requestMap);

    /**
     * 删除回复
     */
    @FormUrlEncoded
    @POST("news/v3/delReplay")
    Observable<ResponseBody> deleteNewsReplay(@FieldMap Map<String, Object> requestMap);

    /**
     * 删除图书回复
     */
    @FormUrlEncoded
    @POST("newBookstore/delReplay")
    Observable<ResponseBody> deleteNewBookstoreReplay(@FieldMap Map<String, Object> requestMap);

    /**
     * 删除熙记回复
     */
    @FormUrlEncoded
    @POST("v3/freeRecitation/delComment")
    Observable<ResponseBody> deleteRecitationComment(@FieldMap Map<String, Object> requestMap);

    /**
     * 回复评论的接口
     *
     * @param requestMap
     * @return
     */
    @FormUrlEncoded
    @POST("socialCircle/comment")
    Observable<ResponseBody> commentPost(@FieldMap Map<String, Object> requestMap);


    /**
     * 添加熙记评论
     */
    @FormUrlEncoded
    @POST("v3/freeRecitation/addComment")
    Observable<ResponseBody> addRecitationComment(@FieldMap Map<String, Object> requestMap);


    /**
     * 看天下回复
     */
    @FormUrlEncoded
    @POST("news/v3/replay")
    Observable<ResponseBody> replyNews(@FieldMap Map<String, Object> requestMap);


    /**
     * 图书回复
     */
    @FormUrlEncoded
    @POST("newBookstore/replay")
    Observable<ResponseBody> replyNewBookstore(@FieldMap Map<String, Object> requestMap);

    /**
     * 发送验证码
     */

    @FormUrlEncoded
    @POST("sendVerificationCode")
    Observable<ResponseBody> sendVerificationCode(@FieldMap Map<String, Object> requestMap);

    /**
     * .获取支付列表接口
     *
     * @param
     * @return
     */
    @GET("pay/getPayList")
    Observable<ResponseBody> getPayList(@QueryMap Map<String, Object> requestMap);


    /**
     * .充值点击获取信息的接口
     *
     * @param requestMap
     * @return
     */
    @FormUrlEncoded
    @POST("pay/recharge")
    Observable<ResponseBody> recharge(@FieldMap Map<String, Object> requestMap);


    /**
     * .获取充值记录列表
     *
     * @param requestMap
     * @return
     */
    @GET("pay/getPayRecordList")
    Observable<ResponseBody> getPayRecordList(@QueryMap Map<String, Object> requestMap);


    /**
     * .校验验证码接口
     *
     * @param requestMap
     * @return
     */

    @FormUrlEncoded
    @POST("checkVerificationCode")
    Observable<ResponseBody> checkVerificationCode(@FieldMap Map<String, Object> requestMap);

    /**
     * .提交意见反馈
     *
     * @param requestMap
     * @return
     */
    @FormUrlEncoded
    @POST("feedback/userFeedback")
    Observable<ResponseBody> submitFeedback(@FieldMap Map<String, Object> requestMap);

    /**
     * .用户激活接口
     *
     * @param requestMap
     * @return
     */
    @FormUrlEncoded
    @POST("active")
    Observable<ResponseBody> activate(@FieldMap Map<String, Object> requestMap);

    /**
     * .启动页接口
     *
     * @param requestMap
     * @return
     */
    @GET("startpage/startPageGet")
    Observable<ResponseBody> getStartPage(@QueryMap Map<String, Object> requestMap);


    /**
     * .保存管控
     *
     * @param requestMap
     * @return
     */
    @FormUrlEncoded
    @POST("personal/saveAccessControl")
    Observable<ResponseBody> saveAccessControl(@FieldMap Map<String, Object> requestMap);


    /**
     * .GET管控
     *
     * @param requestMap
     * @return
     */
    @GET("personal/getAccessControlList")
    Observable<ResponseBody> getAccessControlList(@QueryMap Map<String, Object> requestMap);


    /**
     * .获取管控列表
     *
     * @param requestMap
     * @return
     */

    @GET("accessControl/getControlList")
    Observable<ResponseBody> getControlList(@QueryMap Map<String, Object> requestMap);

    /**
     * .保存管控
     *
     * @param requestMap
     * @return
     */
    @FormUrlEncoded
    @POST("accessControl/saveControl")
    Observable<ResponseBody> saveControl(@FieldMap Map<String, Object> requestMap);


    /**
     * .获取图书黑名单
     *
     * @param requestMap
     * @return
     */
    @GET("accessControl/getBlackBookList")
    Observable<ResponseBody> getBlackBookList(@QueryMap Map<String, Object> requestMap);


    /**
     * .删除图书黑名单
     *
     * @param requestMap
     * @return
     */
    @FormUrlEncoded
    @POST("accessControl/deleteBlackBook")
    Observable<ResponseBody> deleteBlackBook(@FieldMap Map<String, Object> requestMap);


    /**
     * .添加图书黑名单
     *
     * @param requestMap
     * @return
     */
    @FormUrlEncoded
    @POST("accessControl/addBlackBook")
    Observable<ResponseBody> addBlackBook(@FieldMap Map<String, Object> requestMap);


    /**
     * .更新免打扰
     *
     * @param requestMap
     * @return
     */
    @FormUrlEncoded
    @POST("accessControl/updateAppointedTime")
    Observable<ResponseBody> updateAppointedTime(@FieldMap Map<String, Object> requestMap);


    /**
     * .获取亲人列表
     *
     * @param requestMap
     * @return
     */
    @GET("accessControl/getFamilyUserList")
    Observable<ResponseBody> getFamilyUserList(@QueryMap Map<String, Object> requestMap);


    /**
     * .审核家人接口
     *
     * @param requestMap
     * @return
     */
    @FormUrlEncoded
    @POST("accessControl/auditFamilyUser")
    Observable<ResponseBody> auditFamilyUser(@FieldMap Map<String, Object> requestMap);


    /**
     * .更新亮度设置
     *
     * @param requestMap
     * @return
     */
    @FormUrlEncoded
    @POST("accessControl/updateBrightness")
    Observable<ResponseBody> updateBrightness(@FieldMap Map<String, Object> requestMap);


    /**
     * .获取app应用列表
     *
     * @param requestMap
     * @return
     */
    @GET("accessControl/getAppList")
    Observable<ResponseBody> getAppList(@QueryMap Map<String, Object> requestMap);


    /**
     * ,更新应用黑名单
     *
     * @param requestMap
     * @return
     */
    @FormUrlEncoded
    @POST("accessControl/updateBlackApp")
    Observable<ResponseBody> updateBlackApp(@FieldMap Map<String, Object> requestMap);

    /**
     * .我的消息
     *
     * @param requestMap
     * @return
     */
    @GET("personal/getPersonalMessage")
    Observable<ResponseBody> getPersonalMessage(@QueryMap Map<String, Object> requestMap);


    /**
     * .意见反馈
     *
     * @param requestMap
     * @return
     */
    @FormUrlEncoded
    @POST("personal/userFeedback")
    Observable<ResponseBody> submitPersonalFeedback(@FieldMap Map<String, Object> requestMap);


    /**
     * .解绑家长
     *
     * @param requestMap
     * @return
     */
    @FormUrlEncoded
    @POST("studentBing/delFamilyRole")
    Observable<ResponseBody> removeFamilyRole(@FieldMap Map<String, Object> requestMap);


    /**
     * .保存头像地址
     *
     * @param requestMap
     * @return
     */
    @FormUrlEncoded
    @POST("personal/saveHeadimg")
    Observable<ResponseBody> saveHeadImage(@FieldMap Map<String, Object> requestMap);


    /**
     * .获取上传凭证
     *
     * @param requestMap
     * @return
     */
    @GET("personal/uptoken")
    Observable<ResponseBody> getUploadToken(@QueryMap Map<String, Object> requestMap);


    /**
     * .获取个人信息
     *
     * @param requestMap
     * @return
     */
    @GET("personal/getStudentMessage")
    Observable<ResponseBody> getStudentMessage(@QueryMap Map<String, Object> requestMap);


    /**
     * .亲子绑定接口,通过用户名
     *
     * @param requestMap
     * @return
     */
    @FormUrlEncoded
    @POST("studentBing/bingByUsername")
    Observable<ResponseBody> bindByUsername(@FieldMap Map<String, Object> requestMap);


    /**
     * .获取家庭角色
     *
     * @param requestMap
     * @return
     */
    @GET("studentBing/getParentRole")
    Observable<ResponseBody> getParentRole(@QueryMap Map<String, Object> requestMap);


    /**
     * .保存家庭角色
     *
     * @param requestMap
     * @return
     */
    @FormUrlEncoded
    @POST("studentBing/saveFamilyRole")
    Observable<ResponseBody> saveFamilyRole(@FieldMap Map<String, Object> requestMap);


    /**
     * .删除家庭角色
     *
     * @param requestMap
     * @return
     */
    @FormUrlEncoded
    @POST("studentBing/delFamilyRole")
    Observable<ResponseBody> deleteFamilyRole(@FieldMap Map<String, Object> requestMap);


    /**
     * .亲子绑定接口,通过id
     *
     * @param requestMap
     * @return
     */
    @FormUrlEncoded
    @POST("studentBing/bingByUserId")
    Observable<ResponseBody> bindByUserId(@FieldMap Map<String, Object> requestMap);

    /**
     * .获取系统消息
     *
     * @param requestMap
     * @return
     */
    @GET("bulletin/getSystemMessageList")
    Observable<ResponseBody> getSystemMessageList(@QueryMap Map<String, Object> requestMap);


    /**
     * .设置信息已读
     *
     * @param requestMap
     * @return
     */
    @FormUrlEncoded
    @POST("bulletin/setMessageRead")
    Observable<ResponseBody> setMessageRead(@FieldMap Map<String, Object> requestMap);

    /**
     * .删除消息
     *
     * @param requestMap
     * @return
     */
    @FormUrlEncoded
    @POST("bulletin/deleteMessage")
    Observable<ResponseBody> deleteMessage(@FieldMap Map<String, Object> requestMap);


    /**
     * 获取作业消息
     *
     * @param requestMap
     * @return
     */
    @GET("bulletin/getHomeworkMessageList")
    Observable<ResponseBody> getHomeworkMessageList(@QueryMap Map<String, Object> requestMap);


    /**
     * @param requestMap
     * @return 获取综合测评
     */
    @GET("report/getReportHomePageInfo")
    Observable<ResponseBody> getReportHomePageInfo(@QueryMap Map<String, Object> requestMap);

    /**
     * @param requestMap
     * @return 获取综合测评
     */
    @GET("report/getReportHomePageInfoV1")
    Observable<ResponseBody> getReportHomePageInfoV1(@QueryMap Map<String, Object> requestMap);


    /**
     * @param requestMap
     * @return 获取名著测评  新接口
     */
    @GET("v2/report/getReportHomePageInfo")
    Observable<ResponseBody> getReportHomePageInfoV2(@QueryMap Map<String, Object> requestMap);


    /**
     * GET report/getSummaryDetail with the map as query string. For example, a map holding
     * {"page": 1, "size": 10} produces report/getSummaryDetail?page=1&size=10. The parameter order
     * follows the map's iteration order, which a HashMap does not fix. Retrofit URL-encodes keys
     * and values, so a space is sent as %20. An empty map adds no query string at all.
     */
    @GET("report/getSummaryDetail")
    Observable<ResponseBody> getSummaryDetail(@QueryMap Map<String, Object> requestMap);


    /**
     * GET report/getOngoingList with the same query-map rules as its neighbours. Because the
     * declared type is Observable<ResponseBody> rather than a Response wrapper, the RxJava adapter
     * delivers an HTTP status outside 2xx as an HttpException through onError, never through
     * onNext. Only bodies from successful responses reach subscribers.
     */
    @GET("report/getOngoingList")
    Observable<ResponseBody> getOngoingList(@QueryMap Map<String, Object> requestMap);


    /**
     * GET report/getCompletedList. The subscriber receives the ResponseBody and owns it. Reading
     * it fully with string() or bytes() closes it. A body that is never read should be closed, or
     * the underlying OkHttp connection is not released for reuse.
     */
    @GET("report/getCompletedList")
    Observable<ResponseBody> getCompletedList(@QueryMap Map<String, Object> requestMap);

    /**
     * GET report/getPracticeList. Like every method here, it only describes the request. Nothing
     * is sent when the method is called, only when the returned Observable is subscribed.
     * Subscribing twice sends the request twice.
     */
    @GET("report/getPracticeList")
    Observable<ResponseBody> getPracticeList(@QueryMap Map<String, Object> requestMap);

    /**
     * @param requestMap
     * @return 获取学生作品
     */
    @GET("report/getStuNotesListByBookId")
    Observable<ResponseBody> getStuNotesListByBookId(@QueryMap Map<String, Object> requestMap);


    /**
     * @param requestMap
     * @return 获取阅读历史
     */
    @GET("report/getReadingBooksHistoryList")
    Observable<ResponseBody> getReadingBooksHistoryList(@QueryMap Map<String, Object> requestMap);


    /**
     * @param requestMap
     * @return 获取周报告
     */
    @GET("report/getWeeklyReadingReportData")
    Observable<ResponseBody> getWeeklyReadingReportData(@QueryMap Map<String, Object> requestMap);


    /**
     * @param requestMap
     * @return 获取计划详情
     */
    @GET("masterpiece/getPlanDetail")
    Observable<ResponseBody> getPlanDetail(@QueryMap Map<String, Object> requestMap);


    /**
     * @param requestMap
     * @return 获取讲评意见
     */
    @GET("masterpiece/getLessonComments")
    Observable<ResponseBody> getLessonComments(@QueryMap Map<String, Object> requestMap);


    /**
     * @param requestMap
     * @return 获取讲评统计数据
     */
    @GET("masterpiece/getCommentsStatistics")
    Observable<ResponseBody> getCommentsStatistics(@QueryMap Map<String, Object> requestMap);


    /**
     * @param requestMap
     * @return 获取讲评入口的判断
     */
    @GET("masterpiece/commentLessonEntrance")
    Observable<ResponseBody> getCommentLessonEntrance(@QueryMap Map<String, Object> requestMap);


    /**
     * @param requestMap 添加讲评
     * @return
     */
    @FormUrlEncoded
    @POST("masterpiece/addLessonComment")
    Observable<ResponseBody> addLessonComment(@FieldMap Map<String, Object> requestMap);


    /**
     * @param requestMap 修改讲评
     * @return
     */
    @FormUrlEncoded
    @POST("masterpiece/updateLessonComment")
    Observable<ResponseBody> updateLessonComment(@FieldMap Map<String, Object> requestMap);


    /**
     * 删除七牛云文件
     */
    @FormUrlEncoded
    @POST("masterpiece/deleteQiniuSrc")
    Observable<ResponseBody> deleteQiniuSrc(@FieldMap Map<String, Object> requestMap);

    /**
     * 新版朋友圈，获取学生个人主页的接口
     */

    @GET("v2/socialCircle/getStudentPersonalHomepageInfo")
    Observable<ResponseBody> getStudentPersonalHomepageInfo(@QueryMap Map<String, Object> requestMap);


}
