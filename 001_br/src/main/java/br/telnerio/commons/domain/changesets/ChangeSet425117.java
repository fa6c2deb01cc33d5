/*
 * Applies two alterarColuna calls, inherited from AbstractChangeSet, when the changeset tagged
 * @DBChangeset version 6.12.57 executes. Each call takes a pair of strings returned by
 * IiIIiiiiiiIiiI on RespostaListaEstoquePrecoEcommerceHub2bEcommerce and Query.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.regranegocio.importacao.query.Query;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.RespostaListaEstoquePrecoEcommerceHub2bEcommerce;

@DBChangeset("6.12.57")
public class ChangeSet425117 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {

		this.alterarColuna(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Query.IiIIiiiiiiIiiI(""));
		
		// Runs only after the first call returns normally, so the two alterations are always
		// applied in this order.
		this.alterarColuna(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Query.IiIIiiiiiiIiiI(""));
	}

}
