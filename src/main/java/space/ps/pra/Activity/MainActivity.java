/*
 * Forces the Arabic locale, then shows a home screen with a five-entry RecyclerView, a help image
 * with a caption, and tappable sections. The caption and image address are read from ShareMange
 * before DaFe is told to fetch fresh data, so the screen shows what an earlier run saved. Each
 * section's click listener opens its own screen, and the test section opens a store page. The
 * locale has to be changed before setContentView so the inflated layout and its resources pick up
 * Arabic.
 */
package space.ps.pra.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import space.ps.pra.Adapter.ItemAdapter;
import space.ps.pra.Classes.DaFe;
import space.ps.pra.Classes.ListItem;
import space.ps.pra.Classes.ShareMange;
import space.ps.pra.R;

public class MainActivity extends ActivityBase {

    RecyclerView rv;
    List<ListItem> listItems;
    ShareMange shareMang;
    private LinearLayout aboutLy, infoLy, licPartLy, licDelveryLy,testAppLy;

    private ImageView helpIamge;
    private TextView helpTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The Configuration is applied to the base context's resources, so later getResources and
        // getDrawable calls in this method resolve against the Arabic configuration.
        Locale locale = new Locale("ar");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());

        setContentView(R.layout.activity_main);
        listItems = new ArrayList<>();
        // Ids run 0 to 4 in the same order the entries are added, so each id equals the entry's
        // position in listItems.
        listItems.add(new ListItem(0, getResources().getDrawable(R.drawable.license), "احصل  على رخصتك بالتقسيط"));
        listItems.add(new ListItem(1, getResources().getDrawable(R.drawable.car_a), "رخصتك لعندك - ديلفري"));
        listItems.add(new ListItem(2, getResources().getDrawable(R.drawable.logo_test), "تطبيق تست"));
        listItems.add(new ListItem(3, getResources().getDrawable(R.drawable.question), "معلومات"));
        listItems.add(new ListItem(4, getResources().getDrawable(R.drawable.info), "من نحن"));


        rv = findViewById(R.id.itemRV);
        // Nested scrolling is turned off, and setHasFixedSize(false) lets the RecyclerView's own
        // size follow how many entries the adapter holds.
        rv.setNestedScrollingEnabled(false);
        rv.setHasFixedSize(false);

        LinearLayoutManager llm = new LinearLayoutManager(getActiviy());
        llm.setOrientation(LinearLayoutManager.VERTICAL);

        rv.setLayoutManager(llm);
        rv.setNestedScrollingEnabled(false);

        ItemAdapter adapter = new ItemAdapter(getActiviy(), listItems);
        rv.setAdapter(adapter);

        aboutLy = findViewById(R.id.aboutLy);
        infoLy = findViewById(R.id.infoLy);
        licPartLy = findViewById(R.id.licPartLy);
        licDelveryLy = findViewById(R.id.licDelveryLy);
        testAppLy = findViewById(R.id.testAppLy);

        // Both values are read before the DaFe calls below run, so they come from whatever an
        // earlier start stored.
        shareMang = new ShareMange(getActiviy());
        String helpImage = shareMang.getDataString("help_image");
        String helpImageText = shareMang.getDataString("help_image_text");

        // The refresh stores new lists and texts for the next start.
        DaFe daFe = new DaFe(getActiviy());
        daFe.getSchools();
        daFe.getTDeliveries();
        daFe.getBanks();
        daFe.getHelpAbout();
        daFe.getHelpInfoPar();
        daFe.getHelpInfoDelivery();
        daFe.getHelpImage();
        daFe.getHelpImageText();

        helpIamge = findViewById(R.id.helpIamge);
        helpTxt = findViewById(R.id.helpTxt);
        // Picasso loads the image asynchronously and sets it on helpIamge when done, so onCreate
        // carries on without waiting.
        Picasso.with(getActiviy()).load(helpImage).into(helpIamge);
        helpTxt.setText(helpImageText);


        // Each of these listeners only starts a fixed activity through an explicit Intent, with no
        // extras.
        aboutLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActiviy(), AboutActivity.class);
                startActivity(intent);
            }
        });

        infoLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActiviy(), InformationActivity.class);
                startActivity(intent);
            }
        });

        licPartLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActiviy(), LicenseInstallmentActivity.class);
                startActivity(intent);
            }
        });
        licDelveryLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActiviy(), LicenseDeliveryActivity.class);
                startActivity(intent);
            }
        });
        testAppLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The market scheme opens the store app directly. When no installed app handles
                // it, startActivity throws ActivityNotFoundException, and the catch opens the same
                // package page over https in a browser instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=space.ps.test")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=space.ps.test")));
                }
            }
        });
    }
}
