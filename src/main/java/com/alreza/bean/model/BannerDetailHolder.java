/*
 * A BaseResponse parameterised with ExchangeItem, adding no further members.
 */
package com.alreza.bean.model;

import com.alreza.bean.resp.ExchangeItem;

public class BannerDetailHolder extends BaseResponse<ExchangeItem> {
}
