package space.ps.pra.Classes;

/**
 * Callback that receives a result object, a message and an error flag.
 */
public interface DFCaBk {
    void Result(Object objectResult, String msg, boolean IsError);
}
