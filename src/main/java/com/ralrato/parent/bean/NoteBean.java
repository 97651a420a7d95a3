/*
 * Holds one excerpt note with its quoted range, chapter, book, author and sharer data. quoteStart
 * and quoteEnd bound the quoted text, createTime is a long, and isLogicDelete and shareToCircle
 * are int flags rather than booleans.
 */
package com.ralrato.parent.bean;

public class NoteBean extends BaseSerializable {//摘抄笔记相关字段

    public String noteContent;//笔记内容


    public String voiceNoteUrl;//语音字段
    public String chapterName; //笔记所在章节名称
    public String bookUrl;
    public long createTime;//时间

    public String chapterId;//笔记所在章节ID
    public int quoteStart;//笔记关联的文字起始位置
    public String uniqueId;
    public String bookName;//笔记关联的书籍
    public int quoteId;
    public int noteId;//笔记ID
    public int isLogicDelete;
    public int quoteEnd;
    public String bookAuthor;//笔记关联书籍的作者
    public int chapterIndex;//笔记所属的章节
    public int userId;
    public int shareToCircle;
    public int bookId;
    public String headImgUrl;
    public String realName;
    //笔记关联的文字
    public String quoteContent;
    //书籍的封面
    public String coverUrl;

}
