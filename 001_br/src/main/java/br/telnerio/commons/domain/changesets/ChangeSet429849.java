/*
 * Adds a single column in executa under version 6.12.60, the same version string as
 * ChangeSet426311. Both adicionarColuna arguments come from IiIIiiiiiiIiiI on DavUltimaVendaREST
 * and CadastrarProdutoCategoriaCommerceHub2bEcommerce.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.categoria.CadastrarProdutoCategoriaCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.r2d2rest.pojo.DavUltimaVendaREST;

@DBChangeset("6.12.60")
public class ChangeSet429849 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {

		this.adicionarColuna(DavUltimaVendaREST.IiIIiiiiiiIiiI(""), CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));

	}

}
