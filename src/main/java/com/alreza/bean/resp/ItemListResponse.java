/*
 * Response holding a list of ShopItem entries in a field named List, which Java tells apart from
 * the java.util.List type by context.
 */
package com.alreza.bean.resp;

import com.alreza.basics.net.HttpResponse;

import java.util.List;

public class ItemListResponse extends HttpResponse {
    private List<ShopItem> List;

    public List<ShopItem> getList() {
        return List;
    }

    public void setList(List<ShopItem> list) {
        List = list;
    }
}
