/*
 * Changeset tagged 6.11.53 that calls the inherited adicionarColuna three times in sequence. Each
 * call passes the same pair of names, computed by obterNome("") on two imported classes.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoReferenceSystemCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.AtualizarStatusPedidoEcommerceTrayCommerce;

@DBChangeset("6.11.53")
public class ChangeSet38147 extends AbstractChangeSet {

	/**
	 * The calls run top to bottom and nothing here catches an exception. If one call throws
	 * UnicoMensagemUsuarioException, executa stops at that point and the later calls are never
	 * reached.
	 */
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		adicionarColuna(PedidoReferenceSystemCommerceHub2bEcommerce.obterNome(""), AtualizarStatusPedidoEcommerceTrayCommerce.obterNome(""));
		adicionarColuna(PedidoReferenceSystemCommerceHub2bEcommerce.obterNome(""), AtualizarStatusPedidoEcommerceTrayCommerce.obterNome(""));
		adicionarColuna(PedidoReferenceSystemCommerceHub2bEcommerce.obterNome(""), AtualizarStatusPedidoEcommerceTrayCommerce.obterNome(""));
	}

}
