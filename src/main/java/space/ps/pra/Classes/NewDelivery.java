/*
 * Gson shape of DateNewDelivery.data, with fields named like DaFe.newDelivery's arguments.
 */
package space.ps.pra.Classes;

public class NewDelivery {
    public String ID;
    public String Name;
    public String Mobile;
    public String Email;
    public String DeliveryTypeNo;
    public String RecAddress;
    public String Gov;
}
