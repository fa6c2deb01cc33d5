/*
 * A change step whose executa makes two adicionarColuna calls, with arguments from static calls on
 * ProdutoItemWeb and ConsultaProdutoEcommerceHub2bEcommerce.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.ProdutoItemWeb;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.ConsultaProdutoEcommerceHub2bEcommerce;

@DBChangeset("6.9.1")
public class ChangeSet19906 extends AbstractChangeSet {

	public ChangeSet19906() {
		super();
	}

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// The second call starts only after this one returns normally; an exception here
		// propagates out of executa.
		adicionarColuna(ProdutoItemWeb.IiIIiiiiiiIiiI(""), ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		adicionarColuna(ProdutoItemWeb.IiIIiiiiiiIiiI(""), ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
	}

}
