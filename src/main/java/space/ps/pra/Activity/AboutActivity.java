/*
 * Puts the activity_about layout on screen, sets its title and fills aboutTxt from the help_about
 * preference, which stays null and shows empty until a refresh has stored it.
 */
package space.ps.pra.Activity;

import android.os.Bundle;
import android.widget.TextView;

import space.ps.pra.Classes.ShareMange;
import space.ps.pra.R;

/**
 * Shows the about text stored by DaFe.getHelpAbout.
 */
public class AboutActivity extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setTitle("من نحن");
        TextView aboutTxt = findViewById(R.id.aboutTxt);
        aboutTxt.setText(new ShareMange(getActiviy()).getDataString("help_about"));
    }
}
