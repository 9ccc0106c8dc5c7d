package space.ps.pra.Activity;

import android.os.Bundle;
import android.widget.TextView;

import space.ps.pra.Classes.GlobalData;
import space.ps.pra.Classes.ShareMange;
import space.ps.pra.R;

/**
 * Shows the stored information text that GlobalData.help_id names: 3 the delivery text,
 * otherwise the installment text.
 */
public class InformationActivity extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
        setTitle("معلومات");
        TextView infoTxt = findViewById(R.id.infoTxt);
        String key = GlobalData.help_id == 3 ? "help_info_delivery" : "help_info_part";
        infoTxt.setText(new ShareMange(getActiviy()).getDataString(key));
    }
}
