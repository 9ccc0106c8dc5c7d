/*
 * Collects a driving-license installment request from a single Arabic form and submits it. On
 * creation it forces the Arabic locale, loads cities and banks from the Realm database `db` into
 * spinners, and chains the selection: a chosen city loads its schools, and a chosen school loads
 * the licenses that school offers. The radio group, the promissory checkbox and the three
 * selection listeners keep shared fields and layout visibility in step with the user's choices.
 * The send button reads every field, checks each one in order, and then hands the stored ids to
 * `DaFe.newLicense`, which shows a blocking progress dialog until its result handler runs.
 */
package space.ps.pra.Activity;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Locale;

import space.ps.pra.Adapter.CustomSpinnerAdapter;
import space.ps.pra.Classes.Banks;
import space.ps.pra.Classes.Cities;
import space.ps.pra.Classes.DFCaBk;
import space.ps.pra.Classes.DaFe;
import space.ps.pra.Classes.DateNewLicense;
import space.ps.pra.Classes.GlobalData;
import space.ps.pra.Classes.Licenses;
import space.ps.pra.Classes.Schools;
import space.ps.pra.Classes.SchoolsLicenses;
import space.ps.pra.R;

/**
 * `db` and `getActiviy()` are not declared here or imported, so they come from `ActivityBase`.
 */
public class LicenseInstallmentActivity extends ActivityBase{
    private EditText nameEdit, idNumberEdit, mobileEdit, licNumberEdit,acountNumberEdit;
    private RadioGroup radioGroupLic;
    private Button sendBtn;
    private LinearLayout newLicLy, bankLy, schoolLy, licLy, licNumberLy;
    private Spinner licSpinner, bankSpinner,schoolSpinner,govSpinner;
    private CheckBox promissoryCheck;

    /**
     * Each object list is paired with the name list below it. Index `i` in both lists refers to
     * the same entry, and index 0 is a made-up placeholder with id 0. Because of this, a spinner
     * position can be used directly as an index into the object list.
     */
    ArrayList<Cities> citiesArrayList;
    ArrayList<String> citesList;

    ArrayList<Licenses> licensesArrayList;
    ArrayList<String> licList;

    ArrayList<Banks> banksArrayList;
    ArrayList<String> bankList;

    ArrayList<Schools> schoolsArrayList;
    ArrayList<String> schoolsList;

