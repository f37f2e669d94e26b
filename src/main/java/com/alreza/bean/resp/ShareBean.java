/*
 * Holds share texts and links in prefixed field groups, and for two of the links it rewrites a
 * bracketed address on read. getLpslv2 and both getFpslv2 overloads pass the stored link to
 * getUrl. getUrl looks up the current user from AppConfig, appends uid, pid, channel and an
 * optional suffix to the bracketed address, URL-encodes it and swaps it back into the link. Every
 * other getter returns its field as stored.
 */
package com.alreza.bean.resp;

import com.alreza.R;
import com.alreza.app.AppConfig;
import com.alreza.basics.dialog.BaseEvent;
import com.alreza.common.util.ChannelHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.DensityUtils;

public class ShareBean extends BaseEvent {
    /**
     * Greedy and without DOTALL, so on each line it spans from the first '[' to the last ']';
     * "a[b]c[d]" yields the single match "[b]c[d]".
     */
    private static final String REG = "\\[.*\\]";

    private String asl;
    private String asc;
    private String asi;
    private String ast;


    private String ist;
    private String isl;
    private String isi;
    private String isc;
    private String iit;
    private String ift;

    private String cst;
    private String csl;
    private String csi;
    private String csc;
    private String cwsc;

    private String vsc;
    private String vwsc;
    private String vsi;
    private String vsl;
    private String vst;

    private String lpscv2;
    private String lpsiv2;
    /**
     * Starts as "" so getUrl never meets a null link before a setter runs; an empty link has no
     * bracket match and comes back as "".
     */
    private String lpslv2 = "";
    private String lpstv2;

    private String fpscv2;
    private String fpsiv2;
    /**
     * Same "" default as lpslv2, covering both getFpslv2 overloads.
     */
    private String fpslv2 = "";
    private String fpstv2;


    public String getAsc() {
        return asc;
    }

    public void setAsc(String asc) {
        this.asc = asc;
    }

    public String getAsi() {
        return asi;
    }

    public void setAsi(String asi) {
        this.asi = asi;
    }

    public String getAsl() {
        return asl;
    }

    public void setAsl(String asl) {
        this.asl = asl;
    }

    public String getAst() {
        return ast;
    }

    public void setAst(String ast) {
        this.ast = ast;
    }

    public String getIit() {
        return iit;
    }

    public void setIit(String iit) {
        this.iit = iit;
    }

    public String getIft() {
        return ift;
    }

    public void setIft(String ift) {
        this.ift = ift;
    }

    public String getIsc() {
        return isc;
    }

    public void setIsc(String isc) {
        this.isc = isc;
    }

    public String getIsi() {
        return isi;
    }

    public void setIsi(String isi) {
        this.isi = isi;
    }

    public String getIsl() {
        return isl;
    }

    public void setIsl(String isl) {
        this.isl = isl;
    }

    public String getIst() {
        return ist;
    }

    public void setIst(String ist) {
        this.ist = ist;
    }

    public String getCsc() {
        return csc;
    }

    public void setCsc(String csc) {
        this.csc = csc;
    }

    public String getCwsc() {
        return cwsc;
    }

    public void setCwsc(String cwsc) {
        this.cwsc = cwsc;
    }

    public String getCsi() {
        return csi;
    }

    public void setCsi(String csi) {
        this.csi = csi;
    }

    public String getCsl() {
        return csl;
    }

    public void setCsl(String csl) {
        this.csl = csl;
    }

    public String getCst() {
        return cst;
    }

    public void setCst(String cst) {
        this.cst = cst;
    }

    public String getVsc() {
        return vsc;
    }

    public void setVsc(String vsc) {
        this.vsc = vsc;
    }

    public String getVwsc() {
        return vwsc;
    }

    public void setVwsc(String vwsc) {
        this.vwsc = vwsc;
    }

    public String getVsi() {
        return vsi;
    }

    public void setVsi(String vsi) {
        this.vsi = vsi;
    }

    public String getVsl() {
        return vsl;
    }

    public void setVsl(String vsl) {
        this.vsl = vsl;
    }

    public String getVst() {
        return vst;
    }

    public void setVst(String vst) {
        this.vst = vst;
    }

    public String getLpscv2() {
        return lpscv2;
    }

    public void setLpscv2(String lpscv2) {
        this.lpscv2 = lpscv2;
    }

    public String getLpsiv2() {
        return lpsiv2;
    }

    public void setLpsiv2(String lpsiv2) {
        this.lpsiv2 = lpsiv2;
    }

    /**
     * Always passes an empty suffix; unlike fpslv2, this link has no overload that takes one.
     */
    public String getLpslv2() {

        return getUrl(lpslv2, "");
    }

    public void setLpslv2(String lpslv2) {
        this.lpslv2 = lpslv2;
    }

    public String getLpstv2() {
        return lpstv2;
    }

    public void setLpstv2(String lpstv2) {
        this.lpstv2 = lpstv2;
    }

    public String getFpscv2() {
        return fpscv2;
    }

    public void setFpscv2(String fpscv2) {
        this.fpscv2 = fpscv2;
    }

    public String getFpsiv2() {
        return fpsiv2;
    }

    public void setFpsiv2(String fpsiv2) {
        this.fpsiv2 = fpsiv2;
    }

    /**
     * extra is appended verbatim after the channel value and encoded with it, so an added query
     * parameter must carry its own leading '&'.
     */
    public String getFpslv2(String extra) {
        return getUrl(fpslv2, extra);
    }

    public String getFpslv2() {

        return getUrl(fpslv2, "");
    }

    public void setFpslv2(String fpslv2) {
        this.fpslv2 = fpslv2;
    }

    public String getFpstv2() {
        return fpstv2;
    }

    public void setFpstv2(String fpstv2) {
        this.fpstv2 = fpstv2;
    }

    /**
     * Replaces the last bracketed part of the link with that address plus the user id,
     * pid, channel and the extra suffix, URL-encoded in gb2312.
     */
    private String getUrl(String link, String extra) {
        // Read on every call with nothing cached, so the uid reflects whichever user AppConfig
        // holds at that moment.
        UserBean user = AppConfig.getUser();
        // When ObjectUtils.isNotNull rejects the user, the link comes back unchanged, brackets
        // included.
        if (!ObjectUtils.isNotNull(user)) {
            return link;
        }

        Matcher matcher = Pattern.compile(REG).matcher(link);
        String matchStr = "";
        // Keeps only the last match; with one bracket span per line, that is the last line holding
        // brackets.
        while (matcher.find()) {
            matchStr = matcher.group();
        }
        if (matchStr.isEmpty()) {
            return link;
        }

        String value = matchStr.substring(1, matchStr.length() - 1) + "?uid="
                + user.getId() + "&pid=" + DensityUtils.getString(R.string.pid)
                + "&c=" + ChannelHelper.getChannelName() + extra;
        // encode and replace share one try, so if encode throws, link is returned unchanged.
        try {
            // Encodes ':', '/', '?', '&' and '=' as %XX escapes, which turns the whole address
            // into one opaque value inside the outer link.
            value = URLEncoder.encode(value, "gb2312");
            // String.replace swaps every occurrence of the matched text, not only the one the loop
            // found last.
            link = link.replace(matchStr, value);
        } catch (UnsupportedEncodingException e) {
        }

        return link;
    }
}
