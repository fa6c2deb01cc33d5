/*
 * Refuses the operation with a user-message exception whenever the license manager reports the
 * Gourmet-or-Start case. No exception means validation succeeded.
 */
package br.telnerio.commons.core.licenca.validador;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.produtos.tabelapreco.ProdutoTabelaPrecoMercosEcommerce;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoConsultaPagamentoBoletoSicoob;

public class ValidadorEvlarixPlus implements InterfaceValidadorLicenca
{
    @Override
    public void validar(String chaveGerenciador, String motivoExcecaoI18N) throws UnicoMensagemUsuarioException
    {
        if (LicencaManager.getInstance().isGourmetOuStart())
        {
            // The second argument places the caller's reason between two fixed fragments, so any
            // text the caller supplies is shown inside the message.
            throw new UnicoMensagemUsuarioException(ProdutoTabelaPrecoMercosEcommerce.IiIIiiiiiiIiiI(""), ResultadoConsultaPagamentoBoletoSicoob.IiIIiiiiiiIiiI("") + motivoExcecaoI18N + ProdutoTabelaPrecoMercosEcommerce.IiIIiiiiiiIiiI(""));
        }
    }
}
