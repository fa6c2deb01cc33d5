/*
 * Schema step labelled 7.0.25, the highest label among these steps, whose executa makes one
 * inherited adicionarColuna call with values from ProdutoVariacaoMercadoLivre and
 * FinanceiroHelper.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoVariacaoMercadoLivre;

import evdemex.helper.FinanceiroHelper;

@DBChangeset("7.0.25")
public class Changeset452560 extends AbstractChangeSet {

	public void executa() throws UnicoMensagemUsuarioException {
		this.adicionarColuna(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), FinanceiroHelper.IiIIiiiiiiIiiI(""));
	}
}
