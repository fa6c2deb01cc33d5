/*
 * Reuses the inherited FiscNet printer behavior unchanged, overriding only the step that logs
 * which driver is in use.
 */
package Sistema.ImpressorasFiscais;

import Sistema.RN.ComprovanteContraVale;
import Sistema.WS.Printerready;

public class ImpressoraFiscalZPM extends ImpressoraFiscalFiscNet
{            
    @Override
    protected void logarNomeDriver()
    {
        // Writes both values to the PDV's log instead of the inherited driver-name entry.
        getPdvControl().getLog().escreve(Printerready.IIiiIiiIIiIi(""), ComprovanteContraVale.IIiiIiiIIiIi(""));
    } 
}
