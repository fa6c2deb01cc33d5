/*
 * Changeset with one adicionarColuna call, whose arguments come from
 * GravarImportacaoAtoCotepe.obterNome and InformacaoIPIDevolvidoNFE.obterNome.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoIPIDevolvidoNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.importacao.GravarImportacaoAtoCotepe;

/**
 * Carries the version string 6.11.20 as its DBChangeset annotation value.
 */
@DBChangeset("6.11.20")
public class ChangeSet35727 extends AbstractChangeSet {

	/*
	 * (não-Javadoc)
	 * @see br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet#executa()
	 */
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// Arguments are evaluated left to right before the helper runs. Nothing is caught, so
		// failures surface as UnicoMensagemUsuarioException to the caller.
		adicionarColuna(GravarImportacaoAtoCotepe.obterNome(""), InformacaoIPIDevolvidoNFE.obterNome(""));		
	}

}
