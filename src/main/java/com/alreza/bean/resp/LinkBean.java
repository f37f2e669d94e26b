/*
 * Holds string link and label fields as a BaseEvent subtype, and every getter returns its field
 * unchanged except the two for lpslv2 and fpslv2, which rewrite the link on each read. Those
 * getters go through getUrl, which looks up the current user in AppSettings. When there is a user,
 * it replaces the bracketed part of the stored link with an encoded address carrying uid, pid and
 * channel parameters plus an optional token. Setters store values without processing.
 */
package com.alreza.bean.resp;

import com.core.lib.util.DensityUtils;
import com.core.lib.util.ObjectUtils;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.basics.dialog.BaseEvent;
import com.alreza.common.util.ChannelHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkBean extends BaseEvent {

    private String isc;

    private String isi;

    private String isl;

    private String ist;

    private String asc;

    private String asi;

    private String asl;

    private String ast;

    private String iit;

    private String ift;

    private String csc;

    private String cwsc;

    private String csi;

    private String csl;

    private String cst;

    private String vsc;

    private String vwsc;

    private String vsi;

    private String vsl;

    private String vst;

    private String lpscv2;

    private String lpsiv2;

    private String lpstv2;

    /**
     * Starts as "" rather than null, so a fresh instance gives getUrl a string the matcher can
     * scan; fpslv2 does the same.
     */
    private String lpslv2 = "";

    private String fpscv2;

    private String fpsiv2;

    private String fpstv2;

    private String fpslv2 = "";

    /**
     * The pattern is greedy: within one line it spans from the first [ to the last ], so
     * "a[b]c[d]" gives the single match "[b]c[d]". Dot does not cross line breaks, so each line
     * can produce its own match.
     */
    private static final String REG = "\\[.*\\]";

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

    public String getLpslv2() {
        // Passes no token, and the result depends on whoever is logged in at call time, not at set
        // time.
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
     * The token is appended right after the channel value with no separator, so it must carry its
     * own leading &, e.g. "&t=1".
     */
    public String getFpslv2(String token) {
        return getUrl(fpslv2, token);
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

    /** 将链接中最后一个 [..] 部分替换为带用户参数的编码地址 **/
    private String getUrl(String link, String token) {
        // The user is read on each call; when ObjectUtils.isNotEmpty rejects it, the link is
        // returned as stored.
        UserProfile u = AppSettings.getUserData();

        if (ObjectUtils.isNotEmpty(u)) {

            Pattern pattern = Pattern.compile(REG);
            // link must be non-null here, since it goes straight to the matcher.
            Matcher matcher = pattern.matcher(link);

            String result = "";
            while (matcher.find()) {
                result = matcher.group();
            }

            if (result.isEmpty()) {
                return link;
            }

            String path = result.substring(1, result.length() - 1);

            String s = path + "?uid=" + u.getId() + "&pid=" + DensityUtils.getString(R.string.pid)
                    + "&c=" + ChannelHelper.getChannelName() + token;
            try {
                // String.replace swaps every occurrence of the matched text; if encoding throws,
                // link keeps its stored value because the assignment never happens.
                link = link.replace(result, URLEncoder.encode(s, "gb2312"));
            } catch (UnsupportedEncodingException e) {
                // Do nothing
            }

        }
        return link;
    }

}
