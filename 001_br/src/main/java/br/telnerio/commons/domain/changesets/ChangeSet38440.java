/*
 * Changeset tagged 6.11.60 with one adicionarColuna call that pairs a computed name with a fixed
 * one.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.InicializacaoPDVWindowsUtil;

@DBChangeset("6.11.60")
public class ChangeSet38440 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// The second argument is the literal "origem", so unlike the first it depends on no
		// obterNome result.
		adicionarColuna(InicializacaoPDVWindowsUtil.obterNome(""), "origem");
	}

}
