/*
 * Schema changeset with a single step: one call to the inherited adicionarColuna helper, both of
 * whose arguments come from obterNome on two other classes.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.SAT.IdentificacaoCFE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcDadosServico1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

/**
 * Carries the version string 6.11.131 as its DBChangeset annotation value.
 */
@DBChangeset("6.11.131")
public class ChangeSet353240 extends AbstractChangeSet {

	
	/*
	 * (não-Javadoc)
	 * @see br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet#executa()
	 */
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// Java evaluates the arguments left to right, so TcDadosServico1.obterNome runs first.
		// Nothing is caught here, so a UnicoMensagemUsuarioException propagates out of executa.
		adicionarColuna(TcDadosServico1.obterNome(""), IdentificacaoCFE.obterNome(""));
	}

}
