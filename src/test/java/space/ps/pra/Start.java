package space.ps.pra;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import space.ps.pra.Classes.ShareMange;

/**
 * The app's start, with Robolectric as its host (README: mvn test -Dtest=Start): the web-service
 * stand-in on a free port, the app's setting pointed at it, and the launcher's activity opened.
 * Once the refresh has landed the app is started again, as a user would, and what its main screen
 * shows is printed. Not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        System.setProperty("pra.webservice", Service.service.address());
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("space.ps.pra");
        Class<? extends Activity> main = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Robolectric.buildActivity(main, launcher).setup();
        ShareMange texts = new ShareMange(RuntimeEnvironment.getApplication());
        Service.idleUntil(() -> texts.getDataString("help_image_text") != null);

        Activity screen = Robolectric.buildActivity(main, launcher).setup().get();
        ImageView image = screen.findViewById(R.id.helpIamge);
        Service.idleUntil(() -> image.getDrawable() != null);
        System.out.println("\n== " + main.getSimpleName() + " shows, help image " + texts.getDataString("help_image") + " loaded:");
        print(screen.findViewById(android.R.id.content));
        Service.service.stop();
    }

    static void print(View view) {
        if (view instanceof TextView) System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
