package Sistema.JNA;

import Sistema.RN.Mercafacil.CancelaTransacaoMercafacil;

import com.sun.jna.Native;
import com.sun.jna.win32.StdCallLibrary;

/**
 * Esta classe faz a ponte com a DLL da balança.
 * 
 */
public interface LEPESO extends StdCallLibrary {

    LEPESO INSTANCE = (LEPESO) Native.load(CancelaTransacaoMercafacil.IIiiIiiIIiIi(""), LEPESO.class);

    int AbrePortaSerialBal(String Porta);

    int FechaPortaSerialBal();

    String LePeso();

    void AlteraModeloBalanca(int modelo);

    void AlteraModoOperacao(int Modelo);
}
