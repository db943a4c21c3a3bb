// Stand-in for the Umeng social SDK enum com.umeng.socialize.bean.SHARE_MEDIA: the platforms this
// app names (QQ sign-in through Umeng; WEIXIN only for the install check).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ,
    WEIXIN
}
