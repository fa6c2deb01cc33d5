/*
 * Perto printer driver that inherits all ImpressoraFiscalFiscNet behaviour and only overrides the
 * driver name it writes to the log.
 */
package Sistema.ImpressorasFiscais;

import Sistema.RN.EnviaValePresenteEmail;
import Sistema.evlarix.BlocoOpcionalModel;

/**
 * Impressora fiscal Perto
 */
public class ImpressoraFiscalPerto extends ImpressoraFiscalFiscNet {

    @Override
    protected void logarNomeDriver() {
        getPdvControl().getLog().escreve(EnviaValePresenteEmail.IIiiIiiIIiIi(""), BlocoOpcionalModel.IIiiIiiIIiIi(""));
    }
}
