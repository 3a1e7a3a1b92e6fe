/*
 * ORMLite row for local_user_info, keyed by customerId, with one column per field and plain
 * getters and setters. Flags are kept as text, and the two counters are nullable Integers, so an
 * absent count stays null instead of becoming 0. Some columns, such as language, createDate and
 * referral_code, have only setters here.
 */
package com.raldadex.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The signed-in user as GlobalData keeps it: the account, profile, bank details, counters and
 * the sign-in methods bound to it.
 */
@DatabaseTable(tableName = "local_user_info")
public class LocalUserInfo {
    /** The server's user id; the row's key. Empty, not null, when nobody is signed in. */
    @DatabaseField(id = true)
    private String customerId = "";
    /** The token that signed requests carry; empty when nobody is signed in. */
    @DatabaseField
    private String loginString = "";
    @DatabaseField
    private String customerName;
    @DatabaseField
    private String emailAddress;
    @DatabaseField
    private String userPicUrl;
    @DatabaseField
    private String phoneNum;
    @DatabaseField
    private String moblie;
    /** The WeChat nickname. */
    @DatabaseField
    private String defaultField;
    @DatabaseField
    private String language;
    /** 1 for a new user, 0 otherwise. */
    @DatabaseField
    private int newUser;
    /**
     * Kept as whatever text it was given; no date parsing happens here.
     */
    @DatabaseField
    private String createDate;
    @DatabaseField
    private String bankName;
    @DatabaseField
    private String bankAccountName;
    @DatabaseField
    private String bankAccountNo;
    /** "TW", "OT" or empty. */
    @DatabaseField
    private String bankAddress;
    /** The bank's branch. */
    @DatabaseField
    private String bankChildren;
    /**
     * Has a setter but no getter in this class.
     */
    @DatabaseField
    private String has_bank_setup;
    /**
     * Integer rather than int, so an absent count stays null, and any code that unboxes it has to
     * allow for null.
     */
    @DatabaseField
    private Integer coupon_count;
    /**
     * Nullable in the same way as coupon_count.
     */
    @DatabaseField
    private Integer favorites_count;
    @DatabaseField
    private String referral_code;
    @DatabaseField
    private String referral_url;
    /** "true" or "false", as are the other has_ and sign-in flags. */
    @DatabaseField
    private String has_email;
    @DatabaseField
    private String has_cellphone;
    @DatabaseField
    private String has_weixin;
    @DatabaseField
    private String weixin;
    @DatabaseField
    private String facebook;
    @DatabaseField
    private String google;

    public String getCustomerId() {
        return customerId;
    }

    /**
     * Changing the key and then storing again with createOrUpdate writes a separate row instead of
     * moving the old one.
     */
    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getLoginString() {
        return loginString;
    }

    /**
     * Setting null here replaces the empty default that stands for nobody signed in.
     */
    public void setLoginString(String loginString) {
        this.loginString = loginString;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getUserPicUrl() {
        return userPicUrl;
    }

    public void setUserPicUrl(String userPicUrl) {
        this.userPicUrl = userPicUrl;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getMoblie() {
        return moblie;
    }

    public void setMoblie(String moblie) {
        this.moblie = moblie;
    }

    public String getDefaultField() {
        return defaultField;
    }

    public void setDefaultField(String defaultField) {
        this.defaultField = defaultField;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Returns the stored 1 or 0, and 0 when it was never set.
     */
    public int getNewUser() {
        return newUser;
    }

    public void setNewUser(int newUser) {
        this.newUser = newUser;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankAccountName() {
        return bankAccountName;
    }

    public void setBankAccountName(String bankAccountName) {
        this.bankAccountName = bankAccountName;
    }

    public String getBankAccountNo() {
        return bankAccountNo;
    }

    public void setBankAccountNo(String bankAccountNo) {
        this.bankAccountNo = bankAccountNo;
    }

    public String getBankAddress() {
        return bankAddress;
    }

    /**
     * Takes the text as given; nothing here limits it to the values named on the field.
     */
    public void setBankAddress(String bankAddress) {
        this.bankAddress = bankAddress;
    }

    public String getBankChildren() {
        return bankChildren;
    }

    public void setBankChildren(String bankChildren) {
        this.bankChildren = bankChildren;
    }

    public void setHas_bank_setup(String has_bank_setup) {
        this.has_bank_setup = has_bank_setup;
    }

    /**
     * May return null, as the field is a nullable Integer.
     */
    public Integer getCoupon_count() {
        return coupon_count;
    }

    public void setCoupon_count(Integer coupon_count) {
        this.coupon_count = coupon_count;
    }

    public Integer getFavorites_count() {
        return favorites_count;
    }

    public void setFavorites_count(Integer favorites_count) {
        this.favorites_count = favorites_count;
    }

    public void setReferral_code(String referral_code) {
        this.referral_code = referral_code;
    }

    public String getReferral_url() {
        return referral_url;
    }

    public void setReferral_url(String referral_url) {
        this.referral_url = referral_url;
    }

    /**
     * Returned as the stored text, not parsed into a boolean.
     */
    public String getHas_email() {
        return has_email;
    }

    public void setHas_email(String has_email) {
        this.has_email = has_email;
    }

    public String getHas_cellphone() {
        return has_cellphone;
    }

    public void setHas_cellphone(String has_cellphone) {
        this.has_cellphone = has_cellphone;
    }

    public String getHas_weixin() {
        return has_weixin;
    }

    public void setHas_weixin(String has_weixin) {
        this.has_weixin = has_weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    /**
     * Read as stored, like the other sign-in columns.
     */
    public String getFacebook() {
        return facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public String getGoogle() {
        return google;
    }

    public void setGoogle(String google) {
        this.google = google;
    }
}
