/*
 * A change step tagged "6.9.2" whose executa makes three adicionarColuna calls. Each takes its
 * first argument from TcInfPedidoCancelamento1 and its second from BancoDadosClassPatch.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcInfPedidoCancelamento1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import unico.importacao.BancoDadosClassPatch;

@DBChangeset("6.9.2")
public class ChangeSet19886 extends AbstractChangeSet {

	public ChangeSet19886() {
		super();
	}

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// The calls run in order, so a UnicoMensagemUsuarioException from one leaves the later
		// ones unexecuted.
		adicionarColuna(TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""), BancoDadosClassPatch.IiIIiiiiiiIiiI(""));
		adicionarColuna(TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""), BancoDadosClassPatch.IiIIiiiiiiIiiI(""));
		adicionarColuna(TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""), BancoDadosClassPatch.IiIIiiiiiiIiiI(""));
	}

}
