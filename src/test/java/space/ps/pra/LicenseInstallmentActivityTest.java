/*
 * Robolectric tests of the installment form: the order of its checks, the governorate to school to
 * licence cascade, the promissory note path that drops the bank, the stored ids sent to the
 * service, and the form staying open after a refusal or a closed port. Setup matches the delivery
 * form test: service reachable, cache filled, then the activity built.
 */
package space.ps.pra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static space.ps.pra.Forms.choose;
import static space.ps.pra.Forms.send;
import static space.ps.pra.Forms.items;
import static space.ps.pra.Forms.tap;
import static space.ps.pra.Forms.type;

import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import space.ps.pra.Activity.LicenseInstallmentActivity;

@RunWith(RobolectricTestRunner.class)
public class LicenseInstallmentActivityTest {
    LicenseInstallmentActivity form;

    @Before
    public void setUp() throws InterruptedException {
        Service.reachable();
        // Fills the cache before the build so governorates, schools and banks are there to choose.
        Service.refresh();
        form = Robolectric.buildActivity(LicenseInstallmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        Service.reachable();
    }

    /** Fills every field that the checks ask for, paying through a bank. */
    void fill() {
        // Leaves the licence kind, newLic or licPart, unpicked; callers pick one, or rely on its
        // absence to get a refusal.
        type(form, R.id.nameEdit, "محمد أحمد خالد يوسف");
        type(form, R.id.idNumberEdit, "123456789");
        type(form, R.id.mobileEdit, "0599123456");
        choose(form, R.id.govSpinner, 2);
        choose(form, R.id.schoolSpinner, 2);
        choose(form, R.id.licSpinner, 1);
        choose(form, R.id.bankSpinner, 3);
        type(form, R.id.acountNumberEdit, "445566");
    }

    @Test
    public void checksRunInOrder() {
        tap(form, R.id.sendBtn, "الرجاء ادخال الاسم رباعي");
        type(form, R.id.nameEdit, "محمد أحمد خالد يوسف");
        tap(form, R.id.sendBtn, "ادخل رقم هوية الطالب");
        // Eight digits are refused; nine digits pass on to the mobile check.
        type(form, R.id.idNumberEdit, "12345678");
        tap(form, R.id.sendBtn, "يرجى كتابة رقم الهوية بشكل صحيح");
        type(form, R.id.idNumberEdit, "123456789");
        tap(form, R.id.sendBtn, "الرجاء ادخال رقم الجوال");
        type(form, R.id.mobileEdit, "0599123456");
        tap(form, R.id.sendBtn, "الرجاء اختيار المحافظة");
        choose(form, R.id.govSpinner, 1);
        tap(form, R.id.sendBtn, "الرجاء اختيار اسم المدرسة");
        choose(form, R.id.schoolSpinner, 1);
        tap(form, R.id.sendBtn, "الرجاء اختيار نوع الرخصة");
        choose(form, R.id.licSpinner, 1);
        tap(form, R.id.sendBtn, "الرجاء اختيار اسم البنك");
        // Ticking the note box and clearing it again asks for the bank all the same.
        form.findViewById(R.id.promissoryCheck).performClick();
        form.findViewById(R.id.promissoryCheck).performClick();
        tap(form, R.id.sendBtn, "الرجاء اختيار اسم البنك");
        choose(form, R.id.bankSpinner, 1);
        // With a bank chosen and no note ticked, the account number is the next check.
        tap(form, R.id.sendBtn, "الرجاء ادخال رقم الحساب");
    }

    @Test
    public void cascadeShowsTheChosenGovernoratesSchoolsAndTheirLicences() {
        // The school row stays hidden until a governorate is chosen, and the licence row until a
        // school is.
        assertEquals(View.GONE, form.findViewById(R.id.schoolLy).getVisibility());
        choose(form, R.id.govSpinner, 2);
        assertEquals(View.VISIBLE, form.findViewById(R.id.schoolLy).getVisibility());
        // Item 0 is the prompt; governorate 2 lists two schools.
        assertArrayEquals(new String[]{"اختر اسم المدرسة", "مدرسة المنارة لتعليم السياقة", "مدرسة الريحان لتعليم السياقة"},
                items(form, R.id.schoolSpinner));
        assertEquals(View.GONE, form.findViewById(R.id.licLy).getVisibility());
        choose(form, R.id.schoolSpinner, 2);
        assertEquals(View.VISIBLE, form.findViewById(R.id.licLy).getVisibility());
        assertArrayEquals(new String[]{"اختر نوع الرخصة", "شحن"}, items(form, R.id.licSpinner));
        // Choosing another governorate replaces the school list, and the licence list then follows
        // the newly chosen school.
        choose(form, R.id.govSpinner, 1);
        assertArrayEquals(new String[]{"اختر اسم المدرسة", "مدرسة الأقصى لتعليم السياقة", "مدرسة الزيتونة لتعليم السياقة"},
                items(form, R.id.schoolSpinner));
        choose(form, R.id.schoolSpinner, 1);
        assertArrayEquals(new String[]{"اختر نوع الرخصة", "خصوصي", "دراجة نارية"}, items(form, R.id.licSpinner));
    }

    @Test
    public void promissoryNoteDropsTheBankAndTheServiceGetsTheForm() throws InterruptedException {
        fill();
        // licPart with a licence number is sent as doctype renew and docname 778899.
        form.findViewById(R.id.licPart).performClick();
        type(form, R.id.licNumberEdit, "778899");
        // Ticking the note hides the bank row; clearing the account and setting the bank back to 0
        // shows neither is checked any more, and they are sent as 0 and empty with promissory yes.
        form.findViewById(R.id.promissoryCheck).performClick();
        assertEquals(View.GONE, form.findViewById(R.id.bankLy).getVisibility());
        type(form, R.id.acountNumberEdit, "");
        choose(form, R.id.bankSpinner, 0);
        send(form, "تم استلام طلبك رقم " + (Service.service.kept.size() + 1));
        assertTrue(form.isFinishing());
        Map<String, String> kept = Service.service.kept.get(Service.service.kept.size() - 1);
        // Worked ids: school position 2 under governorate 2 is sent as 4, licence position 1 as 4
        // and, in the next test, bank position 3 as 7.
        assertEquals("محمد أحمد خالد يوسف|123456789|renew|0599123456|4|778899|0||yes|4",
                String.join("|", kept.get("Name"), kept.get("Id"), kept.get("doctype"), kept.get("Mobile"), kept.get("ALstLicNames"),
                        kept.get("docname"), kept.get("BankName"), kept.get("AccountNo"), kept.get("promissory"), kept.get("School")));
    }

    /** The service gets the stored ids of the chosen licence, bank and school, not their places in the lists. */
    @Test
    public void bankPaymentSendsTheStoredIds() throws InterruptedException {
        fill();
        form.findViewById(R.id.newLic).performClick();
        send(form, "تم استلام طلبك رقم " + (Service.service.kept.size() + 1));
        Map<String, String> kept = Service.service.kept.get(Service.service.kept.size() - 1);
        // Without the note ticked, promissory goes out empty and the bank's id and account number
        // are sent.
        assertEquals("new|4|7|445566||4", String.join("|", kept.get("doctype"), kept.get("ALstLicNames"),
                kept.get("BankName"), kept.get("AccountNo"), kept.get("promissory"), kept.get("School")));
    }

    @Test
    public void refusedOrUnsentRequestKeepsTheFormOpen() throws Exception {
        // No licence kind is picked, so the service refuses the request.
        fill();
        // The service's refusal message is shown as the toast, and the form stays open.
        send(form, "الحقل doctype مطلوب");
        assertFalse(form.isFinishing());
        // A licence kind is picked now, so the only failure left is the closed port; this form's
        // toast wording differs from the delivery form's.
        form.findViewById(R.id.newLic).performClick();
        Service.unreachable();
        send(form, "الرجاء التأكد من اتصال الانترنت");
        assertFalse(form.isFinishing());
    }
}
