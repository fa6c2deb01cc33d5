/*
 * Changeset tagged 6.11.67, a tag another changeset in this package also uses. It makes one
 * adicionarColuna call.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.util.EmailData;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.produto.ValorProdutoCommerceNuvemShopEcommerce;

@DBChangeset("6.11.67")
public class ChangeSet38483 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// EmailData.obterNome("") gives the first name and
		// ValorProdutoCommerceNuvemShopEcommerce.obterNome("") the second, evaluated in that
		// order.
		adicionarColuna(EmailData.obterNome(""), ValorProdutoCommerceNuvemShopEcommerce.obterNome(""));
	}

}
