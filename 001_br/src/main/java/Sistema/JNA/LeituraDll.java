/*
 * Declares the same DLLReadLeMemorias signature as FiscNetLeitura but loads it from the library
 * named by Limite.IIiiIiiIIiIi(""), and adds a call that takes an int baud rate.
 */
package Sistema.JNA;

import Sistema.Remoto.Model.Limite;

import com.sun.jna.Native;
import com.sun.jna.win32.StdCallLibrary;

public interface LeituraDll extends StdCallLibrary {

    int DLLReadLeMemorias(String DataIni, String DataFim, String ArquivoSaida, byte TipoSaida);

    LeituraDll INSTANCE = (LeituraDll) Native.loadLibrary(Limite.IIiiIiiIIiIi(""), LeituraDll.class);

    void DLLReadDefineBaudRate(int s);

    
}
