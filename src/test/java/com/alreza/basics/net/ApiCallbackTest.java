package com.alreza.basics.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.alreza.AppHost;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.app.DollApplication;
import com.alreza.view.user.information.ui.LoginActivity;
import com.core.lib.util.ActivityStack;
import com.lzy.okgo.model.Response;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.Protocol;
import okhttp3.Request;

/**
 * How ApiCallback turns the envelope {"error", "message", "data"} of an HTTP 200 reply into
 * listener calls: 0 success, 2 and other codes failure with the message, 4 and 5 a message dialog
 * plus failure without message, an empty body ERROR_LOCAL; and the HTTP statuses it handles itself:
 * 401 ends the session and opens the login screen, 404 shows the maintenance tip once.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiCallbackTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    private static class Recorder implements ApiCallback.Listener {
        HttpResponse success;
        Integer failureCode;
        String failureMessage;

        @Override
        public void onSuccess2(HttpResponse bean) {
            success = bean;
        }

        @Override
        public void onFailure(int error, String message) {
            failureCode = error;
            failureMessage = message;
        }
    }

    private Activity activity;

    @After
    public void tearDown() {
        if (activity != null) {
            ActivityStack.getInstance().remove(activity);
        }
    }

    private static Recorder deliver(String body) {
        return deliver(200, body);
    }

    private static Recorder deliver(int status, String body) {
        Recorder recorder = new Recorder();
        okhttp3.Response raw = new okhttp3.Response.Builder()
                .request(new Request.Builder().url("https://api.clawgame.example/api/App/Tab").build())
                .protocol(Protocol.HTTP_1_1)
                .code(status)
                .message("status")
                .build();
        new ApiCallback(recorder).onSuccess(Response.success(body, raw));
        return recorder;
    }

    private Activity onTop() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityStack.getInstance().add(activity);
        return activity;
    }

    @Test
    public void errorZeroIsSuccessWithTheEnvelope() {
        Recorder r = deliver("{\"error\":0,\"message\":\"ok\",\"data\":\"{\\\"m\\\":0}\"}");
        assertNull(r.failureCode);
        assertNotNull(r.success);
        assertEquals(0, r.success.getError());
        assertEquals("{\"m\":0}", r.success.getData());
    }

    @Test
    public void otherErrorIsFailureWithMessage() {
        Recorder r = deliver("{\"error\":7,\"message\":\"bad request\"}");
        assertNull(r.success);
        assertEquals(Integer.valueOf(7), r.failureCode);
        assertEquals("bad request", r.failureMessage);
    }

    @Test
    public void errorFourAndFiveShowTheMessageInADialog() {
        onTop();
        for (int code : new int[]{4, 5}) {
            Recorder r = deliver("{\"error\":" + code + ",\"message\":\"server notice\"}");
            assertNull(r.success);
            assertEquals(Integer.valueOf(code), r.failureCode);
            assertEquals("", r.failureMessage);
            assertNotNull(ShadowDialog.getLatestDialog());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().dismiss();
        }
    }

    @Test
    public void emptyBodyIsLocalError() {
        Recorder r = deliver("");
        assertNull(r.success);
        assertEquals(Integer.valueOf(ApiCallback.ERROR_LOCAL), r.failureCode);
    }

    @Test
    public void expiredTokenEndsTheSessionAndOpensLogin() {
        AppHost.logIn();
        onTop();
        Recorder r = deliver(401, "");
        assertNull(r.success);
        assertEquals(Integer.valueOf(ApiCallback.ERROR_NO_NETWORK), r.failureCode);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_network), r.failureMessage);
        assertNull(AppSettings.getTokenData());
        assertNull(AppSettings.getUserData());
        assertEquals(-1, AppSettings.getUserType());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void maintenanceShowsOneTipUntilItIsClosed() {
        onTop();
        boolean underMaintenance = DollApplication.isUnderMaintenance;
        // Marks the maintenance status as already requested, so only the tip is exercised here.
        DollApplication.isUnderMaintenance = true;
        try {
            Recorder r = deliver(404, "");
            assertEquals(Integer.valueOf(ApiCallback.ERROR_NO_NETWORK), r.failureCode);
            Dialog tip = ShadowDialog.getLatestDialog();
            assertTrue(tip.isShowing());
            assertTrue(AppHost.texts(tip.getWindow().getDecorView())
                    .contains(RuntimeEnvironment.getApplication().getString(R.string.system_maintenance)));
            int shown = ShadowDialog.getShownDialogs().size();
            deliver(404, "");
            assertEquals(shown, ShadowDialog.getShownDialogs().size());
            tip.findViewById(R.id.tv_ok).performClick();
            assertTrue(!tip.isShowing());
            deliver(404, "");
            assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
            ShadowDialog.getLatestDialog().dismiss();
        } finally {
            DollApplication.isUnderMaintenance = underMaintenance;
        }
    }
}
