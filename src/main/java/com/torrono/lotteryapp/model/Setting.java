/*
 * Holds twelve String values: isUpdate, version, update_url, ads_banner_1 to 3, ads_interstitial_1
 * to 3, default_interstitial, show_message and message. It is a plain bean with an all-fields
 * constructor, an empty constructor and a getter and setter for each field, the shape that
 * DataSnapshot.getValue(Class) can fill from a database snapshot. No method validates or converts
 * any value.
 */
package com.torrono.lotteryapp.model;

public class Setting {

    /**
     * isUpdate and show_message are held as Strings like every other field; nothing here parses
     * them or checks their content.
     */
    private String isUpdate;
    private String version;
    private String update_url;
    private String ads_banner_1;
    private String ads_banner_2;
    private String ads_banner_3;
    private String ads_interstitial_1;
    private String ads_interstitial_2;
    private String ads_interstitial_3;
    private String default_interstitial;
    private String show_message;
    private String message;

    /**
     * Assigns each argument to the field of the same name; nothing is checked, so null arguments
     * are stored as they are.
     */
    public Setting(String isUpdate, String version, String update_url, String ads_banner_1, String ads_banner_2, String ads_banner_3, String ads_interstitial_1, String ads_interstitial_2, String ads_interstitial_3, String default_interstitial, String show_message, String message) {
        this.isUpdate = isUpdate;
        this.version = version;
        this.update_url = update_url;
        this.ads_banner_1 = ads_banner_1;
        this.ads_banner_2 = ads_banner_2;
        this.ads_banner_3 = ads_banner_3;
        this.ads_interstitial_1 = ads_interstitial_1;
        this.ads_interstitial_2 = ads_interstitial_2;
        this.ads_interstitial_3 = ads_interstitial_3;
        this.default_interstitial = default_interstitial;
        this.show_message = show_message;
        this.message = message;
    }

    /**
     * Getter names set the property names that bean mappers use: getIsUpdate maps to isUpdate and
     * getUpdate_url to update_url, matching the field names.
     */
    public String getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(String isUpdate) {
        this.isUpdate = isUpdate;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUpdate_url() {
        return update_url;
    }

    public void setUpdate_url(String update_url) {
        this.update_url = update_url;
    }

    public String getAds_banner_1() {
        return ads_banner_1;
    }

    public void setAds_banner_1(String ads_banner_1) {
        this.ads_banner_1 = ads_banner_1;
    }

    public String getAds_banner_2() {
        return ads_banner_2;
    }

    public void setAds_banner_2(String ads_banner_2) {
        this.ads_banner_2 = ads_banner_2;
    }

    public String getAds_banner_3() {
        return ads_banner_3;
    }

    public void setAds_banner_3(String ads_banner_3) {
        this.ads_banner_3 = ads_banner_3;
    }

    public String getAds_interstitial_1() {
        return ads_interstitial_1;
    }

    public void setAds_interstitial_1(String ads_interstitial_1) {
        this.ads_interstitial_1 = ads_interstitial_1;
    }

    public String getAds_interstitial_2() {
        return ads_interstitial_2;
    }

    public void setAds_interstitial_2(String ads_interstitial_2) {
        this.ads_interstitial_2 = ads_interstitial_2;
    }

    public String getAds_interstitial_3() {
        return ads_interstitial_3;
    }

    public void setAds_interstitial_3(String ads_interstitial_3) {
        this.ads_interstitial_3 = ads_interstitial_3;
    }

    public String getDefault_interstitial() {
        return default_interstitial;
    }

    public void setDefault_interstitial(String default_interstitial) {
        this.default_interstitial = default_interstitial;
    }

    /**
     * The getters for message and show_message come in a different order from their fields, which
     * has no effect on mapping.
     */
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getShow_message() {
        return show_message;
    }

    public void setShow_message(String show_message) {
        this.show_message = show_message;
    }

    /**
     * Leaves every field null; reflective mappers such as DataSnapshot.getValue(Setting.class)
     * call this constructor and then fill the fields through the setters.
     */
    public Setting() {

    }
}
