/*
 * Changeset labeled 6.9.269 whose executa calls adicionarTabela once and then adicionarColuna
 * twice, with names computed at run time by static helpers of imported classes.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.token.TokenContratoApiCorreios;

import evdemex.helper.ContaClienteLocker;

@DBChangeset("6.9.269")
public class ChangeSet27654 extends AbstractChangeSet {
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
    	// This runs first, so if it throws, neither adicionarColuna call below is made.
    	adicionarTabela(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""));
		// The second argument comes from the same helper that supplied the adicionarTabela
		// argument above.
		adicionarColuna(ContaClienteLocker.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""));
		adicionarColuna(ContaClienteLocker.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""));
	}
}
