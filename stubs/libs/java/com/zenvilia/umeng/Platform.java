// Stand-in for the Umeng analytics and share SDK wrapper (com.zenvilia.umeng; the Umeng SDK is not served in any
// registry here), written from the app's callers.
package com.zenvilia.umeng;

/**
 * Share targets: WeChat, WeChat moments, QQ, QQ zone.
 */
public enum Platform {
    WEIXIN, CIRCLE, QQ, QZONE
}
