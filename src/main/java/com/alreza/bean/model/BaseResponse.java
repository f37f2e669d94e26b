package com.alreza.bean.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a list from the server: the items, whether this is the last page, the column count
 * (span), the total count, the cookie value ck and the count of new friend requests (an).
 * The *Holder and *Response classes fix the item type T.
 */
public class BaseResponse<T> implements Serializable {
    private List<T> list;
    private boolean lastPage;
    private int span;
    private int total;
    private String ck;
    private int an;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public int getSpan() {
        return span;
    }

    public void setSpan(int span) {
        this.span = span;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getCk() {
        return ck;
    }

    public void setCk(String ck) {
        this.ck = ck;
    }

    public int getAn() {
        return an;
    }

    public void setAn(int an) {
        this.an = an;
    }
}
