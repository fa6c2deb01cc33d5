/*
 * Adds one column under change set version 6.10.21 through a single call to the inherited
 * adicionarColuna.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.financeiro.DespesaPorComprovante;

import evlarix.helper.PedidoUtil;

@DBChangeset("6.10.21")
public class ChangeSet30681 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// The first argument comes from PedidoUtil, imported from evlarix.helper, and the second
		// from DespesaPorComprovante; both are computed when executa runs.
		adicionarColuna(PedidoUtil.IiIIiiiiiiIiiI(""), 
				DespesaPorComprovante.IiIIiiiiiiIiiI(""));
	}

}
