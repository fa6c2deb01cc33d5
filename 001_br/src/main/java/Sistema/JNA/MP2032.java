/*
 * Binds five functions of a native library named by DescontoAcrescimoFinalizador.IIiiIiiIIiIi("")
 * with the default C calling convention; the shared proxy is in the field Instance, not INSTANCE
 * as in the sibling interfaces.
 */
package Sistema.JNA;

import Sistema.RN.Operacao.DescontoAcrescimoFinalizador;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * Esta classe faz a ponte com a DLL da impressora.
 * 
 */
public interface MP2032 extends Library {

    MP2032 Instance = (MP2032) Native.loadLibrary(DescontoAcrescimoFinalizador.IIiiIiiIIiIi(""),
            MP2032.class);

    int ConfiguraModeloImpressora(int digito);

    int IniciaPorta(String Device);

    int FechaPorta();

    int FormataTX(String logotipo, int mem, int posicao, int fonte, int linha, int caractere);

    int ImprimeBitmap(String parx, int para);
}
