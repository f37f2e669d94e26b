package com.alreza.view.user.information.ui;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alreza.AppHost;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.app.DollApplication;
import com.alreza.app.ServerApi;

import org.robolectric.Robolectric;

/**
 * What the list-hub tests share: a plain screen to start the app's screens from with their own
 * launchers, the data the app stores after log-in (config, regions, tips, appeal reasons, share
 * links), the list page shown in a UserListActivity tab, and finding a shown view by its text.
 */
public final class ListScreens {

    private ListScreens() {
    }

    /** A plain screen the app's launchers can start the next screen from. */
    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Logs in and loads what the app fetches after log-in (ServerApi, as BindPresenter/NewMain do). */
    public static void logInWithAppData() {
        long start = System.currentTimeMillis();
        AppHost.logIn();
        ServerApi.fetchConfig();
        ServerApi.fetchTips();
        ServerApi.fetchShareConfig(false);
        AppHost.waitFor(() -> AppSettings.getConfig() != null && AppSettings.getSendTip() != null
                && AppSettings.getProblem() != null && AppSettings.getShare() != null
                && !DollApplication.provinceNames.isEmpty(), 8000);
        slow("app data", start);
    }

    private static void slow(String what, long start) {
        long took = System.currentTimeMillis() - start;
        if (took > 2000) {
            System.out.println("[lists] slow " + what + ": " + took + " ms");
        }
    }

    /** Opens the list hub with a list type through the app's own launcher. */
    public static UserListActivity open(int type) {
        DollApplication.lastUpdateTime = 0;
        UserListActivity.startWithType(host(), type);
        return (UserListActivity) AppHost.follow();
    }

    /** The list page of the hub's tab at position (the fragment the pager shows there). */
    public static UserListFragment page(final FragmentActivity activity, final int position) {
        AppHost.waitFor(() -> find(activity, position) != null, 5000);
        return find(activity, position);
    }

    private static UserListFragment find(FragmentActivity activity, int position) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UserListFragment && fragment.getArguments().getInt("position") == position) {
                return (UserListFragment) fragment;
            }
        }
        return null;
    }

    /** Waits until the page lists at least count rows and returns its data. */
    public static java.util.List<?> rows(final UserListFragment page, final int count) {
        long start = System.currentTimeMillis();
        AppHost.waitFor(() -> page.getDataAdapter().getDatas().size() >= count, 8000);
        slow("rows", start);
        return page.getDataAdapter().getDatas();
    }

    /** Taps the row of the page's data item at index, as a finger on the list does. */
    public static void tapRow(UserListFragment page, int index) {
        View row = row(page, index);
        settle();
        row.performClick();
    }

    /** The laid-out row view of the page's data item at index. */
    public static View row(UserListFragment page, int index) {
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.rcv_content);
        int position = index + ((com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper) list.getAdapter()).getHeadersCount();
        list.scrollToPosition(position);
        AppHost.pass(50);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("row " + index + " is not laid out");
        }
        return holder.itemView;
    }

    /** Lets the 300 ms the app's launchers ignore repeated taps for pass, as between a user's taps. */
    public static void settle() {
        AppHost.pass(350);
    }

    /** The text of the last toast shown. */
    public static String toast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the screen on top is a list hub other than before and returns it. */
    public static UserListActivity nextHub(final Activity before) {
        AppHost.waitFor(() -> AppHost.top() instanceof UserListActivity && AppHost.top() != before, 8000);
        return (UserListActivity) AppHost.top();
    }
}
