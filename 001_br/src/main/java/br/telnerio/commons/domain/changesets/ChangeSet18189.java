/*
 * Changeset whose executa makes a single adicionarColuna call.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.tokenizacao.RetornoLoteCpfTokenizadosDTO;

@DBChangeset("6.9.1")
public class ChangeSet18189 extends AbstractChangeSet {

	public ChangeSet18189() {

	}

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// Unlike every other adicionarColuna call here, the first argument is the fixed literal
		// filial rather than a computed value, and the second comes from
		// RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI.
		adicionarColuna("filial", RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""));
	}
}
