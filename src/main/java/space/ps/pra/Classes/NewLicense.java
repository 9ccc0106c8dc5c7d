/*
 * Gson shape of DateNewLicense.data; its twelve fields carry the same names as the form fields
 * DaFe.newLicense posts, so matching JSON keys fill them.
 */
package space.ps.pra.Classes;

public class NewLicense {
    public String Name;
    public String Id;
    public String doctype;
    public String Mobile;
    public String ALstLicNames;
    public String docname;
    public String AccountOwner;
    public String AccountOwnerId;
    public String BankName;
    public String AccountNo;
    public String promissory;
    public String School;
}
