/*
 * Changeset with one adicionarColuna call, whose arguments come from BuscaCepApi.obterNome and
 * Chave.obterNome.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.sql.model.Chave;
import br.telnerio.commons.core.util.cep.BuscaCepApi;

/**
 * Carries the version string 6.11.39 as its DBChangeset annotation value.
 */
@DBChangeset("6.11.39")
public class ChangeSet35412 extends AbstractChangeSet {

	/*
	 * (não-Javadoc)
	 * @see br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet#executa()
	 */
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// No catch surrounds this call, so any UnicoMensagemUsuarioException reaches the caller of
		// executa.
		adicionarColuna(BuscaCepApi.obterNome(""), Chave.obterNome(""));
	}

}
