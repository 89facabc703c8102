/*
 * Holds one settings record as a mutable bean: several ad identifier strings each paired with a
 * boolean flag, two integer gaps, feature toggles, a terms version and an encoded ad-words string.
 * It carries an id through DomainEntity.getId. Two methods derive views from stored strings:
 * getBreakingnewsNativeAdsIds splits the pipe-separated native ad list, and getAdsWordsArray
 * decodes adsWords through StringUtils.deserialize. Nothing links a flag to its string, so a flag
 * can be true while its identifier is null.
 */
package com.nordetra.domain;

import com.nordetra.utils.StringUtils;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class Configuracion implements DomainEntity {

    /**
     * Boxed so it can be null; the no-argument constructor leaves it null until setId or the id
     * constructor assigns it.
     */
    private Long id;
    /**
     * Each ad string below is followed by its boolean flag. The class stores both independently
     * and checks neither against the other.
     */
    private String adDetailHome;
    private boolean adDetailHomeEnabled;
    private String adDetail;
    private boolean adDetailEnabled;
    private String interAdDetailIn;
    private boolean interAdDetailInEnabled;
    private String interAdDetailButton;
    private boolean interAdDetailButtonEnabled;
    private String interAdDetailBack;
    private boolean interAdDetailBackEnabled;
    private String interAdTabs;
    private boolean interAdTabsEnabled;
    /**
     * Plain int, so it reads 0 when never set, and the setter enforces no range.
     */
    private int interAdGap;
    /**
     * The toggles from here through breakingnewsEnabled default to false, so a record built with
     * either short constructor has all of them off.
     */
    private boolean dlEnabled;
    private boolean adsEnabled;
    private boolean caretaEnabled;
    private boolean portadasEnabled;
    private boolean breakingnewsEnabled;
    /**
     * Like interAdGap, this is an unchecked int that defaults to 0.
     */
    private int breakingnewsNativeAdsGap;
    private boolean breakingnewsNativeAdsEnabled;
    /**
     * Pipe-separated list read by getBreakingnewsNativeAdsIds. It must be non-null before that
     * method is called.
     */
    private String breakingnewsNativeAds;
    private int termsVersion;
    /**
     * Encoded text that only getAdsWordsArray decodes; the plain getter returns it undecoded.
     */
    private String adsWords;

    /**
     * Leaves every field at its Java default: id and all strings null, flags false, ints 0.
     */
    public Configuracion() {
    }

    /**
     * Sets only the id; every other field keeps the same default as with the no-argument
     * constructor.
     */
    public Configuracion(Long id) {
        this.id = id;
    }

    /**
     * Takes all 24 fields in declaration order. Many neighbours share a type (String and boolean
     * pairs, then runs of booleans), so swapped arguments still compile and land in the wrong
     * field.
     */
    public Configuracion(Long id, String adDetailHome, boolean adDetailHomeEnabled, String adDetail, boolean adDetailEnabled, String interAdDetailIn, boolean interAdDetailInEnabled, String interAdDetailButton, boolean interAdDetailButtonEnabled, String interAdDetailBack, boolean interAdDetailBackEnabled, String interAdTabs, boolean interAdTabsEnabled, int interAdGap, boolean dlEnabled, boolean adsEnabled, boolean caretaEnabled, boolean portadasEnabled, boolean breakingnewsEnabled, int breakingnewsNativeAdsGap, boolean breakingnewsNativeAdsEnabled, String breakingnewsNativeAds, int termsVersion, String adsWords) {
        this.id = id;
        this.adDetailHome = adDetailHome;
        this.adDetailHomeEnabled = adDetailHomeEnabled;
        this.adDetail = adDetail;
        this.adDetailEnabled = adDetailEnabled;
        this.interAdDetailIn = interAdDetailIn;
        this.interAdDetailInEnabled = interAdDetailInEnabled;
        this.interAdDetailButton = interAdDetailButton;
        this.interAdDetailButtonEnabled = interAdDetailButtonEnabled;
        this.interAdDetailBack = interAdDetailBack;
        this.interAdDetailBackEnabled = interAdDetailBackEnabled;
        this.interAdTabs = interAdTabs;
        this.interAdTabsEnabled = interAdTabsEnabled;
        this.interAdGap = interAdGap;
        this.dlEnabled = dlEnabled;
        this.adsEnabled = adsEnabled;
        this.caretaEnabled = caretaEnabled;
        this.portadasEnabled = portadasEnabled;
        this.breakingnewsEnabled = breakingnewsEnabled;
        this.breakingnewsNativeAdsGap = breakingnewsNativeAdsGap;
        this.breakingnewsNativeAdsEnabled = breakingnewsNativeAdsEnabled;
        this.breakingnewsNativeAds = breakingnewsNativeAds;
        this.termsVersion = termsVersion;
        this.adsWords = adsWords;
    }

    /**
     * Satisfies DomainEntity; the value is null until an id has been set.
     */
    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAdDetailHome() {
        return adDetailHome;
    }

    public void setAdDetailHome(String adDetailHome) {
        this.adDetailHome = adDetailHome;
    }

    /**
     * Boolean getters in this class are named getX rather than isX, matching each field name one
     * to one.
     */
    public boolean getAdDetailHomeEnabled() {
        return adDetailHomeEnabled;
    }

    public void setAdDetailHomeEnabled(boolean adDetailHomeEnabled) {
        this.adDetailHomeEnabled = adDetailHomeEnabled;
    }

    public String getAdDetail() {
        return adDetail;
    }

    public void setAdDetail(String adDetail) {
        this.adDetail = adDetail;
    }

    public boolean getAdDetailEnabled() {
        return adDetailEnabled;
    }

    public void setAdDetailEnabled(boolean adDetailEnabled) {
        this.adDetailEnabled = adDetailEnabled;
    }

    public String getInterAdDetailIn() {
        return interAdDetailIn;
    }

    public void setInterAdDetailIn(String interAdDetailIn) {
        this.interAdDetailIn = interAdDetailIn;
    }

    public boolean getInterAdDetailInEnabled() {
        return interAdDetailInEnabled;
    }

    public void setInterAdDetailInEnabled(boolean interAdDetailInEnabled) {
        this.interAdDetailInEnabled = interAdDetailInEnabled;
    }

    public String getInterAdDetailButton() {
        return interAdDetailButton;
    }

    public void setInterAdDetailButton(String interAdDetailButton) {
        this.interAdDetailButton = interAdDetailButton;
    }

    public boolean getInterAdDetailButtonEnabled() {
        return interAdDetailButtonEnabled;
    }

    public void setInterAdDetailButtonEnabled(boolean interAdDetailButtonEnabled) {
        this.interAdDetailButtonEnabled = interAdDetailButtonEnabled;
    }

    public String getInterAdDetailBack() {
        return interAdDetailBack;
    }

    public void setInterAdDetailBack(String interAdDetailBack) {
        this.interAdDetailBack = interAdDetailBack;
    }

    public boolean getInterAdDetailBackEnabled() {
        return interAdDetailBackEnabled;
    }

    public void setInterAdDetailBackEnabled(boolean interAdDetailBackEnabled) {
        this.interAdDetailBackEnabled = interAdDetailBackEnabled;
    }

    public String getInterAdTabs() {
        return interAdTabs;
    }

    public void setInterAdTabs(String interAdTabs) {
        this.interAdTabs = interAdTabs;
    }

    public boolean getInterAdTabsEnabled() {
        return interAdTabsEnabled;
    }

    public void setInterAdTabsEnabled(boolean interAdTabsEnabled) {
        this.interAdTabsEnabled = interAdTabsEnabled;
    }

    public int getInterAdGap() {
        return interAdGap;
    }

    public void setInterAdGap(int interAdGap) {
        this.interAdGap = interAdGap;
    }

    public boolean getDlEnabled() {
        return dlEnabled;
    }

    public void setDlEnabled(boolean dlEnabled) {
        this.dlEnabled = dlEnabled;
    }

    public boolean getAdsEnabled() {
        return adsEnabled;
    }

    public void setAdsEnabled(boolean adsEnabled) {
        this.adsEnabled = adsEnabled;
    }

    public boolean getCaretaEnabled() {
        return caretaEnabled;
    }

    public void setCaretaEnabled(boolean caretaEnabled) {
        this.caretaEnabled = caretaEnabled;
    }

    public boolean getPortadasEnabled() {
        return portadasEnabled;
    }

    public void setPortadasEnabled(boolean portadasEnabled) {
        this.portadasEnabled = portadasEnabled;
    }

    public boolean getBreakingnewsEnabled() {
        return breakingnewsEnabled;
    }

    public void setBreakingnewsEnabled(boolean breakingnewsEnabled) {
        this.breakingnewsEnabled = breakingnewsEnabled;
    }

    public int getBreakingnewsNativeAdsGap() {
        return breakingnewsNativeAdsGap;
    }

    public void setBreakingnewsNativeAdsGap(int breakingnewsNativeAdsGap) {
        this.breakingnewsNativeAdsGap = breakingnewsNativeAdsGap;
    }

    public boolean getBreakingnewsNativeAdsEnabled() {
        return breakingnewsNativeAdsEnabled;
    }

    public void setBreakingnewsNativeAdsEnabled(boolean breakingnewsNativeAdsEnabled) {
        this.breakingnewsNativeAdsEnabled = breakingnewsNativeAdsEnabled;
    }

    public String getBreakingnewsNativeAds() {
        return breakingnewsNativeAds;
    }

    public void setBreakingnewsNativeAds(String breakingnewsNativeAds) {
        this.breakingnewsNativeAds = breakingnewsNativeAds;
    }

    public int getTermsVersion() { return termsVersion; }

    public void setTermsVersion(int termsVersion) {
        this.termsVersion = termsVersion;
    }

    public String getAdsWords() {
        return adsWords;
    }

    public void setAdsWords(String adsWords) {
        this.adsWords = adsWords;
    }

    /**
     * Splits breakingnewsNativeAds on a literal pipe. Pattern.quote is needed because split takes
     * a regex, where an unescaped | matches the empty string and would cut between every
     * character. For example, "a1|b2|" gives [a1, b2], since split drops trailing empty strings.
     * The list from Arrays.asList is fixed-size, so add or remove throws
     * UnsupportedOperationException.
     */
    public List<String> getBreakingnewsNativeAdsIds() {
        return Arrays.asList(getBreakingnewsNativeAds().split(Pattern.quote("|")));
    }

    /**
     * Null and "" both give an empty array, so StringUtils.deserialize only ever sees non-empty
     * input.
     */
    public String[] getAdsWordsArray() {
        // Read once into a local, so the null/empty check and the decode act on the same value.
        String adsWords = getAdsWords();
        if (adsWords == null || adsWords.equals(""))
            return new String[0];
        // The decoding format is the one StringUtils.deserialize defines.
        return StringUtils.deserialize(adsWords);
    }
}
