/*
 * Binds six functions of a stdcall native library named by ContaClienteEvdeMex.IIiiIiiIIiIi(""),
 * loaded once into INSTANCE; each returns an int.
 */
package Sistema.JNA;

import Sistema.RN.ContaClienteEvdeMex;

import com.sun.jna.Native;
import com.sun.jna.win32.StdCallLibrary;

public interface NCRDLL extends StdCallLibrary {
    NCRDLL INSTANCE = (NCRDLL) Native.loadLibrary(ContaClienteEvdeMex.IIiiIiiIIiIi(""), NCRDLL.class);
    
    int NCRRecuperaCuponsPorCOO(byte b, String string, String string1, int i, int i1);

    int NCRRecuperaCuponsPorData(byte b, String string, String string1, String string2);

    /**
     * is is passed by pointer, so a value written by the native side can be read from it after the
     * call.
     */
    int NCRRecuperaCuponsStatus(int[] is);

    int Open(String string, String string1);

    int Close();

    int GeraRegistrosParciaisTipoEEx(String string, String string1, String string2, String string3, String string4);

}
