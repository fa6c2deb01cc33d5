/*
 * Changes an existing column instead of adding one. alterarColuna receives strings from
 * ConsultaProdutoImagemEcommerceTrayCommerce and ExtratoCfeFactory.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.ConsultaProdutoImagemEcommerceTrayCommerce;

import evdemex.servidor.sat.funcoes.ExtratoCfeFactory;

@DBChangeset("6.11.105")
public class Changeset309113 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {

		// This single call is all the changeset does, and any exception it throws reaches the
		// caller.
		alterarColuna(ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI(""));

	}

}
