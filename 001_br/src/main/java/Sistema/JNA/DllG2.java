/*
 * Binds, through JNA with the stdcall convention, a native driver API in which most calls take an
 * int handle as their first argument. DllG2_DataRegis extends this interface to load the same
 * method set under a name supplied by another class.
 */
package Sistema.JNA;

import Sistema.RN.Operacao.GravarItem;

import com.sun.jna.Native;
import com.sun.jna.win32.StdCallLibrary;

public interface DllG2 extends StdCallLibrary {

    // Esta variável vai receber a instância da DLL.
    DllG2 INSTANCE = Native.loadLibrary(GravarItem.IIiiIiiIIiIi(""), DllG2.class);

    int DLLG2_IniciaDriver(String parametros);

    int DLLG2_EncerraDriver(int capturadoraHandle);

    void DLLG2_DefineTimeout(int capturadoraHandle, int timeout);

    void DLLG2_LimpaParams(int capturadoraHandle);

    void DLLG2_AdicionaParam(int capturadoraHandle, String campo, String valor, int tipo);

    int DLLG2_ExecutaComando(int capturadoraHandle, String comando);

    /**
     * JNA reads a String return value as a NUL-terminated native string, and passes String
     * arguments as temporary native copies.
     */
    String DLLG2_Versao(String versao, int TamVersao);

    int DLLG2_ObtemCodErro(int capturadoraHandle);

    String DLLG2_ObtemNomeErro(int ErrorCode, String Mensagem, int Tamanho);

    String DLLG2_ObtemCircunstancia(int ErrorCode, String Mensagem, int Tamanho);

    /**
     * Retorno reaches native code as a pointer and is copied back after the call, so the result is
     * read from it. Keep Tamanho no larger than its length.
     */
    int DLLG2_Retorno(int capturadoraHandle, int Tipo, String Campos, int Indice, final byte[] Retorno, int Tamanho);

    void DLLG2_SetaArquivoLog(String arquivo);

    int DLLG2_ConfiguraDriver(int capturadoraHandle, int param);

}
