/*
 * Binds one stdcall function, BlockInput, from the library named by
 * VasilhameTotalizacao.IIiiIiiIIiIi.
 */
package Sistema.JNA;

import Sistema.Model.VasilhameTotalizacao;

import com.sun.jna.Native;
import com.sun.jna.win32.StdCallLibrary;

public interface User32 extends StdCallLibrary {
    User32 INSTANCE = (User32) Native.loadLibrary(VasilhameTotalizacao.IIiiIiiIIiIi(""), User32.class);
    
    public int BlockInput (int AStatus);


}
