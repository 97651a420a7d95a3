// Replacement backend (stand-in for the app's server): a child's profile and avatar (with the upload token of the
// storage stand-in), reading controls, reading time, the book and app black lists.
package com.ralrato.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

class ChildApi {

    static void register(ParentServer s) {
        ParentServer.Route controlList = r -> {
            JSONObject st = s.child(r);
            JSONObject o = new JSONObject(true);
            o.put("isNewVersion", st.getIntValue("isNewVersion"));
            o.put("controlList", copy(s, st, "controls", "controlTemplate"));
            return o;
        };
        ParentServer.Route saveControl = r -> {
            control(s, r, r.i("accessId")).put("status", r.i("status") == 1 ? 1 : 0);
            return null;
        };
        s.on("accessControl/getControlList", controlList);
        s.on("personal/getAccessControlList", controlList);
        s.on("accessControl/saveControl", saveControl);
        s.on("personal/saveAccessControl", saveControl);
        s.on("accessControl/updateBrightness", r -> {
            control(s, r, 7).put("brightness", Math.max(0, Math.min(300, r.i("brightness"))));
            return null;
        });
        s.on("accessControl/updateAppointedTime", r -> {
            JSONObject time = null;
            for (JSONObject c : ParentServer.objs(copy(s, s.child(r), "controls", "controlTemplate"))) {
                time = time == null && c.containsKey("readingTime") ? c : time;
            }
            if (r.i("type") == 1) {
                if (r.i("readingTime") <= 0) {
                    throw ParentServer.fail("请选择每天的阅读时长");
                }
                time.put("readingTime", r.i("readingTime"));
            } else {
                String from = r.s("startTime"), to = r.s("endTime");
                if (!from.matches("\\d\\d:\\d\\d") || !to.matches("\\d\\d:\\d\\d") || from.compareTo(to) >= 0) {
                    throw ParentServer.fail("结束时间要晚于开始时间");
                }
                time.put("startTime", from);
                time.put("endTime", to);
            }
            return null;
        });
        s.on("accessControl/getAppList", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject app : ParentServer.objs(copy(s, s.child(r), "apps", "appTemplate"))) {
                JSONObject o = app.clone();
                o.put("imgUrl", s.url("img/app" + app.getIntValue("appId") + ".png"));
                list.add(o);
            }
            return list;
        });
        s.on("accessControl/updateBlackApp", r -> {
            for (JSONObject app : ParentServer.objs(copy(s, s.child(r), "apps", "appTemplate"))) {
                if (app.getIntValue("appId") == r.i("appId")) {
                    app.put("status", r.i("status") == 1 ? 1 : 0);
                    return null;
                }
            }
            throw ParentServer.fail("没有这个应用");
        });
        s.on("accessControl/getBlackBookList", r -> {
            List<JSONObject> books = new ArrayList<>();
            for (Object id : ParentServer.arr(s.child(r), "blackBooks")) {
                books.add(s.find("books", "bookId", (Integer) id));
            }
            JSONObject page = ParentServer.page(r, StoreApi.beans(s, r, books));
            page.put("index", 0);
            return page;
        });
        s.on("accessControl/deleteBlackBook", r -> {
            ParentServer.arr(s.child(r), "blackBooks").remove((Integer) r.i("bookId"));
            return null;
        });
        s.on("accessControl/addBlackBook", r -> {
            JSONArray black = ParentServer.arr(s.child(r), "blackBooks");
            List<Integer> ids = StoreApi.intList(r.s("bookIds"));
            if (ids.isEmpty()) {
                throw ParentServer.fail("请选择要加入黑名单的图书");
            }
            for (int id : ids) {
                if (s.find("books", "bookId", id) != null && !black.contains(id)) {
                    black.add(id);
                }
            }
            return null;
        });

        s.on("personal/getStudentMessage", r -> AccountApi.studentBean(s, s.child(r), r.parent));
        s.on("personal/uptoken", r -> {
            JSONObject policy = new JSONObject(true);
            policy.put("scope", r.s("bucket") + (r.s("key").isEmpty() ? "" : ":" + r.s("key")));
            policy.put("deadline", System.currentTimeMillis() / 1000 + 3600);
            // Unlike a real Qiniu upload token, whose first part is an access key and whose middle
            // part is the URL-safe Base64 of an HMAC-SHA1 signature of the encoded put policy made
            // with the secret key, this one has a fixed first part and random text in the middle.
            // It keeps Qiniu's layout and put policy (a scope of bucket or bucket:key, and a
            // deadline one hour ahead in Unix seconds) but carries no signature.
            String token = "parent:" + s.randomText(27) + ":"
                    + Base64.getUrlEncoder().encodeToString(policy.toJSONString().getBytes(ParentServer.UTF8));
            s.upTokens.put(token, r.s("key"));
            return token;
        });
        s.on("personal/saveHeadimg", r -> {
            JSONObject st = s.child(r);
            if (!s.uploads.containsKey(r.s("imgKey"))) {
                throw ParentServer.fail("头像上传失败，请重试");
            }
            st.put("headImg", "up/" + r.s("imgKey"));
            JSONObject b = AccountApi.studentBean(s, st, r.parent);
            b.put("imgUrl", s.headOf(st));
            return b;
        });
    }

    /** The child's own list (controls or apps), made from the template the first time. */
    private static JSONArray copy(ParentServer s, JSONObject st, String name, String template) {
        if (!st.containsKey(name)) {
            st.put(name, JSON.parseArray(s.arr(template).toJSONString()));
        }
        return st.getJSONArray(name);
    }

    private static JSONObject control(ParentServer s, ParentServer.Req r, int id) {
        for (JSONObject c : ParentServer.objs(copy(s, s.child(r), "controls", "controlTemplate"))) {
            if (c.getIntValue("id") == id) {
                return c;
            }
        }
        throw ParentServer.fail("没有这个管控项");
    }
}
