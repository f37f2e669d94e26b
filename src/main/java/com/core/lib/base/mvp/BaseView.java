package com.core.lib.base.mvp;

/**
 * Marker for the view side of a presenter: the screens and the view contracts they implement.
 */
public interface BaseView {
}
