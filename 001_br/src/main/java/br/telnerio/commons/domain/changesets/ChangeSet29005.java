/*
 * Defines a changeset whose executa makes three adicionarColuna calls. The first two pair strings
 * from two different helpers, and the third swaps the argument roles.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcDadosTomador1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.PedidoInfomacaoPagamentoMagentoEcommerce;

@DBChangeset(value = "6.10.59")
public class ChangeSet29005 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		this.adicionarColuna(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""), TcDadosTomador1.IiIIiiiiiiIiiI(""));
		this.adicionarColuna(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""), TcDadosTomador1.IiIIiiiiiiIiiI(""));
		// Here a literal is the first argument, and the PedidoInfomacaoPagamentoMagentoEcommerce
		// helper result moves to the second position, where the earlier calls used it first.
		this.adicionarColuna("", PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""));
	}

}
