/*
 * Declares stdcall JNA bindings for a native library loaded from a full path, with open, status,
 * close, session, Compra and Consulta calls.
 */
package Sistema.JNA;

import Sistema.Model.DetalheItem;
import Sistema.RN.ControladorReducaoZPdv;

import com.sun.jna.Native;
import com.sun.jna.win32.StdCallLibrary;

import java.io.File;

public interface ScopeAPI extends StdCallLibrary{

    /**
     * The path joins the value of the system property named by DetalheItem.IIiiIiiIIiIi, a file
     * separator, and the name from ControladorReducaoZPdv.IIiiIiiIIiIi. If the property is unset,
     * getProperty returns null, and the path then starts with the text null.
     */
    ScopeAPI INSTANCE = Native.loadLibrary
                          (System.getProperty(DetalheItem.IIiiIiiIIiIi("")) +
                           File.separator +
                           ControladorReducaoZPdv.IIiiIiiIIiIi(""), ScopeAPI.class);

    /* Funçoes da Scope API */
        int ScopeOpen(
                String Usuário,
                String NomeHost,
                String Senha,
                String DataHora
            );

        int ScopeStatus();

        int ScopeClose();

        int ScopeAbort();

        int ScopeAbreSessaoTEF();

        /**
         * The caller allocates ErrorExplication, and JNA copies what the library writes into it
         * back to the array.
         */
        int ScopeFechaSessaoTEF(
                int EResult,
                byte[] ErrorExplication
            );

        int ScopeCompraCartaoCredito(
                String NrDocFiscal,
                String QtdAdministradoras
            );

        int ScopeCompraCartaoDebito(
                String NrDocFiscal
            );

        int ScopeCompraCartaoVirtual(
                int aux,
                int CodRede,
                String NrDocFiscal,
                int QtdAdministradoras
            );

        int ScopeConsultaCredito(
                String NrDocFiscal,
                String QtdAdministradoras
            );

        int ScopeSuspend(
                int Tempo
            );

        /**
         * Both arguments are byte buffers the library may write into, unlike ScopeOpen, which
         * takes the same names as Strings.
         */
        int ScopeObtemTipoViaReimpressao(
                byte[] Usuário,
                byte[] NomeHost
            );

        int ScopePPDisplay(
                String NomeHost
            );
}
