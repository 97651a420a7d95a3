// Replacement backend (stand-in for the app's server): SMS login, tokens, the "me" object, binding children,
// family roles and family members.
package com.ralrato.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class AccountApi {

    static void register(ParentServer s) {
        s.open("sendVerificationCode", r -> {
            String phone = r.s("userName");
            if (!phone.matches("1\\d{10}")) {
                throw ParentServer.fail("请输入正确的手机号");
            }
            s.codes.put(phone, String.format("%06d", s.random.nextInt(1000000)));
            return null;
        });
        s.open("checkVerificationCode", r -> {
            String phone = r.s("userName");
            String code = s.codes.get(phone);
            if (code == null || !code.equals(r.s("code"))) {
                throw ParentServer.fail("验证码错误，请重新输入");
            }
            s.codes.remove(phone);
            JSONObject parent = null;
            for (JSONObject p : s.all("parents")) {
                if (phone.equals(p.getString("phone"))) {
                    parent = p;
                }
            }
            if (parent == null) {
                parent = new JSONObject(true);
                parent.put("userId", s.newId());
                parent.put("phone", phone);
                parent.put("realName", "家长" + phone.substring(7));
                parent.put("coin", 0);
                s.arr("parents").add(parent);
            }
            return userInfo(s, parent, issue(s, parent));
        });
        s.open("user/login", r -> {
            throw ParentServer.fail("请使用手机验证码登录");
        });
        s.on("refreshToken", r -> userInfo(s, r.parent, issue(s, r.parent)));
        // the "me" object: a token only comes from login and refreshToken
        s.on("personal/getPersonalMessage", r -> userInfo(s, r.parent, ""));

        s.on("studentBing/bingByUserId", r -> {
            JSONObject st = s.need("students", "studentId", r.i("studentId"), "二维码无效");
            if (!r.s("randomCode").equals(st.getString("randomCode"))) {
                throw ParentServer.fail("二维码已失效，请让孩子刷新后重新扫描");
            }
            return bind(s, r, st);
        });
        s.on("studentBing/bingByUsername", r -> {
            for (JSONObject st : s.all("students")) {
                if (r.s("username").equals(st.getString("account")) || r.s("username").equals(st.getString("phone"))) {
                    if (!ParentServer.md5(st.getString("password").getBytes(ParentServer.UTF8)).equals(r.s("password").toLowerCase())) {
                        break;
                    }
                    return bind(s, r, st);
                }
            }
            throw ParentServer.fail("账号或密码错误");
        });
        s.on("studentBing/getParentRole", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject role : s.all("roles")) {
                JSONObject o = new JSONObject(true);
                o.put("role", role.getIntValue("role"));
                o.put("name", role.getString("name"));
                o.put("url", s.url("img/role" + role.getIntValue("role") + ".png"));
                list.add(o);
            }
            return list;
        });
        s.on("studentBing/saveFamilyRole", r -> {
            JSONObject st = s.need("students", "studentId", r.i("studentId"), "请先绑定孩子");
            JSONObject l = ParentServer.link(st, r.uid());
            if (l == null) {
                throw ParentServer.fail("请先绑定孩子");
            }
            if (roleName(s, r.i("role")).isEmpty()) {
                throw ParentServer.fail("请选择家庭角色");
            }
            l.put("familyRole", r.i("role"));
            if (admin(st) == null) {
                l.put("isAdmin", 1);
                l.put("status", 1);
            }
            return null;
        });
        s.on("studentBing/delFamilyRole", r -> {
            JSONObject st = s.need("students", "studentId", r.i("studentId"), "没有这个孩子");
            JSONObject l = ParentServer.link(st, r.uid());
            if (l == null) {
                throw ParentServer.fail("没有绑定这个孩子");
            }
            ParentServer.arr(st, "family").remove(l);
            promote(st);
            return null;
        });

        s.on("accessControl/getFamilyUserList", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject l : ParentServer.objs(ParentServer.arr(s.child(r), "family"))) {
                JSONObject p = s.find("parents", "userId", l.getIntValue("userId"));
                if (l.getIntValue("familyRole") == 0 || p == null) {
                    continue;
                }
                JSONObject m = new JSONObject(true);
                m.put("relationId", l.getIntValue("relationId"));
                m.put("familyRole", l.getIntValue("familyRole"));
                m.put("roleName", roleName(s, l.getIntValue("familyRole")));
                m.put("headImgUrl", s.headOf(p));
                m.put("isAdmin", l.getIntValue("isAdmin"));
                m.put("username", p.getString("phone"));
                m.put("status", l.getIntValue("status"));
                list.add(m);
            }
            return list;
        });
        s.on("accessControl/auditFamilyUser", r -> {
            for (JSONObject st : s.all("students")) {
                for (JSONObject l : ParentServer.objs(ParentServer.arr(st, "family"))) {
                    if (l.getIntValue("relationId") != r.i("relationId")) {
                        continue;
                    }
                    if (admin(st) == null || admin(st).getIntValue("userId") != r.uid() || l.getIntValue("userId") == r.uid()) {
                        throw ParentServer.fail("只有管理员可以审核或移除其他家庭成员");
                    }
                    if (r.i("isAgree") == 1) {
                        l.put("status", 1);
                    } else {
                        ParentServer.arr(st, "family").remove(l);
                    }
                    return null;
                }
            }
            throw ParentServer.fail("没有这个家庭成员");
        });
    }

    private static String issue(ParentServer s, JSONObject parent) {
        String token = s.randomText(32);
        s.tokens.put(token, parent);
        parent.put("token", token); // the latest one
        return token;
    }

    private static JSONObject bind(ParentServer s, ParentServer.Req r, JSONObject st) {
        JSONObject l = ParentServer.link(st, r.uid());
        if (l == null) {
            l = new JSONObject(true);
            l.put("relationId", s.newId());
            l.put("userId", r.uid());
            l.put("isAdmin", 0);
            l.put("status", 0);
            ParentServer.arr(st, "family").add(l);
        }
        if (l.getIntValue("status") != 1) {
            l.put("familyRole", 0);
        }
        return studentBean(s, st, r.parent);
    }

    private static JSONObject admin(JSONObject st) {
        for (JSONObject l : ParentServer.objs(ParentServer.arr(st, "family"))) {
            if (l.getIntValue("isAdmin") == 1 && l.getIntValue("status") == 1) {
                return l;
            }
        }
        return null;
    }

    /** When a child has lost its admin, the first approved member becomes admin. */
    private static void promote(JSONObject st) {
        for (JSONObject l : ParentServer.objs(ParentServer.arr(st, "family"))) {
            if (admin(st) == null && l.getIntValue("status") == 1) {
                l.put("isAdmin", 1);
            }
        }
    }

    static String roleName(ParentServer s, int role) {
        JSONObject o = s.find("roles", "role", role);
        return o == null ? "" : o.getString("name");
    }

    static JSONObject userInfo(ParentServer s, JSONObject p, String token) {
        JSONObject u = new JSONObject(true);
        u.put("userId", p.getIntValue("userId"));
        u.put("token", token);
        u.put("userName", p.getString("phone"));
        u.put("realName", p.getString("realName"));
        u.put("headImgUrl", s.headOf(p));
        u.put("sex", p.getIntValue("sex"));
        u.put("birthDate", "");
        u.put("coin", p.getIntValue("coin"));
        u.put("ticket", p.getIntValue("ticket"));
        int waiting = 0;
        JSONArray list = new JSONArray();
        for (JSONObject st : s.children(p)) {
            list.add(studentBean(s, st, p));
            JSONObject mine = ParentServer.link(st, p.getIntValue("userId"));
            for (JSONObject l : ParentServer.objs(ParentServer.arr(st, "family"))) {
                if (mine.getIntValue("isAdmin") == 1 && l.getIntValue("status") == 0 && l.getIntValue("familyRole") != 0) {
                    waiting++;
                }
            }
        }
        u.put("familyMemberRedPoint", waiting);
        u.put("orderRedPoint", PayApi.waitingOrders(s, p));
        u.put("studentList", list);
        return u;
    }

    static JSONObject studentBean(ParentServer s, JSONObject st, JSONObject parent) {
        JSONObject b = new JSONObject(true);
        b.put("studentId", st.getIntValue("studentId"));
        b.put("realName", st.getString("realName"));
        b.put("headImgUrl", s.headOf(st));
        b.put("sex", st.getIntValue("sex"));
        b.put("phone", st.getString("phone"));
        b.put("grade", st.getIntValue("grade"));
        JSONObject c = s.classOf(st);
        b.put("schoolName", c == null ? "" : c.getString("schoolName"));
        b.put("classNum", c == null ? 0 : c.getIntValue("classNum"));
        b.put("title", c == null ? "尚未加入班级" : c.getString("schoolName") + " " + c.getString("name"));
        b.put("dayNum", ReportApi.readingDays(s, st.getIntValue("studentId")));
        JSONObject l = ParentServer.link(st, parent.getIntValue("userId"));
        b.put("familyRole", l == null ? 0 : l.getIntValue("familyRole"));
        b.put("roleName", l == null ? "" : roleName(s, l.getIntValue("familyRole")));
        b.put("isAdmin", l == null ? 0 : l.getIntValue("isAdmin"));
        b.put("isHaveAdmin", admin(st) == null ? 0 : 1);
        return b;
    }
}
