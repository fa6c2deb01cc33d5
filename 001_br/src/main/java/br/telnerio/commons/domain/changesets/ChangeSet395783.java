/*
 * Declares a change set tagged 6.12.40 whose executa makes one alterarColuna call.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.RequisicaoPedidMagentoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.comprador.cobranca.CobrancaInformacaoEnderecoEstadoMercadoLivre;

@DBChangeset("6.12.40")
public class ChangeSet395783 extends AbstractChangeSet {
    
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// The first argument comes from RequisicaoPedidMagentoEcommerce and the second from
		// CobrancaInformacaoEnderecoEstadoMercadoLivre, each via IiIIiiiiiiIiiI with an empty
		// string. Any UnicoMensagemUsuarioException from the call propagates out of executa.
		this.alterarColuna(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""));		
	}	
}