    /**
     * This dialog is created again on each valid send and is dismissed in every branch of the
     * result handler.
     */
    ProgressDialog dialog;
    /**
     * This is only assigned and logged inside the send handler. It is never sent.
     */
    String bankName = "";
    /**
     * This holds "new" or "renew" once a radio button is checked. Until then it stays empty, and
     * it is passed to `newLicense` as it is.
     */
    String licText = "";
    /**
     * This is empty until the checkbox is first toggled, and then holds "yes" or "no". The send
     * handler treats empty the same as "no", so bank details are required.
     */
    String promissoryCheckText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The Arabic locale is applied to the base resources before `setContentView`. This way the
        // layout is inflated with Arabic resources and layout direction.
        Locale locale = new Locale("ar");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());

        setContentView(R.layout.activity_license_installment);
        setTitle("رخصتك بالتقسيط");

        citesList = new ArrayList<>();
        citiesArrayList = new ArrayList<>();

        licList = new ArrayList<>();
        licensesArrayList = new ArrayList<>();

        bankList = new ArrayList<>();
        banksArrayList = new ArrayList<>();

        schoolsList = new ArrayList<>();
        schoolsArrayList = new ArrayList<>();

        nameEdit = findViewById(R.id.nameEdit);
        idNumberEdit = findViewById(R.id.idNumberEdit);
        mobileEdit = findViewById(R.id.mobileEdit);
        radioGroupLic = findViewById(R.id.radioGroupLic);
        newLicLy = findViewById(R.id.newLicLy);
        bankLy = findViewById(R.id.bankLy);
        govSpinner = findViewById(R.id.govSpinner);
        licSpinner = findViewById(R.id.licSpinner);
        schoolSpinner = findViewById(R.id.schoolSpinner);
        licNumberLy = findViewById(R.id.licNumberLy);
        schoolLy = findViewById(R.id.schoolLy);
        licLy = findViewById(R.id.licLy);
        licNumberEdit = findViewById(R.id.licNumberEdit);
        bankSpinner = findViewById(R.id.bankSpinner);
        acountNumberEdit = findViewById(R.id.acountNumberEdit);
        promissoryCheck = findViewById(R.id.promissoryCheck);
        sendBtn = findViewById(R.id.sendBtn);

        RealmResults<Cities> citiesRealmResults = db.where(Cities.class).findAll();
        // A placeholder is inserted at index 0, so the real rows start at position 1. For example,
        // database cities [A, B] become [placeholder, A, B], and picking position 2 reads B's id.
        Cities cities = new Cities();
        cities.realmSet$name("اختر المحافظة");
        cities.realmSet$id(0);
        citiesArrayList.add(cities);
        for (int i = 0 ; i < citiesRealmResults.size(); i++ ){
            citiesArrayList.add(citiesRealmResults.get(i));
        }

        for (int i = 0 ; i < citiesArrayList.size() ; i++ )citesList.add(citiesArrayList.get(i).realmGet$name());
        CustomSpinnerAdapter citiesAdapter = new CustomSpinnerAdapter(getActiviy(), citesList);
        govSpinner.setAdapter(citiesAdapter);

        govSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                System.out.println("Log govSpinner position"+position);
                // Position 0 is the placeholder, so there is no city to query. The school section
                // is hidden, but the school spinner keeps its last adapter. The send check on
                // `govPosition` catches that stale selection.
                if (position != 0){
                    schoolLy.setVisibility(View.VISIBLE);
                    // Both lists are cleared before refilling so they stay index-aligned.
                    // Otherwise schools from an earlier city would stay ahead of the new ones.
                    schoolsArrayList.clear();
                    schoolsList.clear();

                    // Schools are matched on the stored id of the chosen city, as licenses are
                    // matched on the school's id below.
                    RealmResults<Schools> schoolsRealmResults = db.where(Schools.class)
                            .equalTo("city_id",citiesArrayList.get(position).realmGet$id()).findAll();
                    Schools schools = new Schools();
                    schools.realmSet$name("اختر اسم المدرسة");
                    schools.realmSet$id(0);
                    schoolsArrayList.add(schools);
                    for (int i = 0 ; i < schoolsRealmResults.size(); i++ ){
                        schoolsArrayList.add(schoolsRealmResults.get(i));
                    }
                    for (int i = 0 ; i < schoolsArrayList.size() ; i++ )schoolsList.add(schoolsArrayList.get(i).realmGet$name());
                    CustomSpinnerAdapter schoolsAdapter = new CustomSpinnerAdapter(getActiviy(), schoolsList);
                    // A fresh adapter starts at position 0, the placeholder, so the license
                    // section has to be chosen again for the new city.
                    schoolSpinner.setAdapter(schoolsAdapter);
                }else{
                    schoolLy.setVisibility(View.GONE);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        schoolSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This works the same way as the city listener, one level down: a real school
                // reveals and reloads the license spinner.
                if (position != 0){
                    licLy.setVisibility(View.VISIBLE);
                    System.out.println("Log schoolsArrayList name" + schoolsArrayList.get(position).realmGet$name());
                    licensesArrayList.clear();
                    licList.clear();

                    // Link rows store `school_id` and `license_id` as strings, so the numeric
                    // school id is turned into text with `"" +`. For example, school id 7 matches
                    // rows whose `school_id` is "7".
                    RealmResults<SchoolsLicenses> schoolsLicensesRealmResults = db.where(SchoolsLicenses.class)
                            .equalTo("school_id", "" + schoolsArrayList.get(position).realmGet$id()).findAll();

                    RealmResults<Licenses> licensesRealmResults = db.where(Licenses.class).findAll();

                    Licenses licenses = new Licenses();
                    licenses.realmSet$name("اختر نوع الرخصة");
                    licenses.realmSet$id(0);
                    licensesArrayList.add(licenses);

                    // Every link row is compared against every license by its id as text. A row
                    // with `license_id` "3" adds the license whose id is 3. The output follows the
                    // order of the link rows, and a repeated link row adds that license twice.
                    for (int i = 0 ; i < schoolsLicensesRealmResults.size() ; i++ ){
                        for (int j = 0 ; j < licensesRealmResults.size() ; j++ ){
                            if ( schoolsLicensesRealmResults.get(i).realmGet$license_id().equals("" + licensesRealmResults.get(j).realmGet$id())){
                                licensesArrayList.add(licensesRealmResults.get(j));
                            }
                        }
                    }

                    for (int i = 0 ; i < licensesArrayList.size() ; i++ )licList.add(licensesArrayList.get(i).realmGet$name());
                    CustomSpinnerAdapter licAdapter = new CustomSpinnerAdapter(getActiviy(), licList);
                    licSpinner.setAdapter(licAdapter);
                }else{
                    licLy.setVisibility(View.GONE);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        RealmResults<Banks> banksRealmResults = db.where(Banks.class).findAll();
        // The bank list is built the same way, with a placeholder whose `No` is 0 at index 0. It
        // does not depend on the other spinners.
        Banks banks = new Banks();
        banks.realmSet$Name("اختر اسم البنك");
        banks.realmSet$No(0);
        banksArrayList.add(banks);
        for (int i = 0 ; i < banksRealmResults.size(); i++ ){
            banksArrayList.add(banksRealmResults.get(i));
        }
        for (int i = 0 ; i < banksArrayList.size() ; i++ )bankList.add(banksArrayList.get(i).realmGet$Name());
        CustomSpinnerAdapter banksAdapter = new CustomSpinnerAdapter(getActiviy(), bankList);
        bankSpinner.setAdapter(banksAdapter);


        radioGroupLic.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Only one of the new-license section and the license-number section is visible at
                // a time. A checked id other than these two leaves both the visibility and
                // `licText` unchanged.
                switch (checkedId){
                    case R.id.newLic:
                        newLicLy.setVisibility(View.VISIBLE);
                        licNumberLy.setVisibility(View.GONE);
                        licText = "new";
                        break;
                    case R.id.licPart:
                        newLicLy.setVisibility(View.GONE);
                        licNumberLy.setVisibility(View.VISIBLE);
                        licText = "renew";
                        break;
                }
            }
        });

        promissoryCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When checked, the bank section is hidden because bank details are not needed.
                // When unchecked, it is shown again.
                if (isChecked){
                    bankLy.setVisibility(View.GONE);
                    promissoryCheckText = "yes";
                }
                else {
                    bankLy.setVisibility(View.VISIBLE);
                    promissoryCheckText = "no";
                }
            }
        });

        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = idNumberEdit.getText().toString();
                String name = nameEdit.getText().toString();
                String mobile = mobileEdit.getText().toString();
                String licNumber = licNumberEdit.getText().toString();
                String acountNumber = acountNumberEdit.getText().toString();
                // Each spinner position is an index into its placeholder-led object list, so a
                // value below 1 means nothing real has been chosen.
                int licPosition = licSpinner.getSelectedItemPosition();
                int bankPosition = bankSpinner.getSelectedItemPosition();
                int schoolPosition = schoolSpinner.getSelectedItemPosition();
                int govPosition = govSpinner.getSelectedItemPosition();

                System.out.println("Log licPosition " + licPosition);
                System.out.println("Log bankPosition " + bankPosition);
                System.out.println("Log schoolPosition " + schoolPosition);

                String licName = (String) licSpinner.getSelectedItem();
                String schoolName = (String) schoolSpinner.getSelectedItem();

                System.out.println("Log licName " + licName);
                System.out.println("Log bankName " + bankName);
                System.out.println("Log schoolName " + schoolName);

                // The checks run in order and stop at the first failure, showing one toast per
                // tap. The ID number must be exactly 9 characters. Only emptiness is checked for
                // the name and the mobile number.
                if (name.equals(""))GlobalData.Toast(getActiviy(),"الرجاء ادخال الاسم رباعي");
                else if (id.equals(""))GlobalData.Toast(getActiviy(),"ادخل رقم هوية الطالب");
                else if (id.length() != 9)GlobalData.Toast(getActiviy(), "يرجى كتابة رقم الهوية بشكل صحيح");
                else if (mobile.equals(""))GlobalData.Toast(getActiviy(),"الرجاء ادخال رقم الجوال");
                else if (govPosition < 1)GlobalData.Toast(getActiviy(),"الرجاء اختيار المحافظة");
                else if (schoolPosition < 1)GlobalData.Toast(getActiviy(),"الرجاء اختيار اسم المدرسة");
                else if (licPosition < 1)GlobalData.Toast(getActiviy(),"الرجاء اختيار نوع الرخصة");
                else {
                    // Bank details are required unless the promissory note option is checked
                    if (!promissoryCheckText.equals("")){
                        // This is reached only with "no", since "yes" skips the bank checks
                        // entirely. The bank name is read and the bank and account number are
                        // required, the same as in the empty case below.
                        if (!promissoryCheckText.equals("yes")){
                            bankName = (String) bankSpinner.getSelectedItem();
                            System.out.println("Log bankName " + bankName);
                            if (bankPosition < 1){
                                GlobalData.Toast(getActiviy(),"الرجاء اختيار اسم البنك");
                                return;
                            }
                            if (acountNumber.equals("")){
                                GlobalData.Toast(getActiviy(),"الرجاء ادخال رقم الحساب");
                                return;
                            }
                        }
                    }else {
                        // The checkbox was never toggled, so bank details are required exactly as
                        // for "no".
                        bankName = (String) bankSpinner.getSelectedItem();
                        System.out.println("Log bankName " + bankName);
                        if (bankPosition < 1){
                            GlobalData.Toast(getActiviy(),"الرجاء اختيار اسم البنك");
                            return;
                        }
                        if (acountNumber.equals("")){
                            GlobalData.Toast(getActiviy(),"الرجاء ادخال رقم الحساب");
                            return;
                        }
                    }

                    dialog = new ProgressDialog(getActiviy());
                    // The dialog cannot be cancelled, which keeps the form blocked while the
                    // request is pending. Only the result handler dismisses it.
                    dialog.setCancelable(false);
                    dialog.setMessage("جاري الارسال...");
                    dialog.show();

                    // The request sends the stored ids of the chosen license, bank and school.
                    // When the promissory option is "yes", the bank may still be the placeholder,
                    // whose No is 0.
                    new DaFe(getActiviy(), new DFCaBk() {
                        @Override
                        public void Result(Object obj, String func, boolean IsSuccess) {
                            // On success, the returned message is shown and the activity closes.
                            // On failure, the returned message is shown if there is one. With no
                            // result object, a fixed connection message is shown, and the form
                            // stays open for another attempt.
                            if (IsSuccess){
                                DateNewLicense newLicense = (DateNewLicense) obj;
                                dialog.dismiss();
                                GlobalData.Toast(getActiviy(), newLicense.msg);
                                finish();
                            }else {
                                DateNewLicense newLicense = (DateNewLicense) obj;
                                if (newLicense != null){
                                    dialog.dismiss();
                                    GlobalData.Toast(getActiviy(), newLicense.msg);
                                }else {
                                    dialog.dismiss();
                                    GlobalData.Toast(getActiviy(),"الرجاء التأكد من اتصال الانترنت");
                                }
                            }
                        }
                    }).newLicense(name, id, licText, mobile, "" + licensesArrayList.get(licPosition).realmGet$id(), licNumber, "", "",
                            "" + banksArrayList.get(bankPosition).realmGet$No(), acountNumber ,promissoryCheckText ,"" + schoolsArrayList.get(schoolPosition).realmGet$id());
                }
            }
        });
    }
}
