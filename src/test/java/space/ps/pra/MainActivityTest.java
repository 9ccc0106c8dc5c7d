/*
 * Robolectric tests of the main screen: the menu list and tiles, the refresh on start that fills
 * Realm and stores the help texts, what each tile and row opens, the test app link with and
 * without an app for it, the help dialog's buttons and the about screen. start() builds
 * MainActivity and idles the main looper until all five help texts are stored, since the refresh's
 * answers come from other threads.
 */
package space.ps.pra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import io.realm.Realm;
import space.ps.pra.Activity.AboutActivity;
import space.ps.pra.Activity.InformationActivity;
import space.ps.pra.Activity.LicenseDeliveryActivity;
import space.ps.pra.Activity.LicenseInstallmentActivity;
import space.ps.pra.Activity.MainActivity;
import space.ps.pra.Classes.Banks;
import space.ps.pra.Classes.Cities;
import space.ps.pra.Classes.GlobalData;
import space.ps.pra.Classes.Schools;
import space.ps.pra.Classes.ShareMange;
import space.ps.pra.Classes.TDeliveries;
import space.ps.pra.Dialog.HelpDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Every key must be stored before the first refresh counts as landed.
     */
    static final String[] HELP_KEYS = {"help_about", "help_info_part", "help_info_delivery", "help_image", "help_image_text"};
    MainActivity main;
    RecyclerView rows;

    @Before
    public void setUp() throws InterruptedException {
        // The service is pointed at before start() because building the activity starts the
        // refresh.
        Service.reachable();
        main = start();
        rows = main.findViewById(R.id.itemRV);
    }

    static MainActivity start() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShareMange texts = new ShareMange(main);
        // The refresh has landed once every help text is stored.
        Service.idleUntil(() -> {
            // A key still null means its answer has not been handled yet.
            for (String key : HELP_KEYS) if (texts.getDataString(key) == null) return false;
            return true;
        });
        return main;
    }

    View row(int position) {
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    static String word(View view) {
        // A tile's label is its first child, while a list title is a TextView itself.
        return ((TextView) (view instanceof TextView ? view : ((ViewGroup) view).getChildAt(0))).getText().toString();
    }

    Intent next() {
        // Robolectric hands back each started intent once, oldest first, and null when none is
        // left.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void startShowsMenuRefreshesCacheAndShowsHelpOnNextStart() throws InterruptedException {
        String[] titles = {"احصل  على رخصتك بالتقسيط", "رخصتك لعندك - ديلفري", "تطبيق تست", "معلومات", "من نحن"};
        assertEquals(5, rows.getAdapter().getItemCount());
        for (int i = 0; i < titles.length; i++) {
            // A row holds its icon at child 0 and its title at child 1.
            assertEquals(titles[i], word(((ViewGroup) row(i)).getChildAt(1)));
            assertTrue(((ImageView) ((ViewGroup) row(i)).getChildAt(0)).getDrawable() != null);
        }
        assertEquals("رخصتك بالتقسيط", word(main.findViewById(R.id.licPartLy)));
        assertEquals("من نحن", word(main.findViewById(R.id.aboutLy)));
        // The first start has no earlier refresh to show.
        assertEquals("", ((TextView) main.findViewById(R.id.helpTxt)).getText().toString());

        Realm db = Realm.getDefaultInstance();
        // These counts are what the service's data gives after one refresh.
        assertEquals(4, db.where(Cities.class).findAll().size());
        assertEquals(8, db.where(Schools.class).findAll().size());
        assertEquals(3, db.where(TDeliveries.class).findAll().size());
        assertEquals(3, db.where(Banks.class).findAll().size());

        // A second start shows the help text that the first refresh stored.
        MainActivity next = start();
        assertEquals("رخصتك أسهل مع التقسيط والتوصيل", ((TextView) next.findViewById(R.id.helpTxt)).getText().toString());
        ImageView image = next.findViewById(R.id.helpIamge);
        // The help image loads off the main thread, so the test waits until it is set.
        Service.idleUntil(() -> image.getDrawable() != null);
    }

    @Test
    public void tilesAndRowsOpenTheirScreens() {
        int[] tiles = {R.id.licPartLy, R.id.licDelveryLy, R.id.infoLy, R.id.aboutLy};
        Class<?>[] screens = {LicenseInstallmentActivity.class, LicenseDeliveryActivity.class, InformationActivity.class, AboutActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            // Each tile starts its screen directly.
            main.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), next().getComponent().getClassName());
        }
        // Rows 0, 1 and 4 open the same screens through ItemAdapter's ids; row 3 opens a dialog
        // instead of an activity.
        int[] positions = {0, 1, 4};
        Class<?>[] rowScreens = {LicenseInstallmentActivity.class, LicenseDeliveryActivity.class, AboutActivity.class};
        for (int i = 0; i < positions.length; i++) {
            row(positions[i]).performClick();
            assertEquals(rowScreens[i].getName(), next().getComponent().getClassName());
        }
        // HelpDialog's constructor alone leaves it showing.
        row(3).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof HelpDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void testAppOpensTheMarketLinkElseTheWebPage() {
        // The tile and row 2 open the same market link; until activity checking is on, Robolectric
        // records a start even when nothing handles it.
        View[] openers = {main.findViewById(R.id.testAppLy), row(2)};
        for (View opener : openers) {
            opener.performClick();
            assertEquals("market://details?id=space.ps.test", next().getData().toString());
        }
        // No app takes the market link; a browser takes the web page.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=space.ps.test"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Browser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With checking on, an unhandled intent throws ActivityNotFoundException, so the market
        // link fails and the web page intent, now resolved to a browser, is started.
        shadowOf(main.getApplication()).checkActivities(true);
        for (View opener : openers) {
            opener.performClick();
            assertEquals(web.getData(), next().getData());
            // The failed market start is not recorded, so each click leaves only one intent.
            assertNull(next());
        }
    }

    @Test
    public void helpDialogButtonsOpenTheInformationTexts() {
        int[] buttons = {R.id.partBtn, R.id.dileverBtn};
        String[] keys = {"help_info_part", "help_info_delivery"};
        for (int i = 0; i < buttons.length; i++) {
            // The dialog is opened again each round because each button closes it.
            row(3).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(buttons[i]).performClick();
            assertFalse(dialog.isShowing());
            // partBtn sets help_id to 2 and dileverBtn to 3, so InformationActivity shows the
            // installment text first and the delivery text second.
            assertEquals(i + 2, GlobalData.help_id);
            // The information screen is built from the intent that the button started.
            InformationActivity information = Robolectric.buildActivity(InformationActivity.class, next()).setup().get();
            assertEquals(new ShareMange(main).getDataString(keys[i]), word(information.findViewById(R.id.infoTxt)));
        }
    }

    @Test
    public void aboutShowsTheStoredText() {
        main.findViewById(R.id.aboutLy).performClick();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, next()).setup().get();
        assertEquals("نحن مدرسة لتعليم السياقة نوصل لك رخصتك بالتقسيط أو إلى باب بيتك.", word(about.findViewById(R.id.aboutTxt)));
    }
}
