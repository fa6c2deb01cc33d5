/*
 * Changeset whose executa makes a single inherited adicionarColuna call with two names, from
 * VolumeTransportadoraNFE.obterNome and LogManager.obterNome, in that order.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.VolumeTransportadoraNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.logtracker.LogManager;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.10.45")
public class ChangeSet31647 extends AbstractChangeSet{
	
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// Nothing here catches failures, so an exception from either obterNome or adicionarColuna
		// ends executa before it returns.
		adicionarColuna(VolumeTransportadoraNFE.obterNome(""), LogManager.obterNome(""));
	}

}
