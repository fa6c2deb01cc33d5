/*
 * Database changeset tagged "6.10.52". Its executa makes one inherited adicionarTabela call,
 * passing the value that JurosItau.IiIIiiiiiiIiiI returns, and it overrides nothing else.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.JurosItau;

@DBChangeset("6.10.52")
public class Changeset31901 extends AbstractChangeSet {
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		adicionarTabela(JurosItau.IiIIiiiiiiIiiI(""));
	}
}
