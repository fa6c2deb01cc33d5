/*
 * Refuses to activate this product when the installation already holds SPED_CONTRIBUICOES_PLUS.
 * Neither argument is read.
 */
package br.telnerio.commons.core.licenca.validador;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoAdicionalNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.ProdutoLicenca;

import evlarix.integracao.abrahao.json.CardResult;

public class ValidadorSpedContribuicoesMensal implements InterfaceValidadorLicenca {

    @Override
    public void validar(final String familia, final String cnpj)
            throws UnicoMensagemUsuarioException {
        // If the license is held, activation stops here with a user-facing exception.
        if (LicencaManager.getInstance().contemLicenca(ProdutoLicenca.SPED_CONTRIBUICOES_PLUS)) {
            throw new UnicoMensagemUsuarioException(InformacaoAdicionalNFE.IiIIiiiiiiIiiI(""), CardResult.IiIIiiiiiiIiiI(""));
        }
    }

}
