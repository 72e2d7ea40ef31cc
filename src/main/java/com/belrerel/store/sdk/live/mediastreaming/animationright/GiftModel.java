/*
 * Plain data holder for one gift event: who sent it (avatar, nickname, sign), which gift (id,
 * name, image), plus level and count.
 */
package com.belrerel.store.sdk.live.mediastreaming.animationright;

public class GiftModel{
    private String giftImageUrl;
    private String avatarUrl;
    private String nickname;
    //用户签名
    private String sign;
    private String giftName;
    private int level;
    private int count;

    private int giftId;

    /**
     * Leaves the strings null and the numbers 0. setModel treats null strings as empty and skips
     * them.
     */
    public GiftModel(){}

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setGiftImageUrl(String giftImageUrl) {
        this.giftImageUrl = giftImageUrl;
    }
    public String getGiftImageUrl(){
        return giftImageUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
    public String getAvatarUrl(){
        return avatarUrl;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public int getCount() {
        return count;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getLevel() {
        return level;
    }

}
