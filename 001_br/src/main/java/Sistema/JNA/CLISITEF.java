/*
 * Maps the functions of a native stdcall library to Java methods through JNA. INSTANCE loads the
 * library when the interface is first initialised, and each method calls the native export of the
 * same name.
 */
package Sistema.JNA;

import com.sun.jna.Native;
import com.sun.jna.win32.StdCallLibrary;

public interface CLISITEF extends StdCallLibrary {

    /**
     * If loading fails, UnsatisfiedLinkError is thrown on first access to INSTANCE, and later uses
     * of the interface fail with NoClassDefFoundError.
     */
    CLISITEF INSTANCE = Native.loadLibrary(Sistema.Control.PdvControl.IIiiIiiIIiIi(""), CLISITEF.class);

    int ConfiguraIntSiTefInterativoEx(String p1, String p2, String p3, short p4, String p5);

    /**
     * JNA passes primitive arrays as pointers and copies native writes back after the call, so
     * callers must allocate these buffers large enough beforehand.
     */
    int ContinuaFuncaoSiTefInterativo(int[] p1, int[] p2, short[] p3, short[] p4, byte[] p5, int p6, int p7);

    int CorrespondenteBancarioSiTefInterativo(String p1, String p2, String p3, String p4, String p5);

    int EscreveMensagemPinPad(String p1);

    int FinalizaTransacaoSiTefInterativo(short p1, String p2, String p3, String p4);

    int IniciaFuncaoSiTefInterativo(int p1, String p2, String p3, String p4, String p5, String p6, String p7);

    int InterrompeLeCartaoDireto();

    int LeCartaoDireto(String p1, byte[] p2, byte[] p3);

    int LePinblockInterativo(int p1, String p2, String p3, int p4, String p5);

    int LeSenhaDireto(String p1, byte[] p2);

    int LeTrilhaChipInterativoEx(int p1, String p2);

    int ObtemDadoPinPadEx(String p1, String p2, String p3);

    int ObtemMKSEDireto(byte[] p1);

    int ObtemQuantidadeTransacoesPendentes(String p1, String p2);

    int ValidaCampoCodigoEmBarras(String p1, short[] p2);
}
