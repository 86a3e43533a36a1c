/*
 * Holds one social-login account and fills it from the field map a login platform returns. QQ and
 * WEIXIN read openid, while SINA reads uid. QQ and WEIXIN treat gender "男" as male, and SINA
 * treats "1" as male. Any other gender value, including a missing one, becomes FEMALE. Only WEIXIN
 * sets unionid. For any other platform only platform is set and the other fields stay null.
 */
package com.hz.lottery.constant;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class Snsaccount {
    private String openid;
    private String name;
    private CommUser.Gender gender;
    private String iconUrl;
    private String unionid;

    private SHARE_MEDIA platform;
    public Snsaccount(){}

    /**
     * src must be non-null for the three handled platforms, since each branch reads from it; for
     * other platforms it is not read.
     */
    public Snsaccount(SHARE_MEDIA platform,Map<String,String> src){
        this.platform=platform;
        if(this.platform==SHARE_MEDIA.QQ){
            this.openid=src.get("openid");
            this.name=src.get("screen_name");
            this.gender="男".equals(src.get("gender"))? CommUser.Gender.MALE: CommUser.Gender.FEMALE;
            this.iconUrl=src.get("profile_image_url");

        }
        else if(this.platform==SHARE_MEDIA.SINA){
            this.openid=src.get("uid");
            this.name=src.get("screen_name");
            this.gender="1".equals(src.get("gender"))? CommUser.Gender.MALE: CommUser.Gender.FEMALE;
            this.iconUrl=src.get("profile_image_url");
        }
        else if(this.platform==SHARE_MEDIA.WEIXIN){
            this.openid=src.get("openid");
            this.name=src.get("screen_name");
            this.gender="男".equals(src.get("gender"))? CommUser.Gender.MALE: CommUser.Gender.FEMALE;
            this.unionid=src.get("unionid");
            this.iconUrl=src.get("profile_image_url");
        }
    }
    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public void setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
    }

    public CommUser.Gender getGender() {
        return gender;
    }

    public void setGender(CommUser.Gender gender) {
        this.gender = gender;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
