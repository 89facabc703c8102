/*
 * Carries advertising and feature settings that Gson reads from snake_case JSON keys, which the
 * @SerializedName annotations map onto camelCase fields. Most ad settings come as a string paired
 * with an _enabled flag. The getters are not all plain reads: seven string getters turn null into
 * an empty string through returnNullSafe, and the four inter_ad *_enabled flags read true only
 * while interAdGap is positive, through returnIntersticialEnabled. The setters store raw values,
 * so a value written and then read back can differ.
 */
package com.nordetra.dtos;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class ConfiguracionDto {

    /**
     * Boxed Long, so a missing id stays null; each primitive field below stays false or 0 when its
     * key is missing, because Gson assigns only the keys it finds.
     */
    @SerializedName("id")
    private Long id;

    @SerializedName("ad_detail_home")
    private String adDetailHome;

    @SerializedName("ad_detail_home_enabled")
    private boolean adDetailHomeEnabled;

    @SerializedName("ad_detail")
    private String adDetail;

    @SerializedName("ad_detail_enabled")
    private boolean adDetailEnabled;

    @SerializedName("inter_ad_detail_in")
    private String interAdDetailIn;

    @SerializedName("inter_ad_detail_in_enabled")
    private boolean interAdDetailInEnabled;

    @SerializedName("inter_ad_detail_button")
    private String interAdDetailButton;

    @SerializedName("inter_ad_detail_button_enabled")
    private boolean interAdDetailButtonEnabled;

    @SerializedName("inter_ad_detail_back")
    private String interAdDetailBack;

    @SerializedName("inter_ad_detail_back_enabled")
    private boolean interAdDetailBackEnabled;

    /**
     * This is the shared gate for the four inter_ad *_enabled flags. At 0, which is also its value
     * when the key is missing, or below 0, all four read false whatever the JSON says.
     */
    @SerializedName("inter_ad_gap")
    private int interAdGap;

    @SerializedName("breakingnews_native_ads")
    private String breakingnewsNativeAds;

    @SerializedName("breakingnews_native_ads_enabled")
    private boolean breakingnewsNativeAdsEnabled;

    /**
     * Returned as stored. Unlike interAdGap it gates nothing, so breakingnewsNativeAdsEnabled is
     * returned unchanged even when this gap is 0.
     */
    @SerializedName("breakingnews_native_ads_gap")
    private int breakingnewsNativeAdsGap;

    @SerializedName("ads_enabled")
    private boolean adsEnabled;

    @SerializedName("dl_enabled")
    private boolean dlEnabled;

    @SerializedName("careta_enabled")
    private boolean caretaEnabled;

    @SerializedName("portadas_enabled")
    private boolean portadasEnabled;

    @SerializedName("breakingnews_enabled")
    private boolean breakingnewsEnabled;

    @SerializedName("inter_ad_tabs")
    private String interAdTabs;

    @SerializedName("inter_ad_tabs_enabled")
    private boolean interAdTabsEnabled;

    @SerializedName("adswords")
    private String adsWords;

    /**
     * Plain int that is 0 when the key is missing; this class only stores and returns it.
     */
    @SerializedName("terms_version")
    private int termsVersion;

    public ConfiguracionDto() {
    }

    /**
     * Returns the raw field, so unlike the other ad string getters it can return null.
     */
    public String getInterAdTabs() {
        return interAdTabs;
    }

    public void setInterAdTabs(String interAdTabs) {
        this.interAdTabs = interAdTabs;
    }

    /**
     * Example: with interAdTabsEnabled true and interAdGap 3 this returns true; with the same flag
     * and interAdGap 0 it returns false, even though setInterAdTabsEnabled(true) was stored.
     */
    public boolean isInterAdTabsEnabled() {
        return returnIntersticialEnabled(interAdTabsEnabled);
    }

    public void setInterAdTabsEnabled(boolean interAdTabsEnabled) {
        this.interAdTabsEnabled = interAdTabsEnabled;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Null becomes an empty string, so callers can call isEmpty without a null check; a missing
     * key and an empty value then look the same.
     */
    public String getAdDetailHome() {
        return returnNullSafe(adDetailHome);
    }

    public void setAdDetailHome(String adDetailHome) {
        this.adDetailHome = adDetailHome;
    }

    /**
     * Not gated by interAdGap, unlike the inter_ad flags, so it returns the stored value directly.
     */
    public boolean isAdDetailHomeEnabled() {
        return adDetailHomeEnabled;
    }

    public void setAdDetailHomeEnabled(boolean adDetailHomeEnabled) {
        this.adDetailHomeEnabled = adDetailHomeEnabled;
    }

    public String getAdDetail() {
        return returnNullSafe(adDetail);
    }

    public void setAdDetail(String adDetail) {
        this.adDetail = adDetail;
    }

    public boolean isAdDetailEnabled() {
        return adDetailEnabled;
    }

    public void setAdDetailEnabled(boolean adDetailEnabled) {
        this.adDetailEnabled = adDetailEnabled;
    }

    public String getInterAdDetailIn() {
        return returnNullSafe(interAdDetailIn);
    }

    public void setInterAdDetailIn(String interAdDetailIn) {
        this.interAdDetailIn = interAdDetailIn;
    }

    public boolean isInterAdDetailInEnabled() {
        return returnIntersticialEnabled(interAdDetailInEnabled);
    }

    public void setInterAdDetailInEnabled(boolean interAdDetailInEnabled) {
        this.interAdDetailInEnabled = interAdDetailInEnabled;
    }

    public String getInterAdDetailButton() {
        return returnNullSafe(interAdDetailButton);
    }

    public void setInterAdDetailButton(String interAdDetailButton) {
        this.interAdDetailButton = interAdDetailButton;
    }

    public boolean isInterAdDetailButtonEnabled() {
        return returnIntersticialEnabled(interAdDetailButtonEnabled);
    }

    public void setInterAdDetailButtonEnabled(boolean interAdDetailButtonEnabled) {
        this.interAdDetailButtonEnabled = interAdDetailButtonEnabled;
    }

    public String getInterAdDetailBack() {
        return returnNullSafe(interAdDetailBack);
    }

    public void setInterAdDetailBack(String interAdDetailBack) {
        this.interAdDetailBack = interAdDetailBack;
    }

    public boolean isInterAdDetailBackEnabled() {
        return returnIntersticialEnabled(interAdDetailBackEnabled);
    }

    public void setInterAdDetailBackEnabled(boolean interAdDetailBackEnabled) {
        this.interAdDetailBackEnabled = interAdDetailBackEnabled;
    }

    /**
     * Returns the raw gap, which may be 0 or negative even though the inter_ad enabled getters
     * treat such values as off.
     */
    public int getInterAdGap() {
        return interAdGap;
    }

    public void setInterAdGap(int interAdGap) {
        this.interAdGap = interAdGap;
    }

    public int getBreakingnewsNativeAdsGap() {
        return breakingnewsNativeAdsGap;
    }

    public void setBreakingnewsNativeAdsGap(int breakingnewsNativeAdsGap) {
        this.breakingnewsNativeAdsGap = breakingnewsNativeAdsGap;
    }

    public boolean isBreakingnewsNativeAdsEnabled() {
        return breakingnewsNativeAdsEnabled;
    }

    public void setBreakingnewsNativeAdsEnabled(boolean breakingnewsNativeAdsEnabled) {
        this.breakingnewsNativeAdsEnabled = breakingnewsNativeAdsEnabled;
    }

    public boolean isDlEnabled() {
        return dlEnabled;
    }

    public void setDlEnabled(boolean dlEnabled) {
        this.dlEnabled = dlEnabled;
    }

    public boolean isAdsEnabled() {
        return adsEnabled;
    }

    public void setAdsEnabled(boolean adsEnabled) {
        this.adsEnabled = adsEnabled;
    }

    public boolean isCaretaEnabled() {
        return caretaEnabled;
    }

    public void setCaretaEnabled(boolean caretaEnabled) {
        this.caretaEnabled = caretaEnabled;
    }

    public boolean isPortadasEnabled() {
        return portadasEnabled;
    }

    public void setPortadasEnabled(boolean portadasEnabled) {
        this.portadasEnabled = portadasEnabled;
    }

    public boolean isBreakingnewsEnabled() {
        return breakingnewsEnabled;
    }

    public void setBreakingnewsEnabled(boolean breakingnewsEnabled) {
        this.breakingnewsEnabled = breakingnewsEnabled;
    }

    public String getBreakingnewsNativeAds() {
        return returnNullSafe(breakingnewsNativeAds);
    }

    public void setBreakingnewsNativeAds(String breakingnewsNativeAds) {
        this.breakingnewsNativeAds = breakingnewsNativeAds;
    }

    /**
     * Both conditions must hold. A gap of 0 or below overrides a true flag, and a false flag stays
     * false whatever the gap; for example, gap -1 with flag true gives false.
     */
    private boolean returnIntersticialEnabled(boolean enabled) {
        return interAdGap > 0 && enabled;
    }

    public int getTermsVersion() {
        return termsVersion;
    }

    public void setTermsVersion(int termsVersion) {
        this.termsVersion = termsVersion;
    }

    public String getAdsWords() {
        return returnNullSafe(adsWords);
    }

    public void setAdsWords(String adsWords) {
        this.adsWords = adsWords;
    }

    /**
     * Only null is replaced; an empty or blank string is returned unchanged.
     */
    private String returnNullSafe(String value) {
        return (value == null )? "" : value;
    }
}
