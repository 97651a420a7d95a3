// Replacement backend (stand-in for the app's server): system and homework messages, and the rest - start page,
// banners, feedback and the daily activity ping.
package com.ralrato.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class MessageApi {

    static void register(ParentServer s) {
        s.on("bulletin/getSystemMessageList", r -> ParentServer.page(r, beans(s, r.parent, 1)));
        s.on("bulletin/getHomeworkMessageList", r -> ParentServer.page(r, beans(s, r.parent, 2)));
        s.on("bulletin/setMessageRead", r -> {
            JSONArray read = ParentServer.arr(bulletin(s, r), "readBy");
            if (!read.contains(r.uid())) {
                read.add(r.uid());
            }
            return null;
        });
        s.on("bulletin/deleteMessage", r -> {
            ParentServer.arr(bulletin(s, r), "deletedBy").add(r.uid());
            return null;
        });

        s.open("startpage/startPageGet", r -> {
            long now = System.currentTimeMillis();
            for (JSONObject ad : s.all("startPages")) {
                if (ad.getString("platform").equals(r.s("platform")) && ad.getLongValue("start") <= now && now <= ad.getLongValue("end")) {
                    JSONObject o = new JSONObject(true);
                    o.put("startPageId", ad.getIntValue("startPageId"));
                    o.put("title", ad.getString("title"));
                    o.put("url", s.url(ad.getString("url")));
                    o.put("coverUrl", s.url("img/ad" + ad.getIntValue("startPageId") + ".png"));
                    o.put("startTime", ParentServer.fmt(ad.getLongValue("start")));
                    o.put("endTime", ParentServer.fmt(ad.getLongValue("end")));
                    o.put("type", ad.getIntValue("type"));
                    o.put("platform", ad.getString("platform"));
                    o.put("typeId", ad.getIntValue("typeId"));
                    return o;
                }
            }
            return new JSONObject();
        });
        s.on("banner/get", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject b : s.all("banners")) {
                if (b.getString("platform").equals(r.s("platform"))) {
                    JSONObject o = new JSONObject(true);
                    o.put("title", b.getString("title"));
                    o.put("url", s.url(b.getString("url")));
                    o.put("type", b.getIntValue("type"));
                    o.put("typeId", b.getIntValue("typeId"));
                    o.put("cover", s.url("img/banner" + b.getIntValue("bannerId") + ".png"));
                    list.add(o);
                }
            }
            return list;
        });
        ParentServer.Route feedback = r -> {
            if (r.s("content").isEmpty()) {
                throw ParentServer.fail("请填写反馈内容");
            }
            JSONObject f = new JSONObject(true);
            f.put("userId", r.uid());
            f.put("content", r.s("content"));
            f.put("type", r.i("type"));
            f.put("sourceType", r.i("sourceType"));
            f.put("time", System.currentTimeMillis());
            s.arr("feedbacks").add(f);
            return null;
        };
        s.on("personal/userFeedback", feedback);
        s.on("feedback/userFeedback", feedback);
        s.on("active", r -> {
            JSONObject a = new JSONObject(true);
            a.put("userId", r.uid());
            a.put("token", r.s("token"));
            a.put("timeList", r.s("timeList"));
            a.put("time", System.currentTimeMillis());
            s.actives.add(a);
            return null;
        });
    }

    /** The bulletins a parent sees: system ones (type 1), and homework ones (type 2) of the children's classes. */
    private static List<JSONObject> visible(ParentServer s, JSONObject parent, int type) {
        Set<Integer> classes = new HashSet<>();
        for (JSONObject st : s.children(parent)) {
            classes.add(st.getIntValue("classId"));
        }
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject b : s.all("bulletins")) {
            if ((type == 0 || b.getIntValue("type") == type) && (b.getIntValue("type") == 1 || classes.contains(b.getIntValue("classId")))
                    && !ParentServer.arr(b, "deletedBy").contains(parent.getIntValue("userId"))) {
                list.add(b);
            }
        }
        list.sort((a, b) -> Long.compare(b.getLongValue("time"), a.getLongValue("time")));
        return list;
    }

    static int unread(ParentServer s, JSONObject parent) {
        int n = 0;
        for (JSONObject b : visible(s, parent, 0)) {
            n += ParentServer.arr(b, "readBy").contains(parent.getIntValue("userId")) ? 0 : 1;
        }
        return n;
    }

    private static JSONObject bulletin(ParentServer s, ParentServer.Req r) {
        for (JSONObject b : visible(s, r.parent, 0)) {
            if (b.getIntValue("bulletinId") == r.i("bulletinId")) {
                return b;
            }
        }
        throw ParentServer.fail("消息不存在或已删除");
    }

    private static List<JSONObject> beans(ParentServer s, JSONObject parent, int type) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject b : visible(s, parent, type)) {
            JSONObject o = new JSONObject(true);
            o.put("bulletinId", b.getIntValue("bulletinId"));
            o.put("id", b.getIntValue("bulletinId"));
            o.put("title", b.getString("title"));
            o.put("content", b.getString("content"));
            o.put("name", b.getString("name"));
            o.put("time", ParentServer.fmt(b.getLongValue("time")));
            o.put("createtime", ParentServer.fmt(b.getLongValue("time")));
            o.put("isReading", ParentServer.arr(b, "readBy").contains(parent.getIntValue("userId")) ? 1 : 0);
            o.put("imgUrl", s.url("img/bulletin" + b.getIntValue("bulletinId") + ".png"));
            o.put("nameUrl", b.getBooleanValue("voice") ? s.url("audio/bulletin" + b.getIntValue("bulletinId") + ".wav") : "");
            rows.add(o);
        }
        return rows;
    }
}
