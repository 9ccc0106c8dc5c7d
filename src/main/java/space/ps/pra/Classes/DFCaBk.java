package space.ps.pra.Classes;

/**
 * Callback that receives a result object, the name of the DaFe method that made the request and
 * whether it succeeded.
 */
public interface DFCaBk {
    void Result(Object objectResult, String func, boolean IsSuccess);
}
