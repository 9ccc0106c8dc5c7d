/*
 * Robolectric tests of DaFe against the test web service. Each DaFe call reports once to the
 * callback given at construction, which records the object and a "name success" string in arrival
 * order. One test reads the licence list; the other fills the cache, then refreshes against an
 * empty answer, a body that is not JSON and a closed port, and checks that each call reports
 * failure while the Realm counts and the about text stay as they were.
 */
package space.ps.pra;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;
import space.ps.pra.Classes.Banks;
import space.ps.pra.Classes.Cities;
import space.ps.pra.Classes.DaFe;
import space.ps.pra.Classes.Licenses;
import space.ps.pra.Classes.Schools;
import space.ps.pra.Classes.ShareMange;
import space.ps.pra.Classes.TDeliveries;
import space.ps.pra.Classes.GlobalData;
import webservice.WebService;

@RunWith(RobolectricTestRunner.class)
public class DaFeTest {
    final Context context = RuntimeEnvironment.getApplication();
    final List<Object> objects = new ArrayList<>();
    final List<String> outcomes = new ArrayList<>();
    /**
     * Outcomes are appended in the order answers arrive, so tests read them by index.
     */
    final DaFe daFe = new DaFe(context, (obj, func, isSuccess) -> {
        objects.add(obj);
        outcomes.add(func + " " + isSuccess);
    });

    @Before
    public void setUp() {
        // GlobalData.webService is static, so each test starts and ends pointed at the running
        // service whatever an earlier test set.
        Service.reachable();
    }

    @After
    public void tearDown() {
        Service.reachable();
    }

    @Test
    public void getLicensesHandsOnTheLicenceList() throws InterruptedException {
        daFe.getLicenses();
        // The answer reaches the main looper from another thread, so the looper is idled until it
        // has been handled.
        Service.idleUntil(() -> outcomes.size() == 1);
        assertEquals("getLicenses true", outcomes.get(0));
        List<?> licenses = (List<?>) objects.get(0);
        // Four licences come back, the fourth with the name checked below.
        assertEquals(4, licenses.size());
        assertEquals("شحن", ((Licenses) licenses.get(3)).name);
    }

    /** A refresh that gets empty lists, no story, a body that is not JSON or no answer keeps the cache as it was. */
    @Test
    public void emptyOrUnreachableServiceKeepsTheCache() throws Exception {
        refresh();
        assertEquals("[getSchools true, getTDeliveries true, getBanks true, getHelpAbout true]", outcomes.toString());
        String cache = cache();

        WebService empty = new WebService("/empty.json");
        GlobalData.webService = empty.address();
        refresh();
        empty.stop();
        // The help image stands for an error page: a body that is not JSON, sent with status 200.
        GlobalData.webService = Service.service.address() + "help.png?";
        refresh();
        Service.unreachable();
        refresh();
        // Four calls per refresh and four refreshes give 16 outcomes; each entry from index 4 on
        // must equal the one four earlier with true turned to false, so outcomes[9] equals
        // outcomes[5], which equals "getTDeliveries false".
        for (int i = 4; i < 16; i++) assertEquals(outcomes.get(i - 4).replace("true", "false"), outcomes.get(i));
        assertEquals(cache, cache());
    }

    /**
     * Each call is awaited before the next is made, so the outcomes always land in this fixed
     * order.
     */
    void refresh() throws InterruptedException {
        int before = outcomes.size();
        daFe.getSchools();
        Service.idleUntil(() -> outcomes.size() == before + 1);
        daFe.getTDeliveries();
        Service.idleUntil(() -> outcomes.size() == before + 2);
        daFe.getBanks();
        Service.idleUntil(() -> outcomes.size() == before + 3);
        daFe.getHelpAbout();
        Service.idleUntil(() -> outcomes.size() == before + 4);
    }

    String cache() {
        Realm db = Realm.getDefaultInstance();
        // Row counts of the four cached tables plus the about text; an equal string means nothing
        // was cleared, added or overwritten.
        return db.where(Cities.class).findAll().size() + " " + db.where(Schools.class).findAll().size() + " "
                + db.where(TDeliveries.class).findAll().size() + " " + db.where(Banks.class).findAll().size() + " "
                + new ShareMange(context).getDataString("help_about");
    }
}
