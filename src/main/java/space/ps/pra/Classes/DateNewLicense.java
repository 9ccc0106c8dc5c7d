/*
 * Gson target for newLicense's reply; status must equal "true" for success.
 */
package space.ps.pra.Classes;

public class DateNewLicense {
    public String msg;
    public String status;
    public NewLicense data;
}
