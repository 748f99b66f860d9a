/*
 * Holds one user's profile as a mutable bean on top of BaseModel's shared fields. It covers
 * identity and login fields, contact and social account ids, device and push data, and nested
 * Location and Region objects. Every getter returns its field as stored, and every setter replaces
 * it with no validation. The object therefore carries whatever the last caller put in.
 */
package com.pelrotix.reception.model;

public final class User extends BaseModel {
    private String accessToken;

    private String address;

    private String alipayId;

    private String avatar;

    private String birthday;

    private String clientIp;

    private String deviceId;

    private String email;

    private String empNo;

    /**
     * gender, reserveFlag and type are ints with no range check. Unset they read 0, which cannot
     * be told apart from an explicit 0.
     */
    private int gender;

    /**
     * This id belongs to this class; BaseModel has no id field, only chainId and compId.
     */
    private String id;

    private String job;

    /**
     * getLoc returns the stored Location itself, so setting lat or lng on the returned object also
     * changes this User.
     */
    private Location loc;

    private String mobile;

    /**
     * nickname, realname and username are separate fields with no fallback between them.
     * getNickname returns null when nickname is unset, even if username is set.
     */
    private String nickname;

    private String password;

    /**
     * praise is a boxed Integer, unlike the int fields, so it is null when never set. Unboxing a
     * null from getPraise into an int throws NullPointerException.
     */
    private Integer praise;

    private String pushToken;

    private String qq;

    private String realname;

    /**
     * region and regionId are stored separately. setRegion does not update regionId and
     * setRegionId does not update region, so the two can disagree if only one is set. As with loc,
     * the getter returns the stored Region object itself.
     */
    private Region region;

    private String regionId;

    private int reserveFlag;

    private String signature;

    private int type;

    private String userAgent;

    private String username;

    /**
     * wechat and wechatId are independent fields, and setting one leaves the other unchanged.
     */
    private String wechat;

    private String wechatId;

    private String weibo;

    public final String getAccessToken() {
        return accessToken;
    }

    public final String getAddress() {
        return address;
    }

    public final String getAlipayId() {
        return alipayId;
    }

    public final String getAvatar() {
        return avatar;
    }

    public final String getBirthday() {
        return birthday;
    }

    public final String getClientIp() {
        return clientIp;
    }

    public final String getDeviceId() {
        return deviceId;
    }

    public final String getEmail() {
        return email;
    }

    public final String getEmpNo() {
        return empNo;
    }

    public final int getGender() {
        return gender;
    }

    public final String getId() {
        return id;
    }

    public final String getJob() {
        return job;
    }

    public final Location getLoc() {
        return loc;
    }

    public final String getMobile() {
        return mobile;
    }

    public final String getNickname() {
        return nickname;
    }

    public final String getPassword() {
        return password;
    }

    public final Integer getPraise() {
        return praise;
    }

    public final String getPushToken() {
        return pushToken;
    }

    public final String getQq() {
        return qq;
    }

    public final String getRealname() {
        return realname;
    }

    public final Region getRegion() {
        return region;
    }

    public final String getRegionId() {
        return regionId;
    }

    public final int getReserveFlag() {
        return reserveFlag;
    }

    public final String getSignature() {
        return signature;
    }

    public final int getType() {
        return type;
    }

    public final String getUserAgent() {
        return userAgent;
    }

    public final String getUsername() {
        return username;
    }

    public final String getWechat() {
        return wechat;
    }

    public final String getWechatId() {
        return wechatId;
    }

    public final String getWeibo() {
        return weibo;
    }

    public final void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final void setAlipayId(String alipayId) {
        this.alipayId = alipayId;
    }

    public final void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public final void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public final void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public final void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

    public final void setGender(int gender) {
        this.gender = gender;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setJob(String job) {
        this.job = job;
    }

    public final void setLoc(Location loc) {
        this.loc = loc;
    }

    public final void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public final void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public final void setPassword(String password) {
        this.password = password;
    }

    public final void setPraise(Integer praise) {
        this.praise = praise;
    }

    public final void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public final void setQq(String qq) {
        this.qq = qq;
    }

    public final void setRealname(String realname) {
        this.realname = realname;
    }

    public final void setRegion(Region region) {
        this.region = region;
    }

    public final void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public final void setReserveFlag(int reserveFlag) {
        this.reserveFlag = reserveFlag;
    }

    public final void setSignature(String signature) {
        this.signature = signature;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public final void setUsername(String username) {
        this.username = username;
    }

    public final void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public final void setWechatId(String wechatId) {
        this.wechatId = wechatId;
    }

    public final void setWeibo(String weibo) {
        this.weibo = weibo;
    }

}
