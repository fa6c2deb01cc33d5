/*
 * Binds, through JNA with the stdcall convention, five native functions that take only String
 * arguments and return the library's int result. INSTANCE loads the library once, from the name
 * that PdvControl.IIiiIiiIIiIi returns.
 */
package Sistema.JNA;

import com.sun.jna.Native;
import com.sun.jna.win32.StdCallLibrary;

public interface DLLG2_Gerador extends StdCallLibrary {

    DLLG2_Gerador INSTANCE = Native.loadLibrary(Sistema.Control.PdvControl.IIiiIiiIIiIi(""), DLLG2_Gerador.class);

    int Gera_AtoCotepe1704(String p1, String p2, String p3, String p4);

    int Gera_AtoCotepe1704_Periodo(String p1, String p2, String p3, String p4, String p5);

    int Gera_AtoCotepe1704_Periodo_MF(String p1, String p2, String p3, String p4, String p5);

    int Gera_AtoCotepe1704_Periodo_MFD(String p1, String p2, String p3, String p4, String p5);

    int Gera_PAF(String p1, String p2, String p3, String p4, String p5);
}
