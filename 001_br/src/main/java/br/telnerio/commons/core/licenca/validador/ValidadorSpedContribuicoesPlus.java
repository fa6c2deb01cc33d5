/*
 * Throws a user-message exception when a SPED_PISCOFINS product license is present, and otherwise
 * lets the caller proceed.
 */
package br.telnerio.commons.core.licenca.validador;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.xstream.TpChaveNFe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.modulo.r2d2rest.pojo.EnderecoEntregaREST;

public class ValidadorSpedContribuicoesPlus implements InterfaceValidadorLicenca
{
    @Override
    public void validar(String chaveGerenciador, String motivoExcecaoI18N) throws UnicoMensagemUsuarioException
    {
        if (LicencaManager.getInstance().contemLicenca(ProdutoLicenca.SPED_PISCOFINS))
        {
            // The caller's reason is concatenated into the message body between two fixed texts. A
            // null reason would appear as the text null.
            throw new UnicoMensagemUsuarioException(EnderecoEntregaREST.IiIIiiiiiiIiiI(""), TpChaveNFe.IiIIiiiiiiIiiI("") + motivoExcecaoI18N + EnderecoEntregaREST.IiIIiiiiiiIiiI(""));
        }
    }
}
