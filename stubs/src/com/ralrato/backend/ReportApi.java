// Replacement backend (stand-in for the app's server): reading reports and weekly summaries computed from the
// reading logs, the class's reading tasks, notes, and the guided-reading courses with their evaluations.
package com.ralrato.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Registers the report, task, note and course-evaluation routes, and all of them read the server's
 * shared collections. Reading figures come from logs(), which sorts a student's reading logs
 * newest first. latest() relies on that order to keep each book's newest log, and minutes, books,
 * finished and history build on it. A task's state comes from doneAt compared with the task's
 * start and end. Each user may leave one evaluation per lesson and may edit it once. Seed
 * evaluation pictures are put into the upload store while register runs, so they can be served
 * only after it.
 */
class ReportApi {

    private static final String[] STATES = {"notBegun", "unFinished", "done", "supplementary", "ongoing"};

    static void register(ParentServer s) {
        ParentServer.Route home = r -> {
            JSONObject st = s.student(r, "stuUserId");
            int id = st.getIntValue("studentId");
            JSONObject o = new JSONObject(true);
            o.put("paperId", st.getIntValue("paperId"));
            o.put("headImgUrl", s.headOf(st));
            o.put("realName", st.getString("realName"));
            o.put("testScore", st.containsKey("testScore") ? st.getIntValue("testScore") : -1);
            o.put("title", AccountApi.studentBean(s, st, r.parent).getString("title"));
            o.put("unreadMsgCount", MessageApi.unread(s, r.parent));
            JSONObject week = new JSONObject(true);
            week.put("summaryId", id);
            week.put("readingTime", minutes(s, id, 6));
            week.put("bookNum", books(s, id, 6).size());
            o.put("weeklySummary", week);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject t : tasks(s, st)) {
                JSONObject task = taskBean(s, t, st);
                task.put("status", STATES[state(s, t, st)]);
                rows.add(task);
            }
            JSONObject work = new JSONObject(true);
            work.put("total", rows.size());
            work.put("rows", rows);
            o.put("homeWork", work);
            return o;
        };
        s.on("v2/report/getReportHomePageInfo", home);
        s.on("report/getReportHomePageInfo", home);
        s.on("report/getReportHomePageInfoV1", home);
        s.on("report/getWeeklyReadingReportData", r -> {
            int id = s.student(r, "stuUserId").getIntValue("studentId");
            List<String> keys = new ArrayList<>();
            List<Integer> daily = new ArrayList<>();
            int run = 0, best = 0;
            for (int day = 6; day >= 0; day--) {
                keys.add(new SimpleDateFormat("MM-dd").format(new Date(System.currentTimeMillis() - day * ParentServer.DAY)));
                int m = 0;
                for (JSONObject log : logs(s, id)) {
                    m += ParentServer.daysAgo(log.getLongValue("time")) == day ? log.getIntValue("minutes") : 0;
                }
                daily.add(m * 60000); // in ms: the app turns each day into minutes
                run = m > 0 ? run + 1 : 0;
                best = Math.max(best, run);
            }
            JSONObject o = new JSONObject(true);
            o.put("totalReadingTimeInWeek", minutes(s, id, 6));
            o.put("maxContinuousReadingDays", best);
            o.put("haveBeenReadBooksNum", finished(s, id).size());
            o.put("arrEverydayKeyInWeek", keys);
            o.put("arrEverydayReadingTimeInWeek", daily);
            List<JSONObject> recent = history(s, r.parent, id);
            o.put("recentReadingBooksList", recent.subList(0, Math.min(5, recent.size())));
            return o;
        });
        s.on("report/getSummaryDetail", r -> {
            JSONObject st = s.find("students", "studentId", r.i("summaryId"));
            if (!s.isChildOf(st, r.parent)) {
                throw ParentServer.fail("没有这份阅读周报");
            }
            int id = st.getIntValue("studentId"), mins = minutes(s, id, 6), fewer = 0;
            List<JSONObject> all = s.all("students");
            for (JSONObject other : all) {
                fewer += minutes(s, other.getIntValue("studentId"), 6) < mins ? 1 : 0;
            }
            String idiom = "";
            for (JSONObject i : s.all("idioms")) {
                idiom = mins >= i.getIntValue("min") ? i.getString("text") : idiom;
            }
            SimpleDateFormat day = new SimpleDateFormat("MM.dd");
            JSONObject o = new JSONObject(true);
            o.put("bookNum", books(s, id, 6).size());
            o.put("readingTime", mins);
            o.put("globalRate", all.size() < 2 ? 100 : fewer * 100 / (all.size() - 1));
            o.put("timeRange", day.format(new Date(System.currentTimeMillis() - 6 * ParentServer.DAY)) + "-" + day.format(new Date()));
            o.put("headImgUrl", s.headOf(st));
            o.put("idiom", idiom);
            return o;
        });
        s.on("report/getPracticeList", r -> doing(s, r, r.i("isEnd") == 1));
        s.on("report/getOngoingList", r -> doing(s, r, false));
        s.on("report/getCompletedList", r -> doing(s, r, true));
        s.on("report/getStuNotesListByBookId", r -> {
            JSONObject st = s.student(r, "stuUserId");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject n : notes(s, st.getIntValue("studentId"), r.i("bookId"))) {
                if (r.i("onlyNotes") != 1 || !n.getString("noteContent").isEmpty()) {
                    rows.add(noteBean(s, n));
                }
            }
            JSONObject o = new JSONObject(true);
            o.put("total", rows.size());
            o.put("rows", rows);
            return o;
        });
        s.on("report/getReadingBooksHistoryList", r ->
                ParentServer.page(r, history(s, r.parent, s.student(r, "stuUserId").getIntValue("studentId"))));

        // the seed evaluations' pictures lie in the upload space, as the app's uploads do
        for (JSONObject c : s.all("lessonComments")) {
            for (Object rel : ParentServer.arr(c, "picUrl")) {
                if (((String) rel).startsWith("up/")) {
                    s.uploads.put(((String) rel).substring(3), pngOf((String) rel));
                }
            }
        }
        s.on("masterpiece/getPlanDetail", r -> {
            JSONObject plan = s.need("plans", "lessonPlanId", r.i("lessonPlanId"), "没有这个课程");
            JSONObject b = s.find("books", "bookId", plan.getIntValue("bookId"));
            JSONObject d = new JSONObject(true);
            for (String key : new String[]{"tag", "teacherName", "teacherIntroduction", "lessonIntroduction", "grades", "cValues"}) {
                d.put(key, plan.get(key));
            }
            d.put("author", b.getString("author"));
            d.put("bookName", b.getString("bookName"));
            d.put("bookId", b.getIntValue("bookId"));
            d.put("coverKey", StoreApi.cover(s, b));
            d.put("teacherHeadImg", s.url(plan.getString("teacherHeadImg")));
            d.put("lesson_video", s.url(plan.getString("lessonVideo")));
            d.put("end_video", s.url(plan.getString("endVideo")));
            JSONArray material = new JSONArray();
            for (JSONObject l : ParentServer.objs(plan.getJSONArray("lessons"))) {
                JSONObject m = new JSONObject(true);
                m.put("lessonDetailId", l.getIntValue("lessonDetailId"));
                m.put("round", l.getIntValue("round"));
                m.put("lessonVideo", s.url(l.getString("lessonVideo")));
                m.put("endVideo", s.url(l.getString("endVideo")));
                m.put("readingActivity", l.getString("readingActivity"));
                material.add(m);
            }
            JSONObject o = new JSONObject(true);
            o.put("planDetail", d);
            o.put("material", material);
            return o;
        });
        s.on("masterpiece/commentLessonEntrance", r -> {
            JSONObject mine = mine(s, r, r.i("lessonId"));
            return mine == null ? new JSONObject() : evalBean(s, mine);
        });
        s.on("masterpiece/getCommentsStatistics", r -> {
            int[] count = new int[4], poorMidGood = new int[3];
            double[] stars = new double[4];
            for (JSONObject c : evaluations(s, r.i("lessonId"))) {
                int role = s.roleOf(s.person(c.getIntValue("userId"))), star = c.getIntValue("star");
                count[0]++;
                count[role]++;
                stars[0] += star;
                stars[role] += star;
                poorMidGood[star <= 2 ? 0 : star == 3 ? 1 : 2]++;
            }
            JSONObject o = new JSONObject(true);
            o.put("total", count[0]);
            o.put("avgStar", avg(stars[0], count[0]));
            o.put("studentsCount", count[1]);
            o.put("parentsCount", count[2]);
            o.put("teachersCount", count[3]);
            o.put("studentsStar", avg(stars[1], count[1]));
            o.put("parentsStar", avg(stars[2], count[2]));
            o.put("teachersStar", avg(stars[3], count[3]));
            o.put("haveCommented", mine(s, r, r.i("lessonId")) != null);
            o.put("poorCount", poorMidGood[0]);
            o.put("mediumCount", poorMidGood[1]);
            o.put("praiseCount", poorMidGood[2]);
            o.put("praiseRate", count[0] == 0 ? 0 : poorMidGood[2] / (double) count[0]);
            return o;
        });
        s.on("masterpiece/getLessonComments", r -> {
            List<JSONObject> rows = new ArrayList<>();
            String filter = r.s("filter");
            for (JSONObject c : evaluations(s, r.i("lessonId"))) {
                int role = s.roleOf(s.person(c.getIntValue("userId"))), star = c.getIntValue("star");
                if (filter.isEmpty() || filter.equals("all") || filter.equals("studentComments") && role == 1
                        || filter.equals("parentComments") && role == 2 || filter.equals("teacherComments") && role == 3
                        || filter.equals("goodComments") && star >= 4 || filter.equals("mediumComments") && star == 3
                        || filter.equals("poorComments") && star <= 2) {
                    rows.add(evalBean(s, c));
                }
            }
            return ParentServer.page(r, rows);
        });
        s.on("masterpiece/addLessonComment", r -> {
            if (lesson(s, r.i("lessonId")) == null) {
                throw ParentServer.fail("没有这节课");
            }
            if (mine(s, r, r.i("lessonId")) != null) {
                throw ParentServer.fail("你已经评价过这节课了");
            }
            JSONObject c = new JSONObject(true);
            c.put("lessonCommentId", s.newId());
            c.put("lessonId", r.i("lessonId"));
            c.put("userId", r.uid());
            c.put("time", System.currentTimeMillis());
            c.put("hasUpdate", false);
            fill(s, r, c);
            s.arr("lessonComments").add(c);
            return null;
        });
        s.on("masterpiece/updateLessonComment", r -> {
            JSONObject c = s.find("lessonComments", "lessonCommentId", r.i("lessonCommentId"));
            if (c == null || c.getIntValue("userId") != r.uid()) {
                throw ParentServer.fail("没有这条评价");
            }
            if (c.getBooleanValue("hasUpdate")) {
                throw ParentServer.fail("每条评价只能修改1次");
            }
            fill(s, r, c);
            c.put("hasUpdate", true);
            c.put("time", System.currentTimeMillis());
            return null;
        });
        s.on("masterpiece/deleteQiniuSrc", r -> {
            for (String key : r.s("keys").split(",")) {
                s.uploads.remove(key(s, key));
            }
            return null;
        });
    }

    /** The student's started tasks still going (or over), with the count completed: TaskDetailsBean / TaskDoingListBean. */
    private static JSONObject doing(ParentServer s, ParentServer.Req r, boolean ended) {
        JSONObject st = s.student(r, "stuUserId");
        List<JSONObject> rows = new ArrayList<>();
        int completed = 0;
        for (JSONObject t : tasks(s, st)) {
            int state = state(s, t, st);
            completed += state == 2 || state == 3 ? 1 : 0;
            if (state != 0 && ended == (state >= 1 && state <= 3)) {
                rows.add(taskBean(s, t, st));
            }
        }
        JSONObject page = ParentServer.page(r, rows);
        page.put("completedCount", completed);
        return page;
    }

    // ---------------------------------------------------------------- reading logs

    static List<JSONObject> logs(ParentServer s, int studentId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject log : s.all("readLogs")) {
            if (log.getIntValue("studentId") == studentId) {
                list.add(log);
            }
        }
        list.sort((a, b) -> Long.compare(b.getLongValue("time"), a.getLongValue("time")));
        return list;
    }

    /** Latest log per book, most recently read first. */
    static Map<Integer, JSONObject> latest(ParentServer s, int studentId) {
        Map<Integer, JSONObject> map = new LinkedHashMap<>();
        for (JSONObject log : logs(s, studentId)) {
            map.putIfAbsent(log.getIntValue("bookId"), log);
        }
        return map;
    }

    /** Minutes read in the last days+1 calendar days. */
    static int minutes(ParentServer s, int studentId, int days) {
        int m = 0;
        for (JSONObject log : logs(s, studentId)) {
            m += ParentServer.daysAgo(log.getLongValue("time")) <= days ? log.getIntValue("minutes") : 0;
        }
        return m;
    }

    static Set<Integer> books(ParentServer s, int studentId, int days) {
        Set<Integer> set = new HashSet<>();
        for (JSONObject log : logs(s, studentId)) {
            if (ParentServer.daysAgo(log.getLongValue("time")) <= days) {
                set.add(log.getIntValue("bookId"));
            }
        }
        return set;
    }

    static List<Integer> finished(ParentServer s, int studentId) {
        List<Integer> list = new ArrayList<>();
        for (JSONObject log : latest(s, studentId).values()) {
            if (log.getDoubleValue("percent") >= 100) {
                list.add(log.getIntValue("bookId"));
            }
        }
        return list;
    }

    static int readingDays(ParentServer s, int studentId) {
        Set<Integer> days = new HashSet<>();
        for (JSONObject log : logs(s, studentId)) {
            days.add(ParentServer.daysAgo(log.getLongValue("time")));
        }
        return days.size();
    }

    /** A book with the student's progress: percent, minutes read, last reading time. */
    static JSONObject readBook(ParentServer s, JSONObject parent, int studentId, int bookId) {
        JSONObject b = StoreApi.book(s, s.find("books", "bookId", bookId), parent);
        int mins = 0;
        JSONObject last = null;
        for (JSONObject log : logs(s, studentId)) {
            if (log.getIntValue("bookId") == bookId) {
                mins += log.getIntValue("minutes");
                last = last == null ? log : last;
            }
        }
        b.put("percent", last == null ? 0 : last.getDoubleValue("percent"));
        b.put("progress", last == null ? 0 : last.getDoubleValue("percent"));
        b.put("readingTime", mins * 60000L);
        b.put("duration", mins * 60000L);
        b.put("lastReadingTime", last == null ? 0 : last.getLongValue("time"));
        b.put("lastTime", last == null ? 0 : last.getLongValue("time"));
        b.put("readSpeed", mins == 0 ? 0 : (int) (b.getIntValue("wordNum") * b.getDoubleValue("percent") / 100 / mins));
        return b;
    }

    static List<JSONObject> history(ParentServer s, JSONObject parent, int studentId) {
        List<JSONObject> list = new ArrayList<>();
        for (int bookId : latest(s, studentId).keySet()) {
            list.add(readBook(s, parent, studentId, bookId));
        }
        return list;
    }

    // ---------------------------------------------------------------- tasks and notes

    static List<JSONObject> tasks(ParentServer s, JSONObject st) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject t : s.all("tasks")) {
            if (t.getIntValue("classId") == st.getIntValue("classId")) {
                list.add(t);
            }
        }
        list.sort((a, b) -> Long.compare(b.getLongValue("start"), a.getLongValue("start")));
        return list;
    }

    static JSONObject record(ParentServer s, JSONObject t, int studentId) {
        for (JSONObject rec : s.all("taskRecords")) {
            if (rec.getIntValue("batchId") == t.getIntValue("batchId") && rec.getIntValue("studentId") == studentId) {
                return rec;
            }
        }
        return new JSONObject();
    }

    /** When the student completed the task (0 = not yet): read to the end, recorded, or the course finished. */
    private static long doneAt(ParentServer s, JSONObject t, int studentId) {
        JSONObject rec = record(s, t, studentId);
        long at = 0;
        if (t.getIntValue("type") == 2) {
            for (JSONObject log : logs(s, studentId)) {
                if (log.getIntValue("bookId") == t.getIntValue("bookId") && log.getDoubleValue("percent") >= 100
                        && log.getLongValue("time") >= t.getLongValue("start")) {
                    at = at == 0 ? log.getLongValue("time") : Math.min(at, log.getLongValue("time"));
                }
            }
        } else if (t.getIntValue("type") == 1) {
            for (JSONObject rc : ParentServer.objs(ParentServer.arr(rec, "records"))) {
                at = Math.max(at, rc.getLongValue("time"));
            }
        } else if (rec.getDoubleValue("progress") >= 100) {
            at = rec.getLongValue("time");
        }
        return at;
    }

    /** 0 not begun, 1 unfinished, 2 done, 3 handed in late, 4 ongoing. */
    static int state(ParentServer s, JSONObject t, JSONObject st) {
        long done = doneAt(s, t, st.getIntValue("studentId")), now = System.currentTimeMillis();
        if (done != 0) {
            return done > t.getLongValue("end") ? 3 : 2;
        }
        return now < t.getLongValue("start") ? 0 : now > t.getLongValue("end") ? 1 : 4;
    }

    static JSONObject taskBean(ParentServer s, JSONObject t, JSONObject st) {
        int id = st.getIntValue("studentId");
        JSONObject b = s.find("books", "bookId", t.getIntValue("bookId"));
        JSONObject rec = record(s, t, id);
        JSONObject o = new JSONObject(true);
        for (String key : new String[]{"batchId", "classId", "type", "lessonName", "times", "publisherName", "lessonPlanId",
                "planId", "lessonId", "lessonDetailId", "round"}) {
            if (t.containsKey(key)) {
                o.put(key, t.get(key));
            }
        }
        o.put("name", t.getString("lessonName"));
        o.put("studentId", id);
        o.put("bookId", b.getIntValue("bookId"));
        o.put("bookName", b.getString("bookName"));
        o.put("bookAuthor", b.getString("author"));
        o.put("coverUrl", StoreApi.cover(s, b));
        o.put("coverKey", StoreApi.cover(s, b));
        o.put("wordNum", StoreApi.wordNum(b));
        o.put("startTime", ParentServer.fmt(t.getLongValue("start")));
        o.put("endTime", ParentServer.fmt(t.getLongValue("end")));
        SimpleDateFormat day = new SimpleDateFormat("MM.dd");
        o.put("readTimeRange", day.format(new Date(t.getLongValue("start"))) + "-" + day.format(new Date(t.getLongValue("end"))));
        o.put("time", o.getString("readTimeRange"));
        o.put("status", state(s, t, st));
        int finished = 0, total = 0;
        for (JSONObject mate : s.all("students")) {
            if (mate.getIntValue("classId") == t.getIntValue("classId")) {
                total++;
                finished += doneAt(s, t, mate.getIntValue("studentId")) != 0 ? 1 : 0;
            }
        }
        o.put("finishedCount", finished);
        o.put("totalStuNumInClass", total);
        JSONArray plays = new JSONArray();
        for (JSONObject rc : ParentServer.objs(ParentServer.arr(rec, "records"))) {
            JSONObject p = new JSONObject(true);
            int secs = rc.getIntValue("seconds");
            p.put("recordId", rc.getIntValue("recordId"));
            p.put("name", rc.getString("name"));
            p.put("recordUrl", s.url("audio/rec" + rc.getIntValue("recordId") + ".wav"));
            p.put("star", rc.getIntValue("star"));
            p.put("stuLikeCount", rc.getIntValue("stuLikeCount"));
            p.put("teaLike", rc.getIntValue("teaLike"));
            p.put("createTime", rc.getLongValue("time"));
            p.put("time", secs * 1000L);
            p.put("minutes", String.format("%02d", secs / 60));
            p.put("seconds", String.format("%02d", secs % 60));
            plays.add(p);
        }
        o.put("recordList", plays);
        o.put("readAloudRecordList", plays);
        int notes = 0, quotes = 0;
        for (JSONObject n : notes(s, id, b.getIntValue("bookId"))) {
            notes += n.getString("noteContent").isEmpty() ? 0 : 1;
            quotes += n.getString("noteContent").isEmpty() ? 1 : 0;
        }
        o.put("notesNum", notes);
        o.put("quotesNum", quotes);
        if (t.getIntValue("type") == 2) {
            JSONObject read = readBook(s, null, id, b.getIntValue("bookId"));
            int right = rec.getIntValue("rightNum"), all = rec.getIntValue("totalNum"), rate = all == 0 ? 0 : right * 100 / all;
            for (String key : new String[]{"progress", "readSpeed", "duration"}) {
                o.put(key, read.get(key));
            }
            for (JSONObject x : new JSONObject[]{o, read}) {
                x.put("rightNum", right);
                x.put("totalNum", all);
                x.put("rate", rate);
                x.put("isPass", all != 0 && rate >= 60);
            }
            o.put("readRecordList", new JSONArray(java.util.Collections.<Object>singletonList(read)));
        } else {
            o.put("progress", rec.getDoubleValue("progress"));
            o.put("testProgress", rec.getDoubleValue("testProgress"));
            o.put("topicProgress", rec.getDoubleValue("topicProgress"));
            o.put("readRecordList", new JSONArray());
        }
        return o;
    }

    static List<JSONObject> notes(ParentServer s, int studentId, int bookId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject n : s.all("notes")) {
            if (n.getIntValue("studentId") == studentId && (bookId == 0 || n.getIntValue("bookId") == bookId)) {
                list.add(n);
            }
        }
        return list;
    }

    static JSONObject noteBean(ParentServer s, JSONObject n) {
        JSONObject b = s.find("books", "bookId", n.getIntValue("bookId"));
        JSONObject st = s.person(n.getIntValue("studentId"));
        JSONObject o = new JSONObject(true);
        for (String key : new String[]{"noteId", "bookId", "chapterName", "chapterIndex", "quoteContent", "noteContent", "shareToCircle"}) {
            o.put(key, n.get(key));
        }
        o.put("chapterId", "ch" + (n.getIntValue("chapterIndex") + 1));
        o.put("uniqueId", "note-" + n.getIntValue("noteId"));
        o.put("createTime", n.getLongValue("time"));
        o.put("userId", n.getIntValue("studentId"));
        o.put("realName", s.nameOf(st));
        o.put("headImgUrl", s.headOf(st));
        o.put("bookName", b.getString("bookName"));
        o.put("bookAuthor", b.getString("author"));
        o.put("coverUrl", StoreApi.cover(s, b));
        o.put("bookUrl", "");
        o.put("voiceNoteUrl", "");
        o.put("quoteStart", 0);
        o.put("quoteEnd", n.getString("quoteContent").length());
        return o;
    }

    // ---------------------------------------------------------------- courses

    static JSONObject lesson(ParentServer s, int lessonId) {
        for (JSONObject plan : s.all("plans")) {
            for (JSONObject l : ParentServer.objs(plan.getJSONArray("lessons"))) {
                if (l.getIntValue("lessonId") == lessonId) {
                    return l;
                }
            }
        }
        return null;
    }

    private static List<JSONObject> evaluations(ParentServer s, int lessonId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : s.all("lessonComments")) {
            if (c.getIntValue("lessonId") == lessonId) {
                list.add(c);
            }
        }
        list.sort((a, b) -> Long.compare(b.getLongValue("time"), a.getLongValue("time")));
        return list;
    }

    private static JSONObject mine(ParentServer s, ParentServer.Req r, int lessonId) {
        for (JSONObject c : evaluations(s, lessonId)) {
            if (c.getIntValue("userId") == r.uid()) {
                return c;
            }
        }
        return null;
    }

    private static byte[] pngOf(String name) {
        try {
            return ParentServer.png(name);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static double avg(double sum, int n) {
        return n == 0 ? 0 : Math.round(sum * 10 / n) / 10.0;
    }

    /** An uploaded key from a key or from its URL on this server. */
    private static String key(ParentServer s, String keyOrUrl) {
        String prefix = s.baseUrl() + "files/up/";
        return keyOrUrl.startsWith(prefix) ? keyOrUrl.substring(prefix.length()) : keyOrUrl.trim();
    }

    private static void fill(ParentServer s, ParentServer.Req r, JSONObject c) {
        if (r.s("content").length() < 15) {
            throw ParentServer.fail("评价内容不能少于15个字");
        }
        if (r.i("star") < 1 || r.i("star") > 5) {
            throw ParentServer.fail("请给课程打分");
        }
        JSONArray pics = new JSONArray();
        for (String k : r.s("picUrl").split(",")) {
            if (!k.trim().isEmpty() && pics.size() < 3) {
                pics.add(k.startsWith(s.baseUrl() + "files/") ? k.substring(s.baseUrl().length() + 6) : "up/" + key(s, k));
            }
        }
        c.put("content", r.s("content"));
        c.put("star", r.i("star"));
        c.put("picUrl", pics);
    }

    private static JSONObject evalBean(ParentServer s, JSONObject c) {
        JSONObject who = s.person(c.getIntValue("userId"));
        JSONObject l = lesson(s, c.getIntValue("lessonId"));
        JSONObject o = new JSONObject(true);
        o.put("lessonCommentId", c.getIntValue("lessonCommentId"));
        o.put("userId", c.getIntValue("userId"));
        o.put("nameDisplay", s.nameOf(who));
        o.put("content", c.getString("content"));
        o.put("star", c.getIntValue("star"));
        o.put("commentTime", c.getLongValue("time"));
        o.put("openTime", l == null ? 0 : l.getLongValue("open"));
        o.put("hasUpdate", c.getBooleanValue("hasUpdate"));
        List<String> pics = new ArrayList<>();
        for (Object rel : ParentServer.arr(c, "picUrl")) {
            pics.add(s.url((String) rel));
        }
        o.put("picUrl", pics);
        return o;
    }
}
