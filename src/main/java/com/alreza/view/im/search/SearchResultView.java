/*
 * View contract for user search: results arrive as recommended-user lists, errors as text, and
 * other page data through showItems.
 */
package com.alreza.view.im.search;

import com.alreza.basics.dialog.BaseEvent;
import com.alreza.basics.dialog.PageView;
import com.alreza.bean.resp.RecommendUser;

import java.util.List;

public interface SearchResultView<T extends BaseEvent> extends PageView<T> {

    /**
     * 返回搜索结果
     *
     * @param recommendUserList
     */
    void showSearchResults(List<RecommendUser> recommendUserList);

    void showSearchError(String content);

    void showItems(List data);
}
