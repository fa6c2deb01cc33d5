/*
 * Changeset tagged 6.11.55 that calls adicionarColuna once. Its names are resolved at run time
 * from NCMTIPI and ParametrosUnirConta.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.NCMTIPI;

import evdemex.helper.transferenciaconta.ParametrosUnirConta;

@DBChangeset("6.11.55")
public class ChangeSet38295 extends AbstractChangeSet {

	/**
	 * Overrides the inherited hook. The declared exception lets a failure in adicionarColuna
	 * propagate to the caller unchanged.
	 */
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		adicionarColuna(NCMTIPI.obterNome(""), ParametrosUnirConta.obterNome(""));
	}

}
