/*
 * Adds two columns under version 6.10.25 with adicionarColuna. The first argument comes from
 * TcRetornoConsultaRPS and the second from ConexaoTerminal, both through IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.governa.xstream.TcRetornoConsultaRPS;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evlarix.microterminal.ConexaoTerminal;

@DBChangeset("6.10.25")
public class ChangeSet30812 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		adicionarColuna(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""));
		// Runs only after the call above returns without an exception.
		adicionarColuna(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""));
	}

}
