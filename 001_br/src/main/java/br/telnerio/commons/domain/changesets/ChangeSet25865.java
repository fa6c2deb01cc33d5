/*
 * Changeset tagged with a version label whose executa makes four calls, in order, to the inherited
 * adicionarColuna helper. Each call takes its first argument from a static call on UF and its
 * second from one on RequisicaoPedidoAtualizarMagentoEcommerce, both computed at run time.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.util.UF;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.RequisicaoPedidoAtualizarMagentoEcommerce;

@DBChangeset("6.9.279")
public class ChangeSet25865 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// An exception from this call stops the three calls that follow it.
		adicionarColuna(UF.IiIIiiiiiiIiiI(""), RequisicaoPedidoAtualizarMagentoEcommerce.IiIIiiiiiiIiiI(""));
		adicionarColuna(UF.IiIIiiiiiiIiiI(""), RequisicaoPedidoAtualizarMagentoEcommerce.IiIIiiiiiiIiiI(""));
		adicionarColuna(UF.IiIIiiiiiiIiiI(""), RequisicaoPedidoAtualizarMagentoEcommerce.IiIIiiiiiiIiiI(""));
		adicionarColuna(UF.IiIIiiiiiiIiiI(""), RequisicaoPedidoAtualizarMagentoEcommerce.IiIIiiiiiiIiiI(""));
	}

}
