package space.ps.pra.Classes;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Texts kept in the app's SharedPreferences. A key never set reads as null.
 */
public class ShareMange {
    SharedPreferences preferences;

    public ShareMange(Context context) {
        preferences = context.getSharedPreferences("space.ps.pra", Context.MODE_PRIVATE);
    }

    public void SetData(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getDataString(String key) {
        return preferences.getString(key, null);
    }
}
