/*
 * Builds a form for requesting a delivery and sends it as a new delivery request. onCreate loads
 * cities and delivery types from the db Realm field into two spinners, each list starting with a
 * placeholder entry of id 0. The send button reads the inputs and validates them in a fixed order,
 * showing one toast for the first failure. If every check passes, it shows a blocking progress
 * dialog and calls newDelivery on a DaFe with a DFCaBk callback, which dismisses the dialog and
 * either closes the screen or shows a message.
 */
package space.ps.pra.Activity;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import space.ps.pra.Adapter.CustomSpinnerAdapter;
import space.ps.pra.Adapter.CustomTDeliveriseSpinnerAdapter;
import space.ps.pra.Classes.Cities;
import space.ps.pra.Classes.DFCaBk;
import space.ps.pra.Classes.DaFe;
import space.ps.pra.Classes.DateNewDelivery;
import space.ps.pra.Classes.GlobalData;
import space.ps.pra.Classes.TDeliveries;
import space.ps.pra.R;

public class LicenseDeliveryActivity extends ActivityBase {
    private EditText nameEdit, idNumberEdit, mobileEdit, emailEdit, govEdit, addressHouesEdit;
    private Spinner tDeliveriesSpinner, govSpinner;
    /**
     * Backing list of the type spinner, with the placeholder at index 0; spinner positions index
     * straight into it.
     */
    List<TDeliveries> tDeliveriesList;
    /**
     * Created on each valid submit; the callback dismisses it.
     */
    ProgressDialog dialog;
    private Button sendBtn;
    /**
     * Display names for the city spinner, kept index-aligned with citiesArrayList.
     */
    ArrayList<String> citesList;
    /**
     * City objects behind the spinner, so a selected position maps back to a city id.
     */
    ArrayList<Cities> citiesArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the default locale to Arabic before setContentView, so the resources used for
        // inflation resolve in that locale.
        Locale locale = new Locale("ar");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
        setContentView(R.layout.activity_license_delivery);
        setTitle("رخصتك لعندك - ديلفري");
        tDeliveriesList = new ArrayList<>();
        citesList = new ArrayList<>();
        citiesArrayList = new ArrayList<>();
        nameEdit = findViewById(R.id.nameEdit);
        idNumberEdit = findViewById(R.id.idNumberEdit);
        mobileEdit = findViewById(R.id.mobileEdit);
        emailEdit = findViewById(R.id.emailEdit);
        govEdit = findViewById(R.id.govEdit);
        addressHouesEdit = findViewById(R.id.addressHouesEdit);
        tDeliveriesSpinner = findViewById(R.id.tDeliveriesSpinner);
        govSpinner = findViewById(R.id.govSpinner);
        sendBtn = findViewById(R.id.sendBtn);

        // Inserting the placeholder first shifts every stored city by one index, so spinner
        // position 0 always means nothing was chosen.
        RealmResults<Cities> citiesRealmResults = db.where(Cities.class).findAll();
        Cities cities = new Cities();
        cities.realmSet$name("اختر المحافظة");
        cities.realmSet$id(0);
        citiesArrayList.add(cities);
        for (int i = 0; i < citiesRealmResults.size(); i++) {
            citiesArrayList.add(citiesRealmResults.get(i));
        }
        // Built in the same order as citiesArrayList, so position 3 in the spinner names the same
        // city as citiesArrayList.get(3).
        for (int i = 0; i < citiesArrayList.size(); i++) {
            citesList.add(citiesArrayList.get(i).realmGet$name());
        }

        CustomSpinnerAdapter citiesAdapter = new CustomSpinnerAdapter(getActiviy(), citesList);
        govSpinner.setAdapter(citiesAdapter);

