package space.ps.pra.Activity;

import android.app.Activity;

import io.realm.Realm;

/**
 * Base of the app's activities: the Realm instance and the activity as a context.
 */
public class ActivityBase extends Activity {
    protected Realm db = Realm.getDefaultInstance();

    public Activity getActiviy() {
        return this;
    }
}
