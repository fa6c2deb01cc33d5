/*
 * Binds a single function of a stdcall native library named by
 * CapturaPesoBalancaConsulta.IIiiIiiIIiIi(""), loaded once into INSTANCE on first use; the call
 * takes file paths and identifiers and returns an int.
 */
package Sistema.JNA;

import Sistema.RN.Periferico.CapturaPesoBalancaConsulta;

import com.sun.jna.Native;
import com.sun.jna.win32.StdCallLibrary;

/**
 * Esta classe faz a ponte com a DLL.
 * 
 */
public interface FiscNetAto17 extends StdCallLibrary {

    FiscNetAto17 INSTANCE = (FiscNetAto17) Native.loadLibrary(CapturaPesoBalancaConsulta.IIiiIiiIIiIi(""),
        FiscNetAto17.class);
    
    int DLLATO17GeraArquivo(String arquivoEntrada, String arquivoSaida, String CNPJ, String InscricaoEstadual,
            byte tipoImpressora, String SerieFimporta, String Separador);
    
}
