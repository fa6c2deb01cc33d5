/*
 * Database changeset tagged "6.10.59". Its executa makes one adicionarColuna call, pairing a value
 * from CorrigeMovimentoHelper.IiIIiiiiiiIiiI with one from RegistroUsuarioResponse.IiIIiiiiiiIiiI,
 * and it overrides nothing else from AbstractChangeSet.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.dto.pdv.RegistroUsuarioResponse;
import evdemex.helper.CorrigeMovimentoHelper;

@DBChangeset("6.10.59")
public class Changeset32459 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		
		adicionarColuna(CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), RegistroUsuarioResponse.IiIIiiiiiiIiiI(""));
	}

}
