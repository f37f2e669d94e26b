package com.alreza.view.user.question.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alreza.AppHost;
import com.alreza.R;
import com.alreza.bean.resp.GrabRecord;
import com.alreza.common.widget.CommonView;
import com.alreza.view.home.ui.VideoActivity;
import com.alreza.view.user.information.ui.ListScreens;
import com.alreza.view.user.information.ui.UserListActivity;
import com.alreza.view.user.information.ui.UserListFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/**
 * Grab records (type 3) and the caught list (type 0), the grab detail (GrabDetailActivity:
 * replay → VideoActivity, share) and an appeal (ComplaintActivity: reasons from
 * AppSettings.getProblem, User/Appeal).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrabRecordsTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    /** Opens the list type and taps the record with the id; returns the detail screen. */
    private static GrabDetailActivity detail(int type, String id) {
        UserListActivity hub = ListScreens.open(type);
        UserListFragment records = ListScreens.page(hub, 0);
        List<?> rows = ListScreens.rows(records, 1);
        int index = -1;
        for (int i = 0; i < rows.size(); i++) {
            if (id.equals(((GrabRecord) rows.get(i)).getId())) {
                index = i;
            }
        }
        ListScreens.tapRow(records, index);
        AppHost.waitFor(() -> AppHost.top() instanceof GrabDetailActivity, 5000);
        return (GrabDetailActivity) AppHost.top();
    }

    @Test
    public void replaysSharesAndAppealsAWonGrab() {
        ListScreens.logInWithAppData();
        GrabDetailActivity detail = detail(UserListActivity.TYPE_FETCHING_RECORDS, "9101");
        AppHost.shown(detail, "Teddy bear");
        AppHost.shown(detail, "Caught");
        AppHost.snap(detail.getWindow().getDecorView(), "lists_grab_detail");

        detail.findViewById(R.id.ib_right).performClick();
        assertNotNull("no share dialog", AppHost.dialog());
        AppHost.dialog().dismiss();

        ListScreens.settle();
        AppHost.shown(detail, "Watch the replay");
        detail.findViewById(R.id.cv_look_video).performClick();
        AppHost.waitFor(() -> AppHost.top() instanceof VideoActivity, 5000);
        Activity video = AppHost.top();
        video.finish();
        AppHost.pass(100);

        AppHost.shown(detail, "Appeal").performClick();
        AppHost.waitFor(() -> AppHost.top() instanceof ComplaintActivity, 5000);
        ComplaintActivity appeal = (ComplaintActivity) AppHost.top();
        appeal.findViewById(R.id.tv_right).performClick();
        assertEquals("Choose a reason", ListScreens.toast());
        View reason = AppHost.shown(appeal, "The claw did not grab");
        while (!(reason instanceof CommonView)) {
            reason = (View) reason.getParent();
        }
        reason.performClick();
        AppHost.snap(appeal.getWindow().getDecorView(), "lists_appeal");
        appeal.findViewById(R.id.tv_right).performClick();
        AppHost.waitFor(appeal::isFinishing, 5000);
        assertEquals("Appeal sent", ListScreens.toast());
        TextView button = (TextView) detail.findViewById(R.id.btn_onclick);
        AppHost.shown(detail, "Appeal in progress");
        assertFalse(button.isEnabled());
        for (Object record : JSON.parseObject(AppHost.post("/api/User/CatchRecord", "{\"i\":1}")).getJSONArray("list")) {
            if ("9101".equals(((JSONObject) record).getString("id"))) {
                assertEquals(1, ((JSONObject) record).getIntValue("aStat"));
            }
        }
    }

    @Test
    public void theCaughtListHoldsWinsAndALateAppealIsRefused() {
        ListScreens.logInWithAppData();
        UserListActivity caught = ListScreens.open(UserListActivity.TYPE_CAUGHT);
        for (Object record : ListScreens.rows(ListScreens.page(caught, 0), 1)) {
            assertEquals(1, ((GrabRecord) record).getStatus());
        }
        AppHost.snap(caught.getWindow().getDecorView(), "lists_caught");

        GrabDetailActivity detail = detail(UserListActivity.TYPE_FETCHING_RECORDS, "9102");
        AppHost.shown(detail, "Missed");
        assertEquals(View.GONE, detail.findViewById(R.id.cv_look_video).getVisibility());
        AppHost.shown(detail, "Appeal").performClick();
        AppHost.shown(AppHost.dialog().getWindow().getDecorView(), "This record can no longer be appealed.");
    }
}
