/*
 * Gathers shared constants in one interface: integer codes, action name strings and the UTF-8
 * charset name. Interface fields are implicitly public, static and final, and each one here is a
 * compile-time constant, so the compiler copies its value into every class that uses it, and
 * changing a value means recompiling those classes too. CloudSyncProgressRequest posts CODE_101
 * and CODE_102 as Handler message codes.
 */
package com.dangdang.reader.request;

public interface ApiConstants {
    /**
     * Being constant int expressions, these codes can be used directly as case labels when
     * switching on Message.what.
     */
    public static final int CODE_101 = 101;
    public static final int CODE_102 = 102;
    public static final int CODE_103 = 103;
    public static final int CODE_104 = 104;
    public static final int CODE_105 = 105;
    public static final int CODE_106 = 106;
    public static final int CODE_107 = 107;
    public static final int CODE_108 = 108;
    public static final int CODE_109 = 109;
    public static final int CODE_110 = 110;
    public static final int CODE_111 = 111;
    public static final int CODE_112 = 112;
    public static final int CODE_209 = 209;
    public static final int CODE_210 = 210;
    public static final int CODE_401 = 401;
    public static final int CODE_402 = 402;
    public static final int CODE_501 = 501;
    public static final int CODE_502 = 502;
    public static final int CODE_503 = 503;
    public static final int CODE_504 = 504;
    public static final int CODE_505 = 505;
    public static final int CODE_506 = 506;
    public static final int CODE_507 = 507;
    public static final int CODE_508 = 508;
    public static final int CODE_509 = 509;
    public static final int CODE_510 = 510;
    public static final int CODE_511 = 511;
    public static final int CODE_512 = 512;
    public static final int CODE_1000 = 1000;
    public static final int CODE_2000 = 2000;
    public static final int CODE_3000 = 3000;
    public static final int CODE_4000 = 4000;
    public static final int CODE_7000 = 7000;

    public static final String ACTION_MULTI = "multiAction";
    public static final String ACTION_MULTI_V2 = "multiActionV2";

    /**
     * Standard charset name, accepted by String.getBytes(String) and URLEncoder.encode(String,
     * String), both of which throw an exception for names the platform does not support.
     */
    public static final String ENCODING_UTF8 = "UTF-8";

    public static final String ACTION_NEARBY_SEARCH = "nearbySearch";
    public static final String ACTION_NEARBY_CLEAR_LOCATION = "nearbyClearLocation";

    // 获得当期中奖信息(抽奖)
    public static final String ACTION_LOTTERY_RESULT_WITH_BELL = "getLotteryResultWithBell";
    // 领取抽奖奖品
    public static final String ACTION_RECEIVE_OR_CANCEL_PRIZE = "recivedOrCancelPrize";

    public static final String ACTION_GET_CLIENT_INFO = "getClienInfo";

    /**
     * Values only need to be unique where they are compared against each other, since the compiler
     * does not check that two names differ in value.
     */
    public static final int CODE_601 = 601;
    public static final int CODE_602 = 602;
    public static final int CODE_603 = 603;
    public static final int CODE_604 = 604;
    public static final int CODE_605 = 605;
    public static final int CODE_606 = 606;
    public static final int CODE_607 = 607;

}
