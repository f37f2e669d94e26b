package com.alreza.basics.bean;

public interface ImListView<T extends BaseJson> extends RefreshAndMoreView<T> {
    void startLoad();
}
