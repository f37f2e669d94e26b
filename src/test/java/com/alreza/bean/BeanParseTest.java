package com.alreza.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alreza.basics.net.HttpResponse;
import com.alreza.bean.model.RefundHolder;
import com.alreza.bean.model.SpanPageResult;
import com.alreza.bean.resp.GrabRecord;
import com.alreza.bean.resp.MallItem;
import com.alreza.bean.resp.PayInfoResp;
import com.alreza.bean.resp.TokenBean;
import com.alreza.bean.resp.UserProfile;

import org.junit.Test;

/**
 * Server replies parsed the way the app does it: the envelope into HttpResponse, then its data
 * (an object or a JSON string on the wire) into the bean the screen reads.
 */
public class BeanParseTest {

    private static final String PROFILE = "{\"id\":\"1024\",\"name\":\"Ann\",\"header\":\"http://img/1.png\","
            + "\"coin\":35,\"catched\":4,\"dolls\":2,\"ne\":1,\"fr\":true,\"ps\":0,\"ap\":0,"
            + "\"game\":[{\"id\":7,\"gid\":3,\"kd\":0,\"pic\":\"http://img/r.png\",\"cover\":\"http://img/c.png\",\"status\":1,\"co\":20}]}";

    private static <T> T parseData(String body, Class<T> type) {
        HttpResponse envelope = JSON.parseObject(body, HttpResponse.class);
        assertEquals(0, envelope.getError());
        return JSON.parseObject(envelope.getData(), type);
    }

    private static void assertProfile(UserProfile profile) {
        assertEquals("1024", profile.getId());
        assertEquals("Ann", profile.getName());
        assertEquals(35, profile.getCoin());
        assertEquals(1, profile.getNe());
        assertTrue(profile.isFr());
        assertEquals(0, profile.getPs());
        assertEquals(1, profile.getGame().size());
        assertEquals(0, profile.getGame().get(0).getKd());
        assertEquals(3, profile.getGame().get(0).getGid());
        assertEquals("http://img/r.png", profile.getGame().get(0).getPic());
        assertEquals(20, profile.getGame().get(0).getCo());
    }

    @Test
    public void profileFromDataObject() {
        assertProfile(parseData("{\"error\":0,\"message\":\"\",\"data\":" + PROFILE + "}", UserProfile.class));
    }

    @Test
    public void profileFromDataString() {
        assertProfile(parseData("{\"error\":0,\"message\":\"\",\"data\":" + JSON.toJSONString(PROFILE) + "}",
                UserProfile.class));
    }

    @Test
    public void failureKeepsCodeAndMessage() {
        HttpResponse envelope = JSON.parseObject("{\"error\":2,\"message\":\"no coins\",\"data\":\"\"}", HttpResponse.class);
        assertEquals(2, envelope.getError());
        assertEquals("no coins", envelope.getMessage());
    }

    @Test
    public void roomPageFillsRoomsSpanAndLastPage() {
        SpanPageResult page = parseData("{\"error\":0,\"data\":{\"lastPage\":true,\"span\":2,\"total\":1,\"list\":["
                + "{\"id\":\"12\",\"name\":\"Bear\",\"cover\":\"http://img/b.png\",\"coin\":20,\"status\":1,\"tl\":3,\"itl\":2,\"show\":5}]}}",
                SpanPageResult.class);
        assertTrue(page.isLastPage());
        assertEquals(2, page.getSpan());
        assertEquals(1, page.getList().size());
        assertEquals("12", page.getList().get(0).getId());
        assertEquals("Bear", page.getList().get(0).getName());
        assertEquals(20, page.getList().get(0).getCoin());
        assertEquals(2, page.getList().get(0).getItl());
        assertEquals(5, page.getList().get(0).getShow());
    }

    @Test
    public void nearbyPlayersPage() {
        RefundHolder page = parseData("{\"error\":0,\"data\":{\"lastPage\":false,"
                + "\"list\":[{\"id\":5,\"nm\":\"Bob\",\"hd\":\"http://img/f.png\"}]}}", RefundHolder.class);
        assertFalse(page.isLastPage());
        assertEquals(5, page.getList().get(0).getId());
        assertEquals("Bob", page.getList().get(0).getNm());
        assertEquals("http://img/f.png", page.getList().get(0).getHd());
    }

    @Test
    public void tokenFlags() {
        TokenBean token = parseData("{\"error\":0,\"data\":{\"accessToken\":\"abc\",\"tokenType\":\"Bearer\","
                + "\"id\":\"77\",\"re\":true,\"relation\":false,\"nu\":true}}", TokenBean.class);
        assertEquals("Bearer abc", token.getTokenType() + " " + token.getAccessToken());
        assertEquals("77", token.getId());
        assertTrue(token.isRe());
        assertFalse(token.isRelation());
        assertTrue(token.getNu());
    }

    @Test
    public void mallItemWithDollChoices() {
        MallItem item = parseData("{\"error\":0,\"data\":{\"id\":9,\"nm\":\"Cup\",\"ca\":12.5,\"dca\":15,\"ct\":2,\"dc\":1,"
                + "\"sl\":false,\"m\":true,\"dig\":[\"http://img/1.png\"],\"eds\":[{\"id\":4,\"nm\":\"Bear\",\"c\":2}]}}",
                MallItem.class);
        assertEquals(9, item.getId());
        assertEquals(12.5, item.getCa(), 0.001);
        assertTrue(item.isM());
        assertFalse(item.isSl());
        assertEquals(1, item.getDig().size());
        assertEquals("Bear", item.getEds().get(0).getNm());
        assertEquals(2, item.getEds().get(0).getC());
    }

    @Test
    public void lowerCaseSecondLetterKeys() {
        PayInfoResp pay = parseData("{\"error\":0,\"data\":{\"oId\":\"A17\",\"body\":\"order\",\"re\":1}}", PayInfoResp.class);
        assertEquals("A17", pay.getoId());
        assertEquals(1, pay.getRe());
        GrabRecord record = parseData("{\"error\":0,\"data\":{\"id\":\"g1\",\"aStat\":2,\"os\":true,\"ut\":1,\"coin\":-20}}", GrabRecord.class);
        assertEquals(2, record.getaStat());
        assertTrue(record.isOs());
        assertEquals(-20, record.getCoin());
    }
}
