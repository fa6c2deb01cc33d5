/*
 * Changeset tagged 6.12.70. It leaves executa empty and does its work only in executarPatch, which
 * sends one native SQL command when UnicoSistema.isWeb() is true. It declares no constructor, so
 * Java supplies the default one.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.selfparking.model.TicketRequestSelfParking;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.12.70")
public class ChangeSet367231 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
	}

	@Override
	public void executarPatch() throws UnicoMensagemUsuarioException {
		// When this check is false, executarPatch does nothing.
		if (UnicoSistema.isWeb()) {
			SqlNativo.executaComandoSql(TicketRequestSelfParking.IiIIiiiiiiIiiI(""));
		}
	}
}
