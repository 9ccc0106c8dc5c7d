/*
 * Gson target for newDelivery's reply; status must equal "true" for success.
 */
package space.ps.pra.Classes;

public class DateNewDelivery {
    public String msg;
    public String status;
    public NewDelivery data;
}
