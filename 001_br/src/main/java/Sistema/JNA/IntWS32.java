/*
 * Binds six functions of a stdcall native library named by
 * ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""), shared through INSTANCE; each takes plain ints,
 * strings or arrays and returns an int.
 */
package Sistema.JNA;

import Sistema.RN.Mercafacil.ConfirmaTransacaoMercafacil;

import com.sun.jna.Native;
import com.sun.jna.win32.StdCallLibrary;

public interface IntWS32 extends StdCallLibrary {

    IntWS32 INSTANCE = (IntWS32) Native.loadLibrary(ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""),
            IntWS32.class);

    int _ConectaSiTef(String IPPortaSitef, String CNPJ_CPF, int Timeout, int Ano);

    int _DisconectaSiTef();

    int _EnviaTrnSiTef(int Modalidade, int Valor, int Restricoes, String Dia, int Hora, String Operador);

    /**
     * buffer, Editavel and Opcional are passed by pointer, and whatever the native side writes to
     * them is copied back into the Java arrays after the call.
     */
    int _RecebeTrnSiTef(byte[] buffer, int tamanho, int[] Editavel, int[] Opcional);

    int _RecebeFimTrnSiTef();

    int _EnviaFimTrnSiTef(int valor, int valor1, String string, String string1, String string2, String string3);

}
