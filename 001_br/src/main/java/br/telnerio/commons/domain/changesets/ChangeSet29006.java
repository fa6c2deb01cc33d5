/*
 * Defines a changeset whose executa makes one adicionarColuna call. It passes a string from the
 * AgrupamentoContaHelper helper first and one from the TcValores1 helper second.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcValores1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evlarix.agrupador.AgrupamentoContaHelper;

@DBChangeset(value = "6.9.325")
public class ChangeSet29006 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		this.adicionarColuna(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), TcValores1.IiIIiiiiiiIiiI(""));
	}

}
