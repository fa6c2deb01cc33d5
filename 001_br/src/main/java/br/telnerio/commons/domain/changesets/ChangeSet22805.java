/*
 * Database changeset tagged with version string 6.9.77. Its executa makes three adicionarColuna
 * calls in a row, each passing a value from
 * CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI first and one from
 * ColunaParametro.IiIIiiiiiiIiiI second. It keeps no state of its own and relies on
 * AbstractChangeSet for the adicionarColuna helper.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.uviewer.ColunaParametro;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.categoria.CadastrarProdutoCategoriaCommerceHub2bEcommerce;

@DBChangeset("6.9.77")
public class ChangeSet22805 extends AbstractChangeSet {

	/**
	 * Declares no fields, so construction is entirely AbstractChangeSet's no-argument constructor.
	 */
	public ChangeSet22805() {
		super();
	}
	
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		
		// The calls run in source order, and an exception thrown by one leaves the calls after it
		// unexecuted.
		adicionarColuna(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), ColunaParametro.IiIIiiiiiiIiiI(""));
		adicionarColuna(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), ColunaParametro.IiIIiiiiiiIiiI(""));
		adicionarColuna(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), ColunaParametro.IiIIiiiiiiIiiI(""));
		
	}

}
