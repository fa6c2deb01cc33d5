/*
 * Changeset that calls the inherited adicionarIndice helper twice, in order, with the same
 * argument expressions built from GeraRegistroPafNfce and InformacaoIPIDevolvidoNFE.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoIPIDevolvidoNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.geracaoarquivo.pafnfce.GeraRegistroPafNfce;

/**
 * The version string 6.12.1 is also annotated on ChangeSet355685 and ChangeSet355896.
 */
@DBChangeset("6.12.1")
public class ChangeSet354334 extends AbstractChangeSet {

	/*
	 * (não-Javadoc)
	 * @see br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet#executa()
	 */
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// Steps run top to bottom. Since executa catches nothing, an exception here leaves the
		// second adicionarIndice call unexecuted.
		adicionarIndice(GeraRegistroPafNfce.obterNome(""), InformacaoIPIDevolvidoNFE.obterNome(""));
		adicionarIndice(GeraRegistroPafNfce.obterNome(""), InformacaoIPIDevolvidoNFE.obterNome(""));
	}

}
