package space.ps.pra;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Typing, choosing and sending on a form, as a user does. */
public class Forms {
    static void type(Activity form, int field, String text) {
        ((EditText) form.findViewById(field)).setText(text);
    }

    static void choose(Activity form, int spinner, int position) {
        ((Spinner) form.findViewById(spinner)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Taps a view and checks the toast it shows. */
    static void tap(Activity form, int view, String toast) {
        form.findViewById(view).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Sends the form and checks the toast that the answer, or the lack of one, shows. */
    static void send(Activity form, String toast) throws InterruptedException {
        int toasts = ShadowToast.shownToastCount();
        form.findViewById(R.id.sendBtn).performClick();
        Service.idleUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    static String[] items(Activity form, int spinner) {
        Spinner view = form.findViewById(spinner);
        String[] items = new String[view.getAdapter().getCount()];
        for (int i = 0; i < items.length; i++) items[i] = (String) view.getAdapter().getItem(i);
        return items;
    }
}
