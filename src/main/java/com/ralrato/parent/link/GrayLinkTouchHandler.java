package com.ralrato.parent.link;

/**
 * 点赞列表用的名字，与 BlueLinkTouchHandler 相同（颜色在 span 里）
 */
public class GrayLinkTouchHandler extends BlueLinkTouchHandler {
}
