/*
 * Refuses to activate this product when the installation already holds SPED_PISCOFINS_PLUS.
 * Neither argument is read, so the result depends only on the licenses LicencaManager already
 * holds.
 */
package br.telnerio.commons.core.licenca.validador;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.ConsultarSituacaoLoteRpsEnvioGinfes;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.modulo.notafiscal.relatorio.ReceitaBrutaMEI;

public class ValidadorSpedContribuicoes implements InterfaceValidadorLicenca {

    @Override
    public void validar(final String familia, final String cnpj)
            throws UnicoMensagemUsuarioException {
        // If the license is held, activation stops here with a user-facing exception.
        if (LicencaManager.getInstance().contemLicenca(ProdutoLicenca.SPED_PISCOFINS_PLUS)) {
            throw new UnicoMensagemUsuarioException(ReceitaBrutaMEI.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteRpsEnvioGinfes.IiIIiiiiiiIiiI(""));
        }
    }

}
