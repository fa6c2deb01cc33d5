/*
 * Binds Inp32 and Out32 from a stdcall native library whose name depends on JVM bitness:
 * PdvConfConectaECF supplies it on a 64-bit JVM and VerificaOperacaoInterrompida otherwise, since
 * a native library only loads into a JVM of matching bitness.
 */
package Sistema.JNA;

import Sistema.RN.Operacao.VerificaOperacaoInterrompida;
import Sistema.Util.PdvConf.PdvConfConectaECF;

import br.telnerio.commons.core.util.Util;

import com.sun.jna.Native;
import com.sun.jna.win32.StdCallLibrary;

public interface InpOut32 extends StdCallLibrary {

    final public static InpOut32 INSTANCE = (InpOut32) Native.loadLibrary(
            (Util.isJVM64bits() ? PdvConfConectaECF.IIiiIiiIIiIi("")
                    : VerificaOperacaoInterrompida.IIiiIiiIIiIi("")),
            InpOut32.class);

    public int Inp32(int i);

    public void Out32(int i, int i1);

}