        // Same pattern as the cities: a placeholder with No 0 and an empty Price goes first, then
        // every stored type in query order.
        RealmResults<TDeliveries> tDeliveriesRealmResults = db.where(TDeliveries.class).findAll();
        TDeliveries tDeliveries = new TDeliveries();
        tDeliveries.realmSet$No(0);
        tDeliveries.realmSet$Name("اختر نوع المعاملة");
        tDeliveries.realmSet$Price("");
        tDeliveriesList.add(tDeliveries);
        for (int i = 0; i < tDeliveriesRealmResults.size(); i++) {
            tDeliveriesList.add(tDeliveriesRealmResults.get(i));
        }
        // The adapter receives the TDeliveries objects themselves, so getSelectedItem returns one
        // and the cast in the click handler holds.
        CustomTDeliveriseSpinnerAdapter adapter = new CustomTDeliveriseSpinnerAdapter(getActiviy(), 0, 0, tDeliveriesList);
        tDeliveriesSpinner.setAdapter(adapter);
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameEdit.getText().toString();
                String idNumber = idNumberEdit.getText().toString();
                String mobile = mobileEdit.getText().toString();
                String email = emailEdit.getText().toString();
                String address = addressHouesEdit.getText().toString();
                int tDeliveriesPosition = tDeliveriesSpinner.getSelectedItemPosition();
                int govPosition = govSpinner.getSelectedItemPosition();
                // Computed before validation, so the placeholder at position 0 gives "0"; that
                // value is only sent once the position check has passed.
                String govId=String.valueOf(citiesArrayList.get(govPosition).realmGet$id());
                System.out.println("Log tDeliveriesPosition "+tDeliveriesPosition);
                TDeliveries deliveries = (TDeliveries) tDeliveriesSpinner.getSelectedItem();
                System.out.println("Log name "+deliveries.realmGet$Name());
                System.out.println("Log id "+deliveries.realmGet$No());
                System.out.println("Log Price "+deliveries.realmGet$Price());
                System.out.println("Log govId "+govId);
                System.out.println("Log govname "+citiesArrayList.get(govPosition).realmGet$name());
                // Only the first failing check shows a toast. Email is never checked, so an empty
                // email can still be submitted.
                if (name.equals("")) {
                    GlobalData.Toast(getActiviy(), "الرجاء ادخال الاسم رباعي");
                } else if (idNumber.equals("")) {
                    GlobalData.Toast(getActiviy(), "ادخل رقم هوية الطالب");
                } else if (idNumber.length() != 9) {
                    GlobalData.Toast(getActiviy(), "يرجى كتابة رقم الهوية بشكل صحيح");
                } else if (mobile.equals("")) {
                    GlobalData.Toast(getActiviy(), "الرجاء ادخال رقم الجوال");
                } else if (govPosition < 1) {
                    GlobalData.Toast(getActiviy(), "الرجاء اختيار المحافظة");
                } else if (address.equals("")) {
                    GlobalData.Toast(getActiviy(), "الرجاء ادخال العنوان");
                } else if (tDeliveriesPosition < 1) {
                    GlobalData.Toast(getActiviy(), "الرجاء اختيار نوع المعاملة");
                } else {
                    dialog = new ProgressDialog(getActiviy());
                    dialog.setMessage("جاري الارسال...");
                    // A non-cancelable dialog blocks further taps until the callback dismisses it.
                    dialog.setCancelable(false);
                    dialog.show();
                    // The selected type's No is sent as text, converted with +"", together with
                    // the city id worked out above.
                    new DaFe(getActiviy(), new DFCaBk() {
                        @Override
                        public void Result(Object obj, String func, boolean IsSuccess) {
                            // On success, obj is cast to DateNewDelivery and its msg is shown
                            // before the activity finishes.
                            if (IsSuccess) {
                                DateNewDelivery newDelivery = (DateNewDelivery) obj;
                                GlobalData.Toast(getActiviy(), newDelivery.msg);
                                dialog.dismiss();
                                finish();
                            } else {
                                DateNewDelivery newDelivery = (DateNewDelivery) obj;
                                // A failure with a response object shows its msg. A null object
                                // shows a generic connectivity message instead. Every branch
                                // dismisses the dialog.
                                if (newDelivery != null) {
                                    dialog.dismiss();
                                    GlobalData.Toast(getActiviy(), newDelivery.msg);
                                }else {
                                    dialog.dismiss();
                                    GlobalData.Toast(getActiviy(), "الرجاء التأكد من الاتصال بالانترنت");
                                }
                            }
                        }
                    }).newDelivery(idNumber,name,mobile,email,deliveries.realmGet$No()+"",address,govId);
                }
            }
        });
    }
}
