/*
 * Declares a change set tagged 6.11.75 whose executa makes three inherited calls: one
 * adicionarColuna followed by two adicionarTabela.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.rotulo.ResponseRotuloApiCorreios;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.ConsultaProdutoEcommerceHub2bEcommerce;

@DBChangeset("6.11.75")
public class ChangeSet39353 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// The column call runs before either table call. Its first argument comes from
		// ResponseRotuloApiCorreios and its second from ConsultaProdutoEcommerceHub2bEcommerce,
		// the same two classes that feed the table calls below.
		this.adicionarColuna(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""),
				ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));

		// Each table call takes a single value, in the same class order as the column call's
		// arguments.
		this.adicionarTabela(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""));
		this.adicionarTabela(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
	}

}
