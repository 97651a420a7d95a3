// Replacement backend (stand-in for the app's server): buying books with coins, the children's purchase requests
// (orders) and coin recharges. A recharge order stays unpaid until the billing side (payOrder) pays it.
package com.ralrato.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers the coin, book-order and recharge routes on the shared ParentServer, and every handler
 * reads and changes that server's collections and the requesting parent's record in place. buyBook
 * deducts coins and logs a status-1 order only the first time a parent buys a book. A child's
 * request, with parentId 0 and status 0, can be settled once through updateBookSalerOrder.
 * recharge adds a status-0 payment, and pay later sets it to 1, stamps paidTime and credits the
 * coins, so the record list shows only payments that have gone through pay.
 */
class PayApi {

    static void register(ParentServer s) {
        s.on("bookstore/buyBook", r -> {
            JSONObject b = s.need("books", "bookId", r.i("bookId"), "这本书不存在");
            int id = b.getIntValue("bookId");
            if (b.getIntValue("isExist") != 1) {
                throw ParentServer.fail("图书馆还没有这本书");
            }
            JSONArray bought = ParentServer.arr(r.parent, "bought");
            if (!bought.contains(id)) {
                int price = b.getIntValue("coin");
                if (r.parent.getIntValue("coin") < price) {
                    throw ParentServer.fail("柠檬币余额不足，请先充值");
                }
                r.parent.put("coin", r.parent.getIntValue("coin") - price);
                bought.add(id);
                JSONObject order = new JSONObject(true);
                order.put("orderId", s.newId());
                order.put("parentId", r.uid());
                order.put("bookId", id);
                order.put("coin", price);
                order.put("status", 1);
                order.put("time", System.currentTimeMillis());
                s.arr("bookOrders").add(order);
            }
            ShelfApi.put(r.parent, id);
            JSONObject o = ShelfApi.fileInfo(s, b, r.parent);
            o.put("bookId", id);
            o.put("currentCoin", r.parent.getIntValue("coin"));
            return o;
        });

        s.on("bookOrder/getBookSalerOrderList", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject order : orders(s, r.parent)) {
                if (r.s("status").isEmpty() || r.i("status") == -1 || order.getIntValue("status") == r.i("status")) {
                    rows.add(orderBean(s, order, r.parent));
                }
            }
            JSONObject page = ParentServer.page(r, rows);
            page.put("redPoint", waitingOrders(s, r.parent));
            return page;
        });
        s.on("bookOrder/getBookOrderDetail", r -> orderBean(s, order(s, r), r.parent));
        s.on("bookOrder/updateBookSalerOrder", r -> {
            JSONObject order = order(s, r);
            if (order.getIntValue("parentId") != 0 || order.getIntValue("status") != 0) {
                throw ParentServer.fail("这个订单已经处理过了");
            }
            int coin = orderBean(s, order, r.parent).getIntValue("coin");
            if (r.i("status") == 1) {
                if (r.parent.getIntValue("coin") < coin) {
                    JSONObject o = orderBean(s, order, r.parent);
                    o.put("status", 2);
                    return o;
                }
                r.parent.put("coin", r.parent.getIntValue("coin") - coin);
                JSONArray owned = ParentServer.arr(s.find("students", "studentId", order.getIntValue("studentId")), "owned");
                if (!owned.contains(order.getIntValue("bookId"))) {
                    owned.add(order.getIntValue("bookId"));
                }
            }
            order.put("status", r.i("status") == 1 ? 1 : 3);
            order.put("handledBy", r.uid());
            return orderBean(s, order, r.parent);
        });

        s.on("pay/getPayList", r -> s.arr("payList"));
        s.on("pay/recharge", r -> {
            JSONObject option = s.find("payList", "index", r.i("index"));
            if (option == null || option.getIntValue("money") != r.i("money")) {
                throw ParentServer.fail("充值金额有误，请重新选择");
            }
            if (r.i("type") != 1) {
                throw ParentServer.fail("暂时只支持微信支付");
            }
            String orderId = "R" + s.newId();
            JSONObject pay = new JSONObject(true);
            pay.put("orderId", orderId);
            pay.put("parentId", r.uid());
            pay.put("money", option.getIntValue("money"));
            pay.put("coin", option.getIntValue("totalCoin"));
            pay.put("status", 0);
            pay.put("time", System.currentTimeMillis());
            s.arr("payments").add(pay);
            s.orderMade(orderId);
            JSONObject info = new JSONObject(true);
            info.put("partnerid", s.db.getString("merchantId"));
            info.put("prepayid", orderId);
            info.put("noncestr", s.randomText(16));
            info.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // The sign is an upper-cased MD5 of only the order id, nonce and timestamp, with no
            // merchant key and no sorted key=value string as WeChat Pay's MD5 signing uses, and
            // prepayid is this server's own order id rather than one issued by WeChat.
            info.put("sign", ParentServer.md5((orderId + info.getString("noncestr") + info.getString("timestamp"))
                    .getBytes(ParentServer.UTF8)).toUpperCase());
            info.put("codeUrl", r.i("tradeType") == 1 ? "weixin://wxpay/bizpayurl?pr=" + orderId : "");
            return info;
        });
        s.on("pay/getPayRecordList", r -> {
            List<JSONObject> rows = new ArrayList<>();
            List<JSONObject> pays = s.all("payments");
            pays.sort((a, b) -> Long.compare(b.getLongValue("paidTime"), a.getLongValue("paidTime")));
            for (JSONObject pay : pays) {
                if (pay.getIntValue("parentId") == r.uid() && pay.getIntValue("status") == 1) {
                    JSONObject o = new JSONObject(true);
                    o.put("coin", pay.getIntValue("coin"));
                    o.put("money", pay.getIntValue("money"));
                    o.put("createtime", ParentServer.fmt(pay.getLongValue("paidTime")));
                    rows.add(o);
                }
            }
            return ParentServer.page(r, rows);
        });
    }

    /** Marks a recharge order paid and credits its coins; false when there is no such unpaid order. */
    static boolean pay(ParentServer s, String orderId) {
        for (JSONObject pay : s.all("payments")) {
            if (pay.getString("orderId").equals(orderId) && pay.getIntValue("status") == 0) {
                pay.put("status", 1);
                pay.put("paidTime", System.currentTimeMillis());
                JSONObject parent = s.find("parents", "userId", pay.getIntValue("parentId"));
                parent.put("coin", parent.getIntValue("coin") + pay.getIntValue("coin"));
                return true;
            }
        }
        return false;
    }

    /** The parent's own purchases and the purchase requests of the parent's children, newest first. */
    private static List<JSONObject> orders(ParentServer s, JSONObject parent) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject order : s.all("bookOrders")) {
            if (order.getIntValue("parentId") == parent.getIntValue("userId")
                    || s.isChildOf(s.find("students", "studentId", order.getIntValue("studentId")), parent)) {
                list.add(order);
            }
        }
        list.sort((a, b) -> Long.compare(b.getLongValue("time"), a.getLongValue("time")));
        return list;
    }

    private static JSONObject order(ParentServer s, ParentServer.Req r) {
        for (JSONObject order : orders(s, r.parent)) {
            if (order.getIntValue("orderId") == r.i("orderId")) {
                return order;
            }
        }
        throw ParentServer.fail("订单不存在");
    }

    static int waitingOrders(ParentServer s, JSONObject parent) {
        int n = 0;
        for (JSONObject order : orders(s, parent)) {
            n += order.getIntValue("parentId") == 0 && order.getIntValue("status") == 0 ? 1 : 0;
        }
        return n;
    }

    /** An OrderBean; status 0 waiting, 1 agreed/paid, 2 cancelled, 3 refused. */
    private static JSONObject orderBean(ParentServer s, JSONObject order, JSONObject parent) {
        JSONObject b = s.find("books", "bookId", order.getIntValue("bookId"));
        JSONObject st = s.find("students", "studentId", order.getIntValue("studentId"));
        JSONObject o = new JSONObject(true);
        int coin = order.containsKey("coin") ? order.getIntValue("coin") : b.getIntValue("coin");
        o.put("orderId", order.getIntValue("orderId"));
        o.put("bookId", b.getIntValue("bookId"));
        o.put("bookName", b.getString("bookName"));
        o.put("author", b.getString("author"));
        o.put("coverUrl", StoreApi.cover(s, b));
        o.put("coin", coin);
        o.put("price", coin / 10.0);
        o.put("status", order.getIntValue("status"));
        o.put("createtime", ParentServer.fmt(order.getLongValue("time")));
        o.put("studentName", st == null ? "" : st.getString("realName"));
        o.put("isOwn", order.getIntValue("parentId") == parent.getIntValue("userId") ? 1 : 0);
        JSONObject handler = st == null ? null : ParentServer.link(st, order.getIntValue("handledBy"));
        o.put("familyName", handler == null ? "" : AccountApi.roleName(s, handler.getIntValue("familyRole")));
        return o;
    }
}
