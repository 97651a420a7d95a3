// Replacement backend (stand-in for the app's server): the class circle - posts of the four kinds (notes/shares,
// recitations, book comments, news comments), likes, comments, deletes, a child's home page and circle messages.
package com.ralrato.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

class CircleApi {

    /** Per kind: post type, id param, detail, comment list, like, comment, delete comment, its id param. */
    private static final String[][] KINDS = {
            {"1", "postId", "v3/socialCircle/fetchNoteDetails", "socialCircle/getCommentsList", "socialCircle/like",
                    "socialCircle/comment", "socialCircle/deleteComment", "commentId"},
            {"3", "recitationId", "v2/freeRecitation/getRecitationRecordDetails", "v3/freeRecitation/getRecitationRecordCommentList",
                    "v3/freeRecitation/thumbsUp", "v3/freeRecitation/addComment", "v3/freeRecitation/delComment", "commentId"},
            {"4", "commentId", "v3/socialCircle/fetchBookCommentsDetails", "newBookstore/fetchReplayList",
                    "newBookstore/updateBookCommentLike", "newBookstore/replay", "newBookstore/delReplay", "replayId"},
            {"5", "commentId", "v3/socialCircle/fetchNewsCommentsDetails", "news/v3/fetchReplayList",
                    "news/v3/updateNewsCommentLike", "news/v3/replay", "news/v3/delReplay", "replayId"}};

