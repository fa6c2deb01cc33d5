/*
 * Defines a changeset whose executa makes two adicionarColuna calls. Each pairs a string from the
 * RetornoLoteCpfTokenizadosDTO helper with one from the ContaMesaStatusPos helper.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.tokenizacao.RetornoLoteCpfTokenizadosDTO;

import evlarix.unipluspos.ContaMesaStatusPos;

@DBChangeset(value = "6.9.325")
public class ChangeSet28941 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// The second call runs only if this one returns without throwing.
		this.adicionarColuna(RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""), ContaMesaStatusPos.IiIIiiiiiiIiiI(""));
		this.adicionarColuna(RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""), ContaMesaStatusPos.IiIIiiiiiiIiiI(""));
	}

}
