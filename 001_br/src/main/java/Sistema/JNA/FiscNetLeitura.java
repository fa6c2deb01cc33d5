/*
 * Binds one function of a stdcall native library named by MapaTeclado.IIiiIiiIIiIi(""), loaded
 * once into INSTANCE; it takes two date strings, an output file path and a one-byte type.
 */
package Sistema.JNA;

import Sistema.Periferico.Teclado.MapaTeclado;

import com.sun.jna.Native;
import com.sun.jna.win32.StdCallLibrary;

/**
 * Esta classe faz a ponte com a DLL.
 * 
 */
public interface FiscNetLeitura extends StdCallLibrary {
    FiscNetLeitura INSTANCE = (FiscNetLeitura) Native.loadLibrary(MapaTeclado.IIiiIiiIIiIi(""),
            FiscNetLeitura.class);
    
    int DLLReadLeMemorias(String DataIni, String DataFimC, String ArquivoSaida, byte tipo);
}