    static void register(ParentServer s) {
        for (String[] k : KINDS) {
            int type = Integer.parseInt(k[0]);
            s.on(k[2], r -> bean(s, post(s, r.i(k[1]), type), r.parent));
            s.on(k[3], r -> {
                JSONObject post = post(s, r.i(k[1]), type);
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject c : ParentServer.objs(ParentServer.arr(post, "comments"))) {
                    rows.add(commentBean(s, post, c, r.parent));
                }
                return ParentServer.page(r, rows);
            });
            s.on(k[4], r -> {
                like(s, r, post(s, r.i(k[1]), type));
                return null;
            });
            s.on(k[5], r -> {
                JSONObject post = post(s, r.i(k[1]), type);
                if (r.s("content").isEmpty()) {
                    throw ParentServer.fail("评论内容不能为空");
                }
                JSONObject c = new JSONObject(true);
                c.put("commentId", s.newId());
                c.put("fromUserId", r.uid());
                c.put("toUserId", s.person(r.i("toUserId")) == null ? post.getIntValue("userId") : r.i("toUserId"));
                c.put("content", r.s("content"));
                c.put("time", System.currentTimeMillis());
                ParentServer.arr(post, "comments").add(c);
                notify(s, r, post, c.getIntValue("toUserId"), 1, c.getIntValue("commentId"));
                return commentBean(s, post, c, r.parent);
            });
            s.on(k[6], r -> {
                for (JSONObject post : posts(s, type)) {
                    for (JSONObject c : ParentServer.objs(ParentServer.arr(post, "comments"))) {
                        if (c.getIntValue("commentId") == r.i(k[7])) {
                            if (!mayDelete(s, r, c.getIntValue("fromUserId")) && !mayDelete(s, r, post.getIntValue("userId"))) {
                                throw ParentServer.fail("只能删除自己或孩子的评论");
                            }
                            ParentServer.arr(post, "comments").remove(c);
                            return null;
                        }
                    }
                }
                throw ParentServer.fail("评论不存在或已删除");
            });
        }
        s.on("v3/socialCircle/delPostByType", r -> {
            JSONObject post = post(s, r.i("postId"), r.i("postType"));
            if (!mayDelete(s, r, post.getIntValue("userId"))) {
                throw ParentServer.fail("只能删除自己或孩子的动态");
            }
            s.arr("posts").remove(post);
            return null;
        });
        s.on("v3/socialCircle/fetchClassMoment", r -> {
            int classId = s.child(r).getIntValue("classId");
            if (classId == 0) {
                throw new ParentServer.Fail(5, "孩子还没有加入班级");
            }
            long before = Long.parseLong(r.s("requestTime").matches("\\d+") ? r.s("requestTime") : "0");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject post : newest(posts(s, r.i("postType")))) {
                if (inClass(s, s.person(post.getIntValue("userId")), classId) && (before == 0 || post.getLongValue("time") <= before)) {
                    rows.add(bean(s, post, r.parent));
                }
            }
            return ParentServer.page(r, rows);
        });
        s.on("socialCircle/getUnreadMsgCount", r -> {
            int n = 0;
            for (JSONObject m : messages(s, r.parent)) {
                n += m.getBooleanValue("read") ? 0 : 1;
            }
            JSONObject o = new JSONObject();
            o.put("count", n);
            return o;
        });
        s.on("socialCircle/getUnreadMsgList", r -> {
            JSONObject page = ParentServer.page(r, messages(s, r.parent));
            JSONArray rows = new JSONArray();
            for (JSONObject m : ParentServer.objs(page.getJSONArray("rows"))) {
                m.put("read", true);
                rows.add(messageBean(s, m, r.parent));
            }
            page.put("rows", rows);
            return page;
        });
        s.on("v2/socialCircle/getStudentPersonalHomepageInfo", r -> {
            JSONObject st = s.student(r, "stuUserId");
            int id = st.getIntValue("studentId"), likes = 0;
            List<JSONObject> own = new ArrayList<>();
            for (JSONObject post : newest(posts(s, 0))) {
                if (post.getIntValue("userId") == id) {
                    own.add(bean(s, post, r.parent));
                    likes += ParentServer.arr(post, "likes").size();
                }
            }
            JSONObject o = new JSONObject(true);
            o.put("headImgUrl", s.headOf(st));
            o.put("realName", st.getString("realName"));
            o.put("sex", st.getIntValue("sex"));
            o.put("level", st.getIntValue("level"));
            o.put("totalReadTime", ReportApi.minutes(s, id, Integer.MAX_VALUE) * 60);
            o.put("receivedThumpsUpNum", likes);
            List<JSONObject> done = shelf(s, r, st, 1), reading = shelf(s, r, st, 0), same = shelf(s, r, st, 2);
            o.put("haveBeenReadBooksNum", done.size());
            o.put("haveBeenReadBooksList", done.subList(0, Math.min(3, done.size())));
            o.put("recentReadingBooksList", reading.subList(0, Math.min(3, reading.size())));
            o.put("theSameReadingBooksNum", same.size());
            o.put("theSameReadingBooksList", same.subList(0, Math.min(3, same.size())));
            o.put("socialCircleList", ParentServer.page(r, own));
            return o;
        });
        ParentServer.Route rack = r -> {
            JSONObject st = s.student(r, "stuUserId");
            JSONObject page = ParentServer.page(r, shelf(s, r, st, r.p.containsKey("type") ? r.i("type") : 3));
            page.put("haveBeenReadBooksNum", shelf(s, r, st, 1).size());
            page.put("theSameReadingBooksNum", shelf(s, r, st, 2).size());
            return page;
        };
        s.on("socialCircle/getBookrackListByType", rack);
        s.on("socialCircle/getBookrackList", rack);
    }

    static List<JSONObject> posts(ParentServer s, int type) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject post : s.all("posts")) {
            if (type == 0 || group(post.getIntValue("postType")) == group(type)) {
                list.add(post);
            }
        }
        return list;
    }

    private static int group(int type) {
        return type == 2 ? 1 : type;
    }

    private static List<JSONObject> newest(List<JSONObject> posts) {
        posts.sort((a, b) -> Long.compare(b.getLongValue("time"), a.getLongValue("time")));
        return posts;
    }

    static JSONObject post(ParentServer s, int id, int type) {
        for (JSONObject post : posts(s, type)) {
            if (post.getIntValue("postId") == id) {
                return post;
            }
        }
        throw ParentServer.fail("内容不存在或已被删除");
    }

    /** A new post by the caller (the book comments written on the details screen are type-4 posts). */
    static JSONObject newPost(ParentServer s, ParentServer.Req r, int type) {
        JSONObject post = new JSONObject(true);
        post.put("postId", s.newId());
        post.put("postType", type);
        post.put("userId", r.uid());
        post.put("time", System.currentTimeMillis());
        post.put("likes", new JSONArray());
        post.put("comments", new JSONArray());
        s.arr("posts").add(post);
        return post;
    }

    /** Toggles the caller's like; a new like tells the author's family. */
    static void like(ParentServer s, ParentServer.Req r, JSONObject post) {
        JSONArray likes = ParentServer.arr(post, "likes");
        if (likes.contains(r.uid())) {
            likes.remove((Integer) r.uid());
        } else {
            likes.add(r.uid());
            notify(s, r, post, post.getIntValue("userId"), 2, 0);
        }
    }

    /** The caller's own content, or the content of the caller's child. */
    private static boolean mayDelete(ParentServer s, ParentServer.Req r, int authorId) {
        return authorId == r.uid() || s.isChildOf(s.find("students", "studentId", authorId), r.parent);
    }

    private static boolean inClass(ParentServer s, JSONObject who, int classId) {
        if (who == null) {
            return false;
        }
        if (s.roleOf(who) != 2) {
            return who.getIntValue("classId") == classId;
        }
        for (JSONObject st : s.children(who)) {
            if (st.getIntValue("classId") == classId) {
                return true;
            }
        }
        return false;
    }

    /** A circle message (type 1 comment, 2 like) on a note or share for each parent of the target person, apart from the caller. */
    private static void notify(ParentServer s, ParentServer.Req r, JSONObject post, int targetId, int type, int commentId) {
        if (group(post.getIntValue("postType")) != 1) {
            return;                 // CircleMessageActivity opens a message's post as a note
        }
        JSONObject target = s.person(targetId);
        List<Integer> parents = new ArrayList<>();
        if (s.roleOf(target) == 2) {
            parents.add(targetId);
        } else if (s.roleOf(target) == 1) {
            for (JSONObject l : ParentServer.objs(ParentServer.arr(target, "family"))) {
                parents.add(l.getIntValue("status") == 1 ? l.getIntValue("userId") : 0);
            }
        }
        for (int parentId : parents) {
            if (parentId != 0 && parentId != r.uid()) {
                JSONObject m = new JSONObject(true);
                m.put("msgId", s.newId());
                m.put("toParentId", parentId);
                m.put("fromUserId", r.uid());
                m.put("toUserId", targetId);
                m.put("type", type);
                m.put("postId", post.getIntValue("postId"));
                m.put("postType", post.getIntValue("postType"));
                m.put("commentId", commentId);
                m.put("time", System.currentTimeMillis());
                m.put("read", false);
                s.arr("circleMessages").add(m);
            }
        }
    }

    private static List<JSONObject> messages(ParentServer s, JSONObject parent) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject m : s.all("circleMessages")) {
            if (m.getIntValue("toParentId") == parent.getIntValue("userId")) {
                list.add(m);
            }
        }
        return newest(list);
    }

    private static JSONObject messageBean(ParentServer s, JSONObject m, JSONObject parent) {
        JSONObject from = s.person(m.getIntValue("fromUserId")), to = s.person(m.getIntValue("toUserId"));
        JSONObject post = null, comment = null;
        for (JSONObject p : posts(s, 0)) {
            post = p.getIntValue("postId") == m.getIntValue("postId") ? p : post;
        }
        for (JSONObject c : ParentServer.objs(post == null ? new JSONArray() : ParentServer.arr(post, "comments"))) {
            comment = c.getIntValue("commentId") == m.getIntValue("commentId") ? c : comment;
        }
        JSONObject o = new JSONObject(true);
        o.put("fromUserId", m.getIntValue("fromUserId"));
        o.put("fromUserRealName", s.nameOf(from));
        o.put("fromUserHeadImgUrl", s.headOf(from));
        o.put("fromUserIsYourChild", s.isChildOf(from, parent) ? 1 : 0);
        o.put("toUserId", m.getIntValue("toUserId"));
        o.put("toUserRealName", s.nameOf(to));
        o.put("toUserIsYourChild", s.isChildOf(to, parent) ? 1 : 0);
        o.put("type", m.getIntValue("type"));
        o.put("postId", m.getIntValue("postId"));
        o.put("commentId", m.getIntValue("commentId"));
        o.put("likeId", m.getIntValue("type") == 2 ? m.getIntValue("msgId") : 0);
        o.put("subContent", post == null ? "" : text(post));
        o.put("subCommentContent", m.getIntValue("type") == 2 ? "赞了这条动态" : comment == null ? "该评论已删除" : comment.getString("content"));
        o.put("isDeleted", post == null || m.getIntValue("type") == 1 && comment == null ? 1 : 0);
        o.put("voiceNoteUrl", "");
        o.put("createTime", m.getLongValue("time"));
        return o;
    }

    private static String text(JSONObject post) {
        for (String key : new String[]{"postContent", "content", "commentContent"}) {
            if (post.getString(key) != null && !post.getString(key).isEmpty()) {
                return post.getString(key);
            }
        }
        return "";
    }

    /** The student's read books: 0 still reading, 1 finished, 2 also read by the caller's current child, 3 all. */
    private static List<JSONObject> shelf(ParentServer s, ParentServer.Req r, JSONObject st, int type) {
        int id = st.getIntValue("studentId");
        Set<Integer> mine = new LinkedHashSet<>();
        List<JSONObject> kids = s.children(r.parent);
        if (type == 2 && !kids.isEmpty()) {
            mine.addAll(ReportApi.latest(s, s.child(r).getIntValue("studentId")).keySet());
        }
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject log : ReportApi.latest(s, id).values()) {
            boolean done = log.getDoubleValue("percent") >= 100;
            if (type == 3 || type == 0 && !done || type == 1 && done || type == 2 && mine.contains(log.getIntValue("bookId"))) {
                list.add(ReportApi.readBook(s, r.parent, id, log.getIntValue("bookId")));
            }
        }
        return list;
    }

    /** A SocialCircleBean. */
    static JSONObject bean(ParentServer s, JSONObject post, JSONObject parent) {
        JSONObject who = s.person(post.getIntValue("userId"));
        int type = post.getIntValue("postType");
        JSONObject o = new JSONObject(true);
        o.put("postId", post.getIntValue("postId"));
        o.put("postType", type);
        o.put("type", type);
        o.put("userId", post.getIntValue("userId"));
        o.put("realName", s.nameOf(who));
        o.put("headImgUrl", s.headOf(who));
        o.put("createTime", post.getLongValue("time"));
        o.put("time", type == 3 ? post.getIntValue("seconds") * 1000L : post.getLongValue("time"));
        for (String key : new String[]{"postContent", "content", "commentContent"}) {
            o.put(key, post.getString(key) == null ? "" : post.getString(key));
        }
        o.put("star", post.getIntValue("star"));
        o.put("score", post.getIntValue("score"));
        o.put("top", post.getIntValue("top") == 1);
        o.put("refined", post.getIntValue("refined") == 1);
        o.put("recordUrl", type == 3 ? s.url("audio/rec" + post.getIntValue("postId") + ".wav") : "");
        List<String> images = new ArrayList<>();
        for (Object rel : ParentServer.arr(post, "imgUrls")) {
            images.add(s.url((String) rel));
        }
        o.put("imgUrls", images);
        JSONObject b = s.find("books", "bookId", post.getIntValue("bookId"));
        if (b != null) {
            JSONObject info = new JSONObject(true);
            info.put("bookId", b.getIntValue("bookId"));
            info.put("bookName", b.getString("bookName"));
            info.put("bookAuthor", b.getString("author"));
            info.put("coverUrl", StoreApi.cover(s, b));
            o.put("bookInfo", info);
        }
        JSONObject note = s.find("notes", "noteId", post.getIntValue("noteId"));
        if (note != null) {
            o.put("note", ReportApi.noteBean(s, note));
        }
        JSONObject news = s.find("news", "newsId", post.getIntValue("newsId"));
        if (news != null) {
            JSONObject n = new JSONObject(true);
            n.put("newsId", news.getIntValue("newsId"));
            n.put("newsTitle", news.getString("newsTitle"));
            n.put("newsOrigin", news.getString("newsOrigin"));
            n.put("newsContent", news.getString("newsContent"));
            n.put("newsCreateTime", news.getLongValue("time"));
            n.put("newsImgUrls", s.url("img/news" + news.getIntValue("newsId") + ".png"));
            o.put("newInfo", n);
        }
        if (post.containsKey("resource")) {
            JSONObject res = post.getJSONObject("resource").clone();
            res.put("resourcesCover", s.url("img/resource" + res.getIntValue("resourcesId") + ".png"));
            o.put("resourceInfo", res);
        }
        JSONArray likes = new JSONArray();
        int teacherLikes = 0;
        for (Object id : ParentServer.arr(post, "likes")) {
            JSONObject liker = s.person((Integer) id);
            JSONObject l = new JSONObject(true);
            l.put("likeUserId", id);
            l.put("likeRealName", s.nameOf(liker));
            l.put("likeHeadImgUrl", s.headOf(liker));
            l.put("roleId", s.roleOf(liker));
            l.put("isCurrentUserChild", s.isChildOf(liker, parent));
            likes.add(l);
            teacherLikes += s.roleOf(liker) == 3 ? 1 : 0;
        }
        o.put("likesCount", likes.size());
        o.put("teaLikesCount", teacherLikes);
        o.put("haveOwnLike", ParentServer.arr(post, "likes").contains(parent.getIntValue("userId")) ? 1 : 0);
        o.put("userLikeList", likes);
        JSONArray comments = new JSONArray();
        for (JSONObject c : ParentServer.objs(ParentServer.arr(post, "comments"))) {
            comments.add(0, commentBean(s, post, c, parent));      // newest first: the rows show the first three
        }
        o.put("commentsCount", comments.size());
        o.put("userCommentsList", comments);
        o.put("isCurrentUserChild", s.isChildOf(who, parent));
        o.put("isDelete", post.getIntValue("userId") == parent.getIntValue("userId") || s.isChildOf(who, parent) ? 1 : 0);
        return o;
    }

    /** A UserCommentsBean; a reply names whom it answers (a plain comment answers the post's author). */
    private static JSONObject commentBean(ParentServer s, JSONObject post, JSONObject c, JSONObject parent) {
        JSONObject from = s.person(c.getIntValue("fromUserId")), to = s.person(c.getIntValue("toUserId"));
        boolean reply = c.getIntValue("toUserId") != post.getIntValue("userId");
        JSONObject o = new JSONObject(true);
        o.put("commentId", c.getIntValue("commentId"));
        o.put("replayId", c.getIntValue("commentId"));
        o.put("fromUserId", c.getIntValue("fromUserId"));
        o.put("fromUserRealName", s.nameOf(from));
        o.put("fromRealName", s.nameOf(from));
        o.put("fromUserHeadImgUrl", s.headOf(from));
        o.put("fromRoleId", s.roleOf(from));
        o.put("fromUserIsYourChild", s.isChildOf(from, parent) ? 1 : 0);
        o.put("toUserId", c.getIntValue("toUserId"));
        o.put("toUserRealName", reply ? s.nameOf(to) : "");
        o.put("toRoleId", s.roleOf(to));
        o.put("toUserIsYourChild", s.isChildOf(to, parent) ? 1 : 0);
        o.put("commentsContent", c.getString("content"));
        o.put("createTime", c.getLongValue("time"));
        return o;
    }
}
