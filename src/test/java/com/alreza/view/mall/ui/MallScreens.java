package com.alreza.view.mall.ui;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alreza.AppHost;
import com.alreza.bean.resp.UserProfile;

import org.robolectric.Robolectric;

/**
 * Small helpers of the mall, dynamic and H5 game tests: a plain screen to launch from, the rows of
 * the list on screen, and the player's balances as the back end answers them.
 */
public final class MallScreens {

    private MallScreens() {
    }

    /** A plain screen the launchers under test are called from. */
    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The first list shown under the root. */
    public static RecyclerView list(View root) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof RecyclerView) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of the list on the screen whose texts contain the text. */
    public static View row(Activity activity, String text) {
        RecyclerView rows = list(activity.getWindow().getDecorView());
        for (int i = 0; rows != null && i < rows.getChildCount(); i++) {
            if (AppHost.texts(rows.getChildAt(i)).toString().contains(text)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text + " in " + AppHost.describe(activity));
    }

    /** The player's profile as the back end has it now. */
    public static UserProfile profile() {
        return JSON.parseObject(AppHost.post("/api/User/InfoV4", ""), UserProfile.class);
    }

    /** Plays free machine 101 through the back end until the player holds at least n caught dolls. */
    public static void catchDolls(int n) {
        while (profile().getDolls() < n) {
            AppHost.post("/api/Catch/Start", "{\"id\":\"101\"}");
            AppHost.post("/api/Catch/Press", "{\"id\":\"101\"}");
            AppHost.post("/api/Catch/End", "{\"id\":\"101\"}");
        }
    }
}
