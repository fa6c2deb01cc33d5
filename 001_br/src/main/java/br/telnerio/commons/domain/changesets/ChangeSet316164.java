/*
 * Changeset tagged with a version string whose executa makes two inherited adicionarColuna calls,
 * each built from obterNome on FiltroGridWrapper and on KeyInfo.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.common.pojo.KeyInfo;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.FiltroGridWrapper;

@DBChangeset("6.11.105")
public class ChangeSet316164 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// Both calls repeat the same expressions, always with the FiltroGridWrapper result first
		// and the KeyInfo result second.
		adicionarColuna(FiltroGridWrapper.obterNome(""), KeyInfo.obterNome(""));
		adicionarColuna(FiltroGridWrapper.obterNome(""), KeyInfo.obterNome(""));
	}

}
