/*
 * Refuses to activate this product when the installation already holds SPED_CONTRIBUICOES. Of the
 * two arguments, only the cnpj is used, and only to build the message.
 */
package br.telnerio.commons.core.licenca.validador;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.EnvioEventoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.abase.ErroAbase;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.ProdutoLicenca;

public class ValidadorSpedContribuicoesMensalPlus implements InterfaceValidadorLicenca {

    @Override
    public void validar(final String familia, final String cnpj)
            throws UnicoMensagemUsuarioException {
        // The rejection message has the given cnpj placed between two message parts.
        if (LicencaManager.getInstance().contemLicenca(ProdutoLicenca.SPED_CONTRIBUICOES)) {
            throw new UnicoMensagemUsuarioException(EnvioEventoNFE.IiIIiiiiiiIiiI(""),
                    ErroAbase.IiIIiiiiiiIiiI("") + cnpj + EnvioEventoNFE.IiIIiiiiiiIiiI(""));
        }
    }

}
