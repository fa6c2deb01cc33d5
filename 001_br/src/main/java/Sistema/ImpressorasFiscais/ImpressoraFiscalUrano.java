/*
 * Urano fiscal printer handled entirely by the FiscNet base, overriding only the driver-name log
 * line.
 */
package Sistema.ImpressorasFiscais;

import Sistema.Util.PdvConf.PdvConf;
import Sistema.Util.Tradutor;

public class ImpressoraFiscalUrano extends ImpressoraFiscalFiscNet
{
    @Override
    protected void logarNomeDriver()
    {
        getPdvControl().getLog().escreve( Tradutor.IIiiIiiIIiIi(""), PdvConf.IIiiIiiIIiIi("") );
    }
}
