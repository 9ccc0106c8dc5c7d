/*
 * Robolectric tests of the delivery request form. Each test starts with the test service reachable
 * and the cache filled, then builds the activity. The tests tap send with one field still missing
 * at a time to check which toast comes, send a full form and read back what the service kept, send
 * to a closed port, and inspect the rows of the delivery type adapter.
 */
package space.ps.pra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static space.ps.pra.Forms.choose;
import static space.ps.pra.Forms.send;
import static space.ps.pra.Forms.tap;
import static space.ps.pra.Forms.type;

import android.view.View;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import space.ps.pra.Activity.LicenseDeliveryActivity;

@RunWith(RobolectricTestRunner.class)
public class LicenseDeliveryActivityTest {
    LicenseDeliveryActivity form;

    @Before
    public void setUp() throws InterruptedException {
        Service.reachable();
        // The cache is filled before the activity is built, so the form's spinners have rows to
        // choose from.
        Service.refresh();
        form = Robolectric.buildActivity(LicenseDeliveryActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The closed-port test changes the static service address, so it is put back for the tests
        // that follow.
        Service.reachable();
    }

    @Test
    public void checksRunInOrderThenTheServiceGetsTheForm() throws InterruptedException {
        // Each tap shows the toast of the first check that fails; filling that one field moves on
        // to the next, so this sequence asserts the order of the checks.
        tap(form, R.id.sendBtn, "الرجاء ادخال الاسم رباعي");
        type(form, R.id.nameEdit, "سارة محمود علي حسن");
        tap(form, R.id.sendBtn, "ادخل رقم هوية الطالب");
        // Ten digits are refused as a malformed id; nine digits pass on to the mobile check.
        type(form, R.id.idNumberEdit, "9876543210");
        tap(form, R.id.sendBtn, "يرجى كتابة رقم الهوية بشكل صحيح");
        type(form, R.id.idNumberEdit, "987654321");
        tap(form, R.id.sendBtn, "الرجاء ادخال رقم الجوال");
        type(form, R.id.mobileEdit, "0569876543");
        tap(form, R.id.sendBtn, "الرجاء اختيار المحافظة");
        choose(form, R.id.govSpinner, 3);
        tap(form, R.id.sendBtn, "الرجاء ادخال العنوان");
        type(form, R.id.addressHouesEdit, "شارع رفيديا، بناية 12");
        tap(form, R.id.sendBtn, "الرجاء اختيار نوع المعاملة");
        choose(form, R.id.tDeliveriesSpinner, 2);
        // The email is never asked for by the checks; it is filled only so that it reaches the
        // service.
        type(form, R.id.emailEdit, "sara@example.com");

        // The toast carries the request number, one more than the requests kept before the send,
        // so with 2 already kept it ends in 3.
        send(form, "تم استلام طلبك رقم " + (Service.service.kept.size() + 1));
        assertTrue(form.isFinishing());
        Map<String, String> kept = Service.service.kept.get(Service.service.kept.size() - 1);
        // The kept request's fields joined in a fixed order, compared in one assertion.
        assertEquals("987654321|سارة محمود علي حسن|0569876543|sara@example.com|2|شارع رفيديا، بناية 12|3",
                String.join("|", kept.get("ID"), kept.get("Name"), kept.get("Mobile"), kept.get("Email"),
                        kept.get("DeliveryTypeNo"), kept.get("Address"), kept.get("Gov")));
    }

    @Test
    public void unreachableServiceKeepsTheFormOpen() throws Exception {
        type(form, R.id.nameEdit, "سارة محمود علي حسن");
        type(form, R.id.idNumberEdit, "987654321");
        type(form, R.id.mobileEdit, "0569876543");
        choose(form, R.id.govSpinner, 1);
        type(form, R.id.addressHouesEdit, "البلدة القديمة");
        choose(form, R.id.tDeliveriesSpinner, 1);
        // The address moves only after the form is filled, so only the send meets the closed port.
        Service.unreachable();
        send(form, "الرجاء التأكد من الاتصال بالانترنت");
        // A failed send leaves the form open with its fields for another try.
        assertFalse(form.isFinishing());
    }

    @Test
    public void deliveryTypesShowTheirPriceInTheDropDownOnly() {
        Spinner spinner = form.findViewById(R.id.tDeliveriesSpinner);
        SpinnerAdapter types = spinner.getAdapter();
        // Four rows: the three cached delivery types plus row 0, which shows no price.
        assertEquals(4, types.getCount());
        View row = types.getDropDownView(2, null, spinner);
        assertEquals("توصيل مستعجل", ((TextView) row.findViewById(R.id.nameTxt)).getText().toString());
        assertEquals("35 شيكل", ((TextView) row.findViewById(R.id.priceTxt)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.priceLy).getVisibility());
        assertEquals(View.GONE, types.getDropDownView(0, null, spinner).findViewById(R.id.priceLy).getVisibility());
        // getView is the closed spinner, which hides the price and shows the arrow.
        View shown = types.getView(2, null, spinner);
        assertEquals(View.GONE, shown.findViewById(R.id.priceLy).getVisibility());
        assertEquals(View.VISIBLE, shown.findViewById(R.id.arrowLy).getVisibility());
    }
}
