package space.ps.pra.Classes;

import android.content.Context;

/**
 * Values shared by the whole app.
 */
public class GlobalData {
    /**
     * The web service's base address, read once from the system property pra.webservice.
     */
    public static String webService = System.getProperty("pra.webservice", "https://api.example/webservice/");

    /**
     * Which information text InformationActivity shows: 3 the delivery text, otherwise the
     * installment text.
     */
    public static int help_id;

    public static void Toast(Context context, String msg) {
        android.widget.Toast.makeText(context, msg, android.widget.Toast.LENGTH_LONG).show();
    }
}
