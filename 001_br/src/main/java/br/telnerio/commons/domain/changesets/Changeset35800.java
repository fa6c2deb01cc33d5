/*
 * Changeset labelled "6.11.22" by @DBChangeset with a single step: executa makes one
 * adicionarColuna call, taking its first value from PedidoEntregaCommerceHub2bEcommerce and its
 * second from ObservacaoFiscoCFE, both through IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.SAT.ObservacaoFiscoCFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoEntregaCommerceHub2bEcommerce;

@DBChangeset("6.11.22")
public class Changeset35800 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		adicionarColuna(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""));
	}

}
