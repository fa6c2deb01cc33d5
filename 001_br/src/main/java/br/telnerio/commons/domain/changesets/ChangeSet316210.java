/*
 * Changeset whose only work lies in executarPatch, which hands one string from obterNome to
 * SqlNativo.executaComandoSql, while executa is overridden with an empty body.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.TcDadosTomadorGinfes;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.11.107")
public class ChangeSet316210 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
	}
	
	@Override
	public void executarPatch() throws UnicoMensagemUsuarioException {
		// The whole command text comes from TcDadosTomadorGinfes.obterNome, and nothing here
		// catches a failure, so any exception from the call leaves executarPatch.
		SqlNativo.executaComandoSql(TcDadosTomadorGinfes.obterNome(""));
	}

}
