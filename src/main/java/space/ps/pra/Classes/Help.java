/*
 * Gson target for help.php replies; DaFe stores story only when non-null.
 */
package space.ps.pra.Classes;

public class Help {
    public String id;
    public String story;
}
