package com.alreza.view.user.order.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alreza.AppHost;
import com.alreza.R;
import com.alreza.bean.resp.AddressBean;
import com.alreza.bean.resp.DetailResponse;
import com.alreza.view.user.information.ui.ListScreens;
import com.alreza.view.user.information.ui.UserListActivity;
import com.alreza.view.user.information.ui.UserListFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/**
 * Delivery addresses: the list (type 6, User/GetAddressList), adding and editing one
 * (AddressActivity with the region picker, User/AddressSet), setting the default
 * (User/SetDefaultAddress) and deleting (User/AddressDel); the list shows each change.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddressTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    /** The tests after this one find the seed data, not the address this one added. */
    @AfterClass
    public static void seedBackend() {
        AppHost.freshBackend();
    }

    private static int indexOf(UserListFragment list, String name) {
        List<?> rows = list.getDataAdapter().getDatas();
        for (int i = 0; i < rows.size(); i++) {
            if (name.equals(((AddressBean) rows.get(i)).getRe())) {
                return i;
            }
        }
        return -1;
    }

    private static AddressActivity form() {
        AppHost.waitFor(() -> AppHost.top() instanceof AddressActivity, 5000);
        return (AddressActivity) AppHost.top();
    }

    private static void type(Activity form, int row, int field, String text) {
        ((EditText) form.findViewById(row).findViewById(field)).setText(text);
    }

    private static String defaultName() {
        return JSON.parseObject(AppHost.post("/api/User/GetDefaultAddress", ""), DetailResponse.class).getDetail().getRe();
    }

    @Test
    public void addsEditsSetsTheDefaultAndDeletesAnAddress() {
        // An address in a city named like its province, as a capital is (ids 16, 17, 18).
        AppHost.post("/api/User/AddressSet", "{\"re\":\"Cy Lee\",\"tel\":\"13912345670\",\"pro\":16,\"ci\":17,\"co\":18,\"de\":\"1 Gate Street\",\"df\":0}");
        ListScreens.logInWithAppData();
        UserListActivity hub = ListScreens.open(UserListActivity.TYPE_ADDRESS);
        final UserListFragment list = ListScreens.page(hub, 0);
        ListScreens.rows(list, 1);
        AppHost.shown(hub, "East Province Harbour City Old Town 12 Market Street");

        AppHost.shown(hub, "Add a new address").performClick();
        AddressActivity form = form();
        // The region row opens the picker; its OK takes the first region of each level.
        form.findViewById(R.id.tv_region).performClick();
        AppHost.shown(AppHost.dialog().getWindow().getDecorView(), "OK").performClick();
        form.findViewById(R.id.tv_right).performClick();
        assertEquals("Enter the recipient's name", ListScreens.toast());
        type(form, R.id.tv_consignee, R.id.et_input, "Ann Lee");
        type(form, R.id.tv_telephone, R.id.et_input_num, "13912345678");
        ((EditText) form.findViewById(R.id.et_question)).setText("8 Pi");
        form.findViewById(R.id.tv_right).performClick();
        assertEquals("Enter the street address (at least 5 characters)", ListScreens.toast());
        ((EditText) form.findViewById(R.id.et_question)).setText("8 Pier Road");
        AppHost.snap(form.getWindow().getDecorView(), "lists_address_form");
        form.findViewById(R.id.tv_right).performClick();
        AppHost.waitFor(form::isFinishing, 5000);
        AppHost.shown(hub, "Ann Lee");
        AppHost.shown(hub, "East Province Harbour City Old Town 8 Pier Road");
        assertEquals("Ann Lee", defaultName());
        AppHost.snap(hub.getWindow().getDecorView(), "lists_addresses");

        // Make the first address the default again.
        ListScreens.row(list, indexOf(list, "Player 10000")).findViewById(R.id.ib_default).performClick();
        AppHost.waitFor(() -> 1 == ((AddressBean) list.getDataAdapter().getDatas().get(indexOf(list, "Player 10000"))).getDf(), 5000);
        assertEquals("Player 10000", defaultName());
        assertEquals(1, ((AddressBean) list.getDataAdapter().getDatas().get(indexOf(list, "Player 10000"))).getDf());
        assertEquals(0, ((AddressBean) list.getDataAdapter().getDatas().get(indexOf(list, "Ann Lee"))).getDf());

        // Edit: the form opens filled in; the list shows the new street.
        ListScreens.row(list, indexOf(list, "Ann Lee")).findViewById(R.id.tv_edit).performClick();
        AddressActivity edit = form();
        AppHost.shown(edit, "Ann Lee");
        if (AppHost.dialog() != null) {
            AppHost.dialog().dismiss();
        }
        ((EditText) edit.findViewById(R.id.et_question)).setText("9 Pier Road");
        edit.findViewById(R.id.tv_right).performClick();
        AppHost.waitFor(edit::isFinishing, 5000);
        AppHost.shown(hub, "East Province Harbour City Old Town 9 Pier Road");
        // Saving the capital's address keeps the city's own id.
        ListScreens.row(list, indexOf(list, "Cy Lee")).findViewById(R.id.tv_edit).performClick();
        AddressActivity capital = form();
        if (AppHost.dialog() != null) {
            AppHost.dialog().dismiss();
        }
        capital.findViewById(R.id.tv_right).performClick();
        AppHost.waitFor(capital::isFinishing, 5000);
        assertTrue(AppHost.post("/api/User/GetAddressList", "{\"i\":1}").contains("\"ci\":17"));

        // Delete after confirming.
        int count = list.getDataAdapter().getDatas().size();
        ListScreens.row(list, indexOf(list, "Ann Lee")).findViewById(R.id.tv_delete).performClick();
        AppHost.waitFor(() -> AppHost.dialog() != null, 5000);
        AppHost.shown(AppHost.dialog().getWindow().getDecorView(), "Delete this address?");
        AppHost.dialog().findViewById(R.id.tv_ok).performClick();
        AppHost.waitFor(() -> indexOf(list, "Ann Lee") < 0, 5000);
        assertEquals(count - 1, list.getDataAdapter().getDatas().size());
        assertTrue(JSON.parseObject(AppHost.post("/api/User/GetAddressList", "{\"i\":1}")).getJSONArray("list").size() == count - 1);
    }
}
