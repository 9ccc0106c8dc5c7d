/*
 * Fetches reference data and posts forms to endpoints under GlobalData.webService using
 * asynchronous AQuery calls, parses each JSON reply with Gson, and reports every outcome through
 * one DFCaBk listener as Result(payload, method name, success flag). getSchools, getTDeliveries
 * and getBanks replace their cached Realm tables inside a transaction before reporting,
 * getLicenses only reports, and the five help methods store the returned text in ShareMange under
 * a fixed key. newLicense and newDelivery post their arguments as form fields and report success
 * only when the reply's status is the string "true". Each callback that caches data uses the Realm
 * instance opened in the constructor.
 */
package space.ps.pra.Classes;

import android.content.Context;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import io.realm.Realm;
import io.realm.RealmResults;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DaFe {

    AQuery aq;
    /**
     * Listener that receives every outcome; the field shares its type's name, so DFCaBk.Result in
     * the callbacks calls through this field.
     */
    DFCaBk DFCaBk;
    Context context;
    /**
     * Opened once per DaFe and shared by all caching callbacks, so it has to stay open until the
     * last request has answered.
     */
    private Realm realm;

    /**
     * The listener must be non-null, because every callback path, success or failure, calls Result
     * on it.
     */
    public DaFe(Context context, DFCaBk DFCaBk) {
        this.context = context;
        aq = new AQuery(context);
        this.DFCaBk = DFCaBk;
        realm = Realm.getDefaultInstance();
    }

    /**
     * Installs a listener that ignores results, so callers that only want the Realm or ShareMange
     * side effects need not pass one and no call needs a null check.
     */
    public DaFe(Context context) {
        this.context = context;
        aq = new AQuery(context);
        realm = Realm.getDefaultInstance();
        this.DFCaBk = new DFCaBk() {
            @Override
            public void Result(Object obj, String func, boolean IsSuccess) {

            }
        };
    }

    /**
     * Parses a response body; a body that is not the expected JSON, such as an error page, gives
     * null like an empty one.
     */
    private static <T> T fromJson(String json, Type type) {
        try {
            // Taking a Type rather than a Class lets the same helper parse generic targets such as
            // List<Banks>, built with TypeToken.
            return new Gson().fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * Downloads one object holding four lists and, when it has at least one city, replaces the
     * Schools, Cities, Licenses and SchoolsLicenses tables together.
     */
    public void getSchools() {

        String url = GlobalData.webService + "schools.php";
        aq.ajax(url, String.class, new AjaxCallback<String>() {

            @Override
            public void callback(String url, String json, AjaxStatus status) {
                System.out.println("Log getSchools:" + json);

                // fromJson gives null for a null, empty or non-JSON body, so that case falls into
                // the null branch.
                SchoolData result = fromJson(json, new TypeToken<SchoolData>() {
                }.getType());

                if (result != null) {
                    // Success depends on the cities list alone: a reply with three schools and
                    // zero cities reports false and leaves all four cached tables untouched.
                    if (result.cities.size() > 0) {
                        // Replace the cached tables with the downloaded data
                        realm.beginTransaction();

                        // Clearing each table before inserting means rows the server no longer
                        // returns disappear locally; createOrUpdate alone would keep them.
                        RealmResults<Schools> schools = realm.where(Schools.class).findAll();
                        if (schools.size() > 0) {
                            schools.deleteAllFromRealm();
                        }

                        RealmResults<Cities> cities = realm.where(Cities.class).findAll();
                        if (cities.size() > 0) {
                            cities.deleteAllFromRealm();
                        }

                        RealmResults<Licenses> licenses = realm.where(Licenses.class).findAll();
                        if (licenses.size() > 0) {
                            licenses.deleteAllFromRealm();
                        }

                        RealmResults<SchoolsLicenses> schoolsLicenses = realm.where(SchoolsLicenses.class).findAll();
                        if (schoolsLicenses.size() > 0) {
                            schoolsLicenses.deleteAllFromRealm();
                        }

                        // Each parsed list is turned back into a JSON array string, the form
                        // createOrUpdateAllFromJson takes, so the keys Gson writes must match the
                        // Realm field names.
                        String schoolsJson = new Gson().toJson(result.schools);
                        String citiesJson = new Gson().toJson(result.cities);
                        String licensesJson = new Gson().toJson(result.licenses);
                        String schoolsLicensesJson = new Gson().toJson(result.schools_licenses);

                        // Rows are matched on their @PrimaryKey, so if an id repeats within one
                        // list, the later entry overwrites the earlier one.
                        realm.createOrUpdateAllFromJson(Schools.class, schoolsJson);
                        realm.createOrUpdateAllFromJson(Cities.class, citiesJson);
                        realm.createOrUpdateAllFromJson(Licenses.class, licensesJson);
                        realm.createOrUpdateAllFromJson(SchoolsLicenses.class, schoolsLicensesJson);
                        // The commit comes before Result, so a listener that queries Realm sees
                        // the new rows.
                        realm.commitTransaction();
                        DFCaBk.Result(result, "getSchools", true);
                    } else {
                        DFCaBk.Result(result, "getSchools", false);
                    }
                } else {
                    DFCaBk.Result(result, "getSchools", false);
                }


            }

            @Override
            public void failure(int code, String message) {
                super.failure(code, message);
                // Passes the error message string rather than a parsed object, so a listener must
                // check the payload's type before casting it.
                DFCaBk.Result(message, "getSchools", false);
            }

        });
    }

    /**
     * Fetches the delivery-type list and, when it is non-empty, replaces the cached TDeliveries
     * table with it.
     */
    public void getTDeliveries() {

        String url = GlobalData.webService + "tdeliveries.php";
        aq.ajax(url, String.class, new AjaxCallback<String>() {

            @Override
            public void callback(String url, String json, AjaxStatus status) {
                System.out.println("Log getTDeliveries:" + json);


                List<TDeliveries> result = fromJson(json, new TypeToken<List<TDeliveries>>() {
                }.getType());

                // A null result comes from an empty or unparsable body, and an empty list counts
                // as failure; in both cases the cached rows are kept.
                if (result != null) {
                    if (result.size() > 0) {
                        realm.beginTransaction();

                        RealmResults<TDeliveries> tDeliveries = realm.where(TDeliveries.class).findAll();
                        if (tDeliveries.size() > 0) {
                            tDeliveries.deleteAllFromRealm();
                        }

                        // The raw body goes to Realm unchanged because it is already the JSON
                        // array; the parsed list is used only for the emptiness check and as the
                        // listener's payload.
                        realm.createOrUpdateAllFromJson(TDeliveries.class, json);

                        realm.commitTransaction();
                        DFCaBk.Result(result, "getTDeliveries", true);
                    } else {
                        DFCaBk.Result(result, "getTDeliveries", false);
                    }
                } else {
                    DFCaBk.Result(result, "getTDeliveries", false);
                }
            }

            @Override
            public void failure(int code, String message) {
                super.failure(code, message);
                DFCaBk.Result(message, "getTDeliveries", false);
            }

        });
    }

    /**
     * Same flow as getTDeliveries for banks: a non-empty list replaces the Banks table, and
     * anything else reports false and keeps the old rows.
     */
    public void getBanks() {

        String url = GlobalData.webService + "banks.php";
        aq.ajax(url, String.class, new AjaxCallback<String>() {

            @Override
            public void callback(String url, String json, AjaxStatus status) {
                System.out.println("Log getBanks:" + json);


                List<Banks> result = fromJson(json, new TypeToken<List<Banks>>() {
                }.getType());

                if (result != null) {
                    if (result.size() > 0) {
                        realm.beginTransaction();

                        RealmResults<Banks> banks = realm.where(Banks.class).findAll();
                        if (banks.size() > 0) {
                            banks.deleteAllFromRealm();
                        }

                        realm.createOrUpdateAllFromJson(Banks.class, json);

                        realm.commitTransaction();
                        DFCaBk.Result(result, "getBanks", true);
                    } else {
                        DFCaBk.Result(result, "getBanks", false);
                    }
                } else {
                    DFCaBk.Result(result, "getBanks", false);
                }
            }

            @Override
            public void failure(int code, String message) {
                super.failure(code, message);
                DFCaBk.Result(message, "getBanks", false);
            }

        });
    }

    /**
     * Unlike the bank and delivery fetches, this leaves the Licenses table as it is and only hands
     * the parsed list to the listener; getSchools is what writes that table.
     */
    public void getLicenses() {

        String url = GlobalData.webService + "licenses.php";
        aq.ajax(url, String.class, new AjaxCallback<String>() {

            @Override
            public void callback(String url, String json, AjaxStatus status) {
                System.out.println("Log getLicenses:" + json);


                List<Licenses> result = fromJson(json, new TypeToken<List<Licenses>>() {
                }.getType());

                if (result != null) {
                    if (result.size() > 0) {
                        DFCaBk.Result(result, "getLicenses", true);
                    } else {
                        DFCaBk.Result(result, "getLicenses", false);
                    }
                } else {
                    DFCaBk.Result(result, "getLicenses", false);
                }
            }

            @Override
            public void failure(int code, String message) {
                super.failure(code, message);
                DFCaBk.Result(message, "getLicenses", false);
            }

        });
    }

    /**
     * Posts the twelve arguments as form fields named as the parameters are; passing a Map to
     * AQuery's ajax makes it a POST.
     */
    public void newLicense(
            String Name,
            String Id,
            String doctype,
            String Mobile,
            String ALstLicNames,
            String docname,
            String AccountOwner,
            String AccountOwnerId,
            String BankName,
            String AccountNo,
            String promissory,
            String School) {

        String url = GlobalData.webService + "new_license.php";

        Map<String, Object> params = new HashMap<>();
        params.put("Name", Name);
        params.put("Id", Id);
        params.put("doctype", doctype);
        params.put("Mobile", Mobile);
        params.put("ALstLicNames", ALstLicNames);
        params.put("docname", docname);
        params.put("AccountOwner", AccountOwner);
        params.put("AccountOwnerId", AccountOwnerId);
        params.put("BankName", BankName);
        params.put("AccountNo", AccountNo);
        params.put("promissory", promissory);
        params.put("School", School);
        aq.ajax(url, params, String.class, new AjaxCallback<String>() {

            @Override
            public void callback(String url, String json, AjaxStatus status) {
                System.out.println("Log newLicense:" + json);


                DateNewLicense result = fromJson(json, new TypeToken<DateNewLicense>() {
                }.getType());

                if (result != null) {
                    // Only the exact string "true" counts as success, so "True" or "1" reports
                    // false; the parsed object is still passed so the listener can read msg.
                    if (result.status.equals("true")) {
                        DFCaBk.Result(result, "newLicense", true);
                    } else {
                        DFCaBk.Result(result, "newLicense", false);
                    }
                } else {
                    DFCaBk.Result(null, "newLicense", false);
                }
            }

            @Override
            public void failure(int code, String message) {
                super.failure(code, message);
                // Reports a null payload on transport failure, whereas newDelivery passes the
                // error message.
                DFCaBk.Result(null, "newLicense", false);
            }

        });
    }

    /**
     * Posts a delivery request; the parameter RecAddress is sent under the form key "Address",
     * unlike the others, which keep their own names.
     */
    public void newDelivery(
            String ID, String Name, String Mobile, String Email, String DeliveryTypeNo, String RecAddress,
            String Gov) {


        String url = GlobalData.webService + "new_delivery.php";

        Map<String, Object> params = new HashMap<>();
        params.put("ID", ID);
        params.put("Name", Name);
        params.put("Mobile", Mobile);
        params.put("Email", Email);
        params.put("DeliveryTypeNo", DeliveryTypeNo);
        params.put("Address", RecAddress);
        params.put("Gov", Gov);
        aq.ajax(url, params, String.class, new AjaxCallback<String>() {

            @Override
            public void callback(String url, String json, AjaxStatus status) {
                System.out.println("Log newDelivery:" + json);


                DateNewDelivery result = fromJson(json, new TypeToken<DateNewDelivery>() {
                }.getType());

                if (result != null) {
                    // As in newLicense, only a status of exactly "true" counts as success, and the
                    // reply object goes to the listener either way.
                    if (result.status.equals("true")) {
                        DFCaBk.Result(result, "newDelivery", true);
                    } else {
                        DFCaBk.Result(result, "newDelivery", false);
                    }
                } else {
                    DFCaBk.Result(null, "newDelivery", false);
                }
            }

            @Override
            public void failure(int code, String message) {
                super.failure(code, message);
                DFCaBk.Result(message, "newDelivery", false);
            }

        });
    }

    /**
     * The five help methods differ only in the id query value and the ShareMange key: id 1 goes to
     * help_about, 2 to help_info_part, 3 to help_info_delivery, 4 to help_image and 5 to
     * help_image_text.
     */
    public void getHelpAbout() {

        String url = GlobalData.webService + "help.php?id=1";
        aq.ajax(url, String.class, new AjaxCallback<String>() {

            @Override
            public void callback(String url, String json, AjaxStatus status) {
                System.out.println("Log getHelpAbout:" + json);

                Help result = fromJson(json, new TypeToken<Help>() {
                }.getType());

                if (result != null) {
                    // A reply without a story reports false and leaves the previously stored text
                    // under the key unchanged.
                    if (result.story != null) {

                        ShareMange shareMange = new ShareMange(context);
                        // Stored under a fixed key, so each successful fetch overwrites the
                        // previous text.
                        shareMange.SetData("help_about", result.story);
                        DFCaBk.Result(result, "getHelpAbout", true);
                    } else {
                        DFCaBk.Result(result, "getHelpAbout", false);
                    }
                } else {
                    DFCaBk.Result(null, "getHelpAbout", false);
                }


            }

            @Override
            public void failure(int code, String message) {
                super.failure(code, message);
                DFCaBk.Result(null, "getHelpAbout", false);
            }

        });
    }

    /**
     * Help entry with id 2, stored under "help_info_part" when its story is present.
     */
    public void getHelpInfoPar() {

        String url = GlobalData.webService + "help.php?id=2";
        aq.ajax(url, String.class, new AjaxCallback<String>() {

            @Override
            public void callback(String url, String json, AjaxStatus status) {
                System.out.println("Log getHelpInfoPar:" + json);

                Help result = fromJson(json, new TypeToken<Help>() {
                }.getType());

                if (result != null) {
                    if (result.story != null) {

                        ShareMange shareMange = new ShareMange(context);
                        shareMange.SetData("help_info_part", result.story);
                        DFCaBk.Result(result, "getHelpInfoPar", true);
                    } else {
                        DFCaBk.Result(result, "getHelpInfoPar", false);
                    }
                } else {
                    DFCaBk.Result(null, "getHelpInfoPar", false);
                }


            }

            @Override
            public void failure(int code, String message) {
                super.failure(code, message);
                DFCaBk.Result(null, "getHelpInfoPar", false);
            }

        });
    }

    /**
     * Help entry with id 3, stored under "help_info_delivery" when its story is present.
     */
    public void getHelpInfoDelivery() {

        String url = GlobalData.webService + "help.php?id=3";
        aq.ajax(url, String.class, new AjaxCallback<String>() {

            @Override
            public void callback(String url, String json, AjaxStatus status) {
                System.out.println("Log getHelpInfoDelivery:" + json);

                Help result = fromJson(json, new TypeToken<Help>() {
                }.getType());

                if (result != null) {
                    if (result.story != null) {

                        ShareMange shareMange = new ShareMange(context);
                        shareMange.SetData("help_info_delivery", result.story);
                        DFCaBk.Result(result, "getHelpInfoDelivery", true);
                    } else {
                        DFCaBk.Result(result, "getHelpInfoDelivery", false);
                    }
                } else {
                    DFCaBk.Result(null, "getHelpInfoDelivery", false);
                }


            }

            @Override
            public void failure(int code, String message) {
                super.failure(code, message);
                DFCaBk.Result(null, "getHelpInfoDelivery", false);
            }

        });
    }

    /**
     * Help entry with id 4, stored under "help_image" when its story is present.
     */
    public void getHelpImage() {

        String url = GlobalData.webService + "help.php?id=4";
        aq.ajax(url, String.class, new AjaxCallback<String>() {

            @Override
            public void callback(String url, String json, AjaxStatus status) {
                System.out.println("Log getHelpImage:" + json);

                Help result = fromJson(json, new TypeToken<Help>() {
                }.getType());

                if (result != null) {
                    if (result.story != null) {

                        ShareMange shareMange = new ShareMange(context);
                        shareMange.SetData("help_image", result.story);
                        DFCaBk.Result(result, "getHelpImage", true);
                    } else {
                        DFCaBk.Result(result, "getHelpImage", false);
                    }
                } else {
                    DFCaBk.Result(null, "getHelpImage", false);
                }


            }

            @Override
            public void failure(int code, String message) {
                super.failure(code, message);
                DFCaBk.Result(null, "getHelpImage", false);
            }

        });
    }

    /**
     * Help entry with id 5, stored under "help_image_text" when its story is present.
     */
    public void getHelpImageText() {

        String url = GlobalData.webService + "help.php?id=5";
        aq.ajax(url, String.class, new AjaxCallback<String>() {

            @Override
            public void callback(String url, String json, AjaxStatus status) {
                System.out.println("Log getHelpImageText:" + json);

                Help result = fromJson(json, new TypeToken<Help>() {
                }.getType());

                if (result != null) {
                    if (result.story != null) {

                        ShareMange shareMange = new ShareMange(context);
                        shareMange.SetData("help_image_text", result.story);
                        DFCaBk.Result(result, "getHelpImageText", true);
                    } else {
                        DFCaBk.Result(result, "getHelpImageText", false);
                    }
                } else {
                    DFCaBk.Result(null, "getHelpImageText", false);
                }


            }

            @Override
            public void failure(int code, String message) {
                super.failure(code, message);
                DFCaBk.Result(null, "getHelpImageText", false);
            }

        });
    }
}
