/*
 * Creates one table. The string passed to adicionarTabela comes from
 * ConsultaProdutoEcommerceHub2bEcommerce.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.ConsultaProdutoEcommerceHub2bEcommerce;

@DBChangeset("6.12.60")
public class Changeset306192 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		
		// This is the only step, and an exception from it reaches the caller of executa.
		adicionarTabela(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
	}
}
