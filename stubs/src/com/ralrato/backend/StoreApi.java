// Replacement backend (stand-in for the app's server): the bookstore - home, lists, book lists, categories,
// filters, search, hot words, book details and book comments.
package com.ralrato.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class StoreApi {

    static void register(ParentServer s) {
        s.on("bookstore/getBookstoreHome", r -> {
            JSONObject home = new JSONObject(true);
            Set<Integer> grades = new java.util.TreeSet<>();
            List<JSONObject> ofGrade = new ArrayList<>();
            for (JSONObject b : library(s)) {
                grades.add(b.getIntValue("grade"));
                if (b.getIntValue("grade") == r.i("grade")) {
                    ofGrade.add(b);
                }
            }
            home.put("gradeList", new ArrayList<>(grades));
            home.put("hotBookList", beans(s, r, first(byReaders(library(s)), 6)));
            home.put("recommendList", beans(s, r, first(byReaders(ofGrade.isEmpty() ? library(s) : ofGrade), 6)));
            JSONArray lists = new JSONArray();
            for (JSONObject dan : s.all("bookDans")) {
                lists.add(danBean(s, dan));
            }
            home.put("bookDanList", lists);
            home.put("readingAbilityList", s.arr("abilities"));
            JSONArray fm = new JSONArray();
            for (JSONObject t : s.all("fmTypes")) {
                JSONObject o = new JSONObject(true);
                o.put("typeId", t.getIntValue("typeId"));
                o.put("typeName", t.getString("typeName"));
                o.put("phoneIconUrl", s.url("img/fm" + t.getIntValue("typeId") + ".png"));
                o.put("einkIconUrl", s.url("img/fm" + t.getIntValue("typeId") + ".png"));
                fm.add(o);
            }
            home.put("ximalayaFmTypeList", fm);
            // the store menu: the categories, then the entry that opens the full category list
            JSONArray menu = categories(s);
            JSONObject more = new JSONObject(true);
            more.put("type", "moreCategory");
            more.put("describe", "全部分类");
            menu.add(more);
            home.put("categoryList", menu);
            return home;
        });
        s.on("bookstore/getHotBookList", r -> ParentServer.page(r, beans(s, r, byReaders(library(s)))));
        s.on("bookstore/getCategoryList", r -> categories(s));
        s.on("bookstore/getBookFilterMessage", r -> {
            JSONObject f = s.db.getJSONObject("filters").clone();
            f.put("categoryList", categories(s));
            return f;
        });
        s.on("bookstore/getBookList", r -> ParentServer.page(r, beans(s, r, filter(s, r))));
        s.on("bookstore/getSearchBookList", r -> {
            String word = r.s("searchWord").toLowerCase();
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject b : s.all("books")) {
                String text = (b.getString("bookName") + " " + b.getString("author") + " " + b.getString("introduction")).toLowerCase();
                if (text.contains(word)) {
                    found.add(b);
                }
            }
            if (!word.isEmpty() && r.page() == 1) {
                countSearch(s, r.s("searchWord"));
            }
            JSONObject page = ParentServer.page(r, beans(s, r, found));
            page.put("index", 0);
            return page;
        });
        s.on("bookstore/getHotSearchWordList", r -> {
            List<JSONObject> words = s.all("hotWords");
            words.sort((a, b) -> b.getIntValue("count") - a.getIntValue("count"));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject w : words) {
                JSONObject o = new JSONObject();
                o.put("searchWord", w.getString("searchWord"));
                rows.add(o);
            }
            return ParentServer.page(r, rows);
        });

        s.on("bookDan/getBookDanList", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject dan : s.all("bookDans")) {
                rows.add(danBean(s, dan));
            }
            return ParentServer.page(r, rows);
        });
        s.on("bookDan/getBookDanDetail", r -> {
            JSONObject o = danBean(s, s.need("bookDans", "bookDanId", r.i("bookDanId"), "书单不存在"));
            o.remove("coverList");
            return o;
        });
        s.on("bookDan/getBookDanBookList", r -> {
            JSONObject dan = s.need("bookDans", "bookDanId", r.i("bookDanId"), "书单不存在");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject b : danBooks(s, dan)) {
                if (r.i("grade") <= 0 || b.getIntValue("grade") == r.i("grade")) {
                    rows.add(b);
                }
            }
            JSONObject page = ParentServer.page(r, beans(s, r, rows));
            page.put("index", 0);
            return page;
        });
        s.on("newBookstore/getRecommendedBookListCommon", r -> {
            JSONArray abilities = s.arr("abilities");
            int index = Math.min(Math.max(0, r.i("index")), abilities.size() - 1);
            JSONObject a = abilities.getJSONObject(index);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject b : byReaders(library(s))) {
                if (b.getIntValue("level") >= a.getIntValue("min") && b.getIntValue("level") <= a.getIntValue("max")) {
                    rows.add(b);
                }
            }
            JSONObject page = ParentServer.page(r, beans(s, r, rows));
            page.put("index", index);
            return page;
        });

        s.on("bookstore/getBookDetails", r -> {
            JSONObject b = s.need("books", "bookId", r.i("bookId"), "这本书不存在");
            JSONObject o = book(s, b, r.parent);
            o.put("comments", ParentServer.page(r, comments(s, r, b.getIntValue("bookId"), 1)));
            return o;
        });
        s.on("bookstore/getBookComments", r -> ParentServer.page(r, comments(s, r, r.i("bookId"), r.i("orderType"))));
        s.on("bookstore/addBookComment", r -> {
            JSONObject b = s.need("books", "bookId", r.i("bookId"), "这本书不存在");
            if (r.s("commentContent").isEmpty()) {
                throw ParentServer.fail("评论内容不能为空");
            }
            JSONObject post = CircleApi.newPost(s, r, 4);
            post.put("bookId", b.getIntValue("bookId"));
            post.put("star", Math.max(1, Math.min(5, r.i("commentRating"))));
            post.put("commentContent", r.s("commentContent"));
            return null;
        });
        s.on("bookstore/updateBookCommentLike", r -> {
            CircleApi.like(s, r, CircleApi.post(s, r.i("commentId"), 4));
            return null;
        });
        s.on("bookstore/wantToRead", r -> {
            JSONArray wants = ParentServer.arr(s.need("books", "bookId", r.i("bookId"), "这本书不存在"), "wants");
            if (!wants.contains(r.uid())) {
                wants.add(r.uid());
            }
            return null;
        });
    }

    /** The books the library has (isExist 1). */
    static List<JSONObject> library(ParentServer s) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject b : s.all("books")) {
            if (b.getIntValue("isExist") == 1) {
                list.add(b);
            }
        }
        return list;
    }

    static List<JSONObject> byReaders(List<JSONObject> books) {
        List<JSONObject> list = new ArrayList<>(books);
        list.sort(Comparator.comparingInt((JSONObject b) -> -b.getIntValue("readers")));
        return list;
    }

    private static List<JSONObject> first(List<JSONObject> list, int n) {
        return list.subList(0, Math.min(n, list.size()));
    }

    static List<JSONObject> beans(ParentServer s, ParentServer.Req r, List<JSONObject> books) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject b : books) {
            list.add(book(s, b, r.parent));
        }
        return list;
    }

    private static Set<Integer> ids(String csv) {
        Set<Integer> set = new HashSet<>();
        for (String part : csv.split(",")) {
            if (!part.trim().isEmpty()) {
                set.add(ParentServer.num(part, -1));
            }
        }
        return set;
    }

    /** getBookList: categories (12 = the free section), grades, word counts, update time, free, sort. */
    private static List<JSONObject> filter(ParentServer s, ParentServer.Req r) {
        Set<Integer> cats = ids(r.s("categoryIds")), grades = ids(r.s("grades")), words = ids(r.s("wordNumIndexs"));
        int days = 0;
        for (int d : ids(r.s("updateTime"))) {
            days = Math.max(days, d);
        }
        boolean free = cats.remove(12) | r.i("isFree") == 1;
        List<JSONObject> ranges = ParentServer.objs(s.db.getJSONObject("filters").getJSONArray("wordNumList"));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject b : library(s)) {
            boolean words_ok = words.isEmpty();
            for (JSONObject w : ranges) {
                int n = wordNum(b);
                words_ok |= words.contains(w.getIntValue("index")) && n >= w.getIntValue("min") && n < w.getIntValue("max");
            }
            if ((cats.isEmpty() || cats.contains(b.getIntValue("categoryId"))) && (grades.isEmpty() || grades.contains(b.getIntValue("grade")))
                    && words_ok && (days == 0 || ParentServer.daysAgo(b.getLongValue("update")) <= days)
                    && (!free || b.getIntValue("coin") == 0)) {
                rows.add(b);
            }
        }
        Set<Integer> sort = ids(r.s("sort"));
        if (sort.contains(1)) {
            rows = byReaders(rows);
        } else if (sort.contains(2)) {
            rows.sort(Comparator.comparingLong((JSONObject b) -> -b.getLongValue("update")));
        }
        return rows;
    }

    private static void countSearch(ParentServer s, String word) {
        for (JSONObject w : s.all("hotWords")) {
            if (w.getString("searchWord").equals(word)) {
                w.put("count", w.getIntValue("count") + 1);
                return;
            }
        }
        JSONObject w = new JSONObject();
        w.put("searchWord", word);
        w.put("count", 1);
        s.arr("hotWords").add(w);
    }

    private static JSONArray categories(ParentServer s) {
        JSONArray list = new JSONArray();
        for (JSONObject c : s.all("categories")) {
            JSONObject o = c.clone();
            o.put("iconUrl", s.url("img/category" + c.getIntValue("categoryId") + ".png"));
            list.add(o);
        }
        return list;
    }

    static List<JSONObject> danBooks(ParentServer s, JSONObject dan) {
        List<JSONObject> list = new ArrayList<>();
        for (Object id : dan.getJSONArray("bookIds")) {
            list.add(s.find("books", "bookId", (Integer) id));
        }
        return list;
    }

    private static JSONObject danBean(ParentServer s, JSONObject dan) {
        JSONObject o = new JSONObject(true);
        List<JSONObject> books = danBooks(s, dan);
        Set<String> grades = new java.util.TreeSet<>();
        List<String> covers = new ArrayList<>();
        int people = 0;
        for (JSONObject b : books) {
            grades.add(b.getString("grade"));
            people += b.getIntValue("readers");
            if (covers.size() < 3) {
                covers.add(cover(s, b));
            }
        }
        o.put("bookDanId", dan.getIntValue("bookDanId"));
        o.put("name", dan.getString("name"));
        o.put("introduction", dan.getString("introduction"));
        o.put("coverUrl", s.url("img/bookdan" + dan.getIntValue("bookDanId") + ".png"));
        o.put("bookNum", books.size());
        o.put("peopleNum", people);
        o.put("coverList", covers);
        o.put("gradeList", new ArrayList<>(grades));
        return o;
    }

    static String cover(ParentServer s, JSONObject b) {
        return s.url("img/cover" + b.getIntValue("bookId") + ".png");
    }

    /** Characters of the book's text (its word count). */
    static int wordNum(JSONObject b) {
        int n = 0;
        for (JSONObject ch : ParentServer.objs(ParentServer.arr(b, "chapters"))) {
            n += ch.getString("text").replaceAll("\\s", "").length();
        }
        return n;
    }

    /** A BookBean: the book, and for a parent whether it is bought, on the shelf and which file to read. */
    static JSONObject book(ParentServer s, JSONObject b, JSONObject parent) {
        JSONObject o = new JSONObject(true);
        int id = b.getIntValue("bookId");
        o.put("bookId", id);
        o.put("bookName", b.getString("bookName"));
        o.put("author", b.getString("author"));
        o.put("bookAuthor", b.getString("author"));
        o.put("coverUrl", cover(s, b));
        o.put("imgUrl", cover(s, b));
        JSONObject cat = s.find("categories", "categoryId", b.getIntValue("categoryId"));
        o.put("categoryName", cat == null ? "" : cat.getString("categoryName"));
        o.put("readingAbility", "L" + b.getIntValue("level"));
        o.put("coin", b.getIntValue("coin"));
        o.put("price", b.getString("price"));
        o.put("wordNum", wordNum(b));
        o.put("introduction", b.getString("introduction"));
        o.put("press", b.getString("press"));
        o.put("publicationDate", b.getString("publicationDate"));
        o.put("isExist", b.getIntValue("isExist"));
        o.put("media", 1);
        o.put("fileFormat", "epub");
        o.put("beReadingPeopleNum", b.getIntValue("readers"));
        List<String> dans = new ArrayList<>();
        for (JSONObject dan : s.all("bookDans")) {
            if (dan.getJSONArray("bookIds").contains(id)) {
                dans.add(dan.getString("name"));
            }
        }
        o.put("bookDanName", String.join(",", dans));
        Set<Integer> commenters = new HashSet<>();
        for (JSONObject post : CircleApi.posts(s, 4)) {
            if (post.getIntValue("bookId") == id) {
                commenters.add(post.getIntValue("userId"));
            }
        }
        o.put("commentUserNum", commenters.size());
        if (parent != null) {
            o.putAll(ShelfApi.fileInfo(s, b, parent));
            JSONObject shelf = ShelfApi.shelfEntry(parent, id);
            o.put("isOnShelf", shelf == null ? 0 : 1);
            o.put("groupName", shelf == null ? "" : shelf.getString("groupName"));
            o.put("lastUpdateTime", shelf == null ? "" : shelf.getString("time"));
        }
        return o;
    }

    /** Book comments (type-4 posts) of a book as BookCommentBeans: pinned first, then by likes (orderType 2) or newest. */
    private static List<JSONObject> comments(ParentServer s, ParentServer.Req r, int bookId, int orderType) {
        List<JSONObject> posts = new ArrayList<>();
        for (JSONObject post : CircleApi.posts(s, 4)) {
            if (post.getIntValue("bookId") == bookId) {
                posts.add(post);
            }
        }
        posts.sort((a, b) -> a.getIntValue("top") != b.getIntValue("top") ? b.getIntValue("top") - a.getIntValue("top")
                : orderType == 2 && likes(a) != likes(b) ? likes(b) - likes(a)
                : Long.compare(b.getLongValue("time"), a.getLongValue("time")));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject post : posts) {
            JSONObject who = s.person(post.getIntValue("userId"));
            JSONObject c = new JSONObject(true);
            c.put("id", post.getIntValue("postId"));
            c.put("content", post.getString("commentContent"));
            c.put("rating", post.getIntValue("star"));
            c.put("retime", ParentServer.fmt(post.getLongValue("time")));
            c.put("top", post.getIntValue("top"));
            c.put("refined", post.getIntValue("refined"));
            c.put("userId", post.getIntValue("userId"));
            c.put("realName", s.nameOf(who));
            c.put("nickName", s.nameOf(who));
            c.put("headImgUrl", s.headOf(who));
            c.put("roleId", s.roleOf(who));
            c.put("likeCount", likes(post));
            c.put("hasOwnLike", ParentServer.arr(post, "likes").contains(r.uid()) ? 1 : 0);
            c.put("commentCount", ParentServer.arr(post, "comments").size());
            rows.add(c);
        }
        return rows;
    }

    private static int likes(JSONObject post) {
        return ParentServer.arr(post, "likes").size();
    }

    static List<Integer> intList(String csv) {
        List<Integer> list = new ArrayList<>();
        for (String part : csv.split(",")) {
            if (ParentServer.num(part, 0) != 0) {
                list.add(ParentServer.num(part, 0));
            }
        }
        return list;
    }
}
