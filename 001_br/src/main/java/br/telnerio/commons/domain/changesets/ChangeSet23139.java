/*
 * Changeset tagged 6.9.89 that overrides executarPatch to run two native SQL commands through
 * SqlNativo.executaComandoSql and leaves executa empty. The command texts come from
 * MicroTerminalFactory.IiIIiiiiiiIiiI and TransmissorNfceUtil.IiIIiiiiiiIiiI, in that order.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evlarix.microterminal.MicroTerminalFactory;

import evdemex.servidor.nfce.TransmissorNfceUtil;

@DBChangeset("6.9.89") 
public class ChangeSet23139 extends AbstractChangeSet {

	public ChangeSet23139() {
		super();
	}
	@Override
	public void executarPatch() throws UnicoMensagemUsuarioException {
		SqlNativo.executaComandoSql(MicroTerminalFactory.IiIIiiiiiiIiiI(""));
		
		// Runs only after the first command returns; if that command throws, this one is never
		// sent.
		SqlNativo.executaComandoSql(TransmissorNfceUtil.IiIIiiiiiiIiiI(""));
	}
	
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// Todo o trabalho deste changeset é feito em executarPatch
	}

}
