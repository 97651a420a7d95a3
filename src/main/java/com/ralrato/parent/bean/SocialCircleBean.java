package com.ralrato.parent.bean;

import java.util.List;

public class SocialCircleBean extends BaseSerializable {//社交圈内容

    public boolean isOpen;//自定义属性 是否展开
    /**
     * 社交圈分享内容实体:
     * postContent	：	分享摘抄的内容
     * headImgUrl	：	分享人的头像
     * realName	：	分享人的姓名
     * isChoiceness	：	是否是优选
     * isDelete	：	是否删除
     * type	：	1普通分享 2评分分享 3 摘抄分享 4听书5听老师朗读分享  6 学豆兑换 7 喜欢的书籍8 连续阅读 9家长给老师评分
     * postType 1:话题  2:普通分享 3:评分
     * bookInfo	:	书的信息
     * userLikeList	:	点过赞的用户信息
     * score	：	老师评分的分数
     * userCommentsList	：	评论的内容
     * postId	:	分享的ID号
     * postVoiceUrl	：	评分的语音地址
     * likesCount	：	点赞的次数
     * userId	：	分享人的ID号
     * time	：	发布评论或者点赞是当前的时间
     * note	：	笔记接口
     * commentsCount	：	评论数量
     * haveOwnLike	：	是否点过赞
     */

    public String postContent, recordUrl;//推荐的评语
    public String content;//推荐老师朗读的老师的评语
    public String headImgUrl;
    public BookInfoBean bookInfo;
    public String realName;
    /**
     * refined and top are booleans here, but ints in BookCommentBean.
     */
    public boolean refined;//精选
    public boolean top;//置顶
    public int haveCollected;//0:未收藏 1:已收藏
    public String postVoiceUrl;
    public int score;//分数
    public int postId;
    public int commentsCount;
    public int userId;
    public int postType;// 1:话题  2:普通分享 3:评分
    /**
     * time and createTime are both longs and are kept apart.
     */
    public long time;
    public List<UserCommentsBean> userCommentsList;
    public List<UserLikeBean> userLikeList;
    /**
     * Codes 1 to 9 from the note above; separate from postType, which has its own codes.
     */
    public int type;
    public int isDelete;
    public int isChoiceness;
    public int haveOwnLike;
    public int likesCount;
    public int teaLikesCount;//点赞老师朗读数
    public NoteBean note;//接受笔记的实体类
    public NewInfoBean newInfo;//新闻资讯
    public ResourceInfoBean resourceInfo;//随主编的
    /**
     * Wildcard list: elements have no declared type, so each must be cast before use.
     */
    public List<?> imgUrls;
    public boolean isCurrentUserChild; //是否是我的孩子 true:是自己的孩子 false:不是自己的孩子
    public boolean isPraiseOpen; //用于记录点赞是否展开
    public int star;//老师和妈妈给的星星
    public String commentContent;//评论内容
    public boolean playStatus;//是否正在播放
    public long createTime; //评语创建时间
}
