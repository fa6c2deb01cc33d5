/*
 * Changeset tagged 6.12.46 that makes one adicionarColuna call from the inherited executa hook.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GCredPresNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.sql.usql.Join;

@DBChangeset("6.12.46")
public class ChangeSet385162 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// Join.obterNome("") provides the first argument and GCredPresNFE.obterNome("") provides
		// the second.
		adicionarColuna(Join.obterNome(""), GCredPresNFE.obterNome(""));
	}

}
