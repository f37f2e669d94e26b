package com.alreza.view.im;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alreza.AppHost;
import com.alibaba.fastjson.JSON;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.app.ServerApi;
import com.alreza.bean.model.TaskHolder;
import com.alreza.common.widget.CommonBottomLinearLayout;
import com.alreza.view.home.ui.NewMainActivity;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;

import org.robolectric.Robolectric;

import java.util.List;

/**
 * What the IM tests share: the main screen opened the way the app opens it after log-in with the
 * IM tab (module tp 7) selected, messages put into the IM stand-in by another player, finding the
 * app's fragments and shown views, and tapping list rows as a finger does.
 */
public final class ImScreens {

    /** The logged-in player of the back-end stand-in and two of its friends. */
    public static final String SELF = "10000";
    public static final String FRIEND = "10001";
    public static final String FRIEND2 = "10002";

    private ImScreens() {
    }

    /** A plain screen the app's launchers can start the next screen from. */
    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Logs in and does what the main screen does for the IM screens on start (the IM log-in, the
     * system accounts and the friend list), for tests that open an IM screen by its own launcher.
     */
    public static void logIn() {
        AppHost.logIn();
        relogin();
        ServerApi.fetchSysUsers();
        AppSettings.setFriendList(JSON.parseObject(AppHost.post("/api/Chat/Friends", ""), TaskHolder.class).getList());
        AppHost.waitFor(() -> AppSettings.getSysList() != null, 5000);
    }

    /** Logs in, opens the main screen as log-in does, and selects its IM tab. */
    public static NewMainActivity openImTab() {
        AppHost.logIn();
        NewMainActivity.launchWithLogin(host(), true);
        final NewMainActivity main = (NewMainActivity) AppHost.follow();
        final CommonBottomLinearLayout bottom = (CommonBottomLinearLayout) main.findViewById(R.id.ll_bottom_module);
        AppHost.waitFor(() -> bottom.getListSize() > 0, 8000);
        // the tab lists the system accounts that the main screen fetches on start: a player taps it after
        AppHost.waitFor(() -> AppSettings.getSysList() != null, 5000);
        for (int i = 0; i < bottom.getModuleBeanList().size(); i++) {
            if (7 == bottom.getModuleBeanList().get(i).getTp()) {
                bottom.getChildAt(i).performClick();
            }
        }
        AppHost.pass(300);
        return main;
    }

    /**
     * Has another player send texts to the logged-in player through the IM stand-in, as a second
     * device would: it logs in as the sender and sends. The player gets them when the app logs it
     * in again (the main screen does that on start).
     */
    public static void receive(String from, String... texts) {
        TIMManager.getInstance().login(from, "sig", null);
        for (String text : texts) {
            TIMMessage message = new TIMMessage();
            TIMTextElem elem = new TIMTextElem();
            elem.setText(text);
            message.addElement(elem);
            TIMManager.getInstance().getConversation(TIMConversationType.C2C, SELF).sendMessage(message,
                    new TIMValueCallBack<TIMMessage>() {
                        @Override
                        public void onError(int code, String desc) {
                        }

                        @Override
                        public void onSuccess(TIMMessage timMessage) {
                        }
                    });
        }
        AppHost.pass(50);
    }

    /** Logs the player back in to the IM stand-in, as the app does, so the received texts arrive. */
    public static void relogin() {
        TIMManager.getInstance().login(SELF, "sig", null);
        AppHost.pass(100);
    }

    /** The first fragment of the type the activity (or one of its fragments) holds, waiting for it. */
    public static <T extends Fragment> T fragment(final FragmentActivity activity, final Class<T> type) {
        AppHost.waitFor(() -> find(activity.getSupportFragmentManager().getFragments(), type) != null, 8000);
        return find(activity.getSupportFragmentManager().getFragments(), type);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) {
                return (T) fragment;
            }
            T child = find(fragment.getChildFragmentManager().getFragments(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** The row view of the list at adapter position (headers included), laid out on screen. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        AppHost.pass(50);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("row " + position + " is not laid out");
        }
        return holder.itemView;
    }
}
