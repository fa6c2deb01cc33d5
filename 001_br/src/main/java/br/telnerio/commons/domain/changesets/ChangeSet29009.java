/*
 * Defines a changeset whose executa makes one adicionarColuna call, using strings from the
 * Visualizador helper and the HistoricoConsultaArtigoWikiRequest helper, in that order.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.uviewer.Visualizador;
import br.telnerio.commons.domain.pojo.HistoricoConsultaArtigoWikiRequest;

@DBChangeset(value = "6.9.329")
public class ChangeSet29009 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		this.adicionarColuna(Visualizador.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""));
	}

}
