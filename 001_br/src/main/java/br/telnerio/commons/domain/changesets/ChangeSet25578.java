/*
 * Changeset tagged with a version label whose executa makes two calls, in order, to the inherited
 * adicionarColuna helper.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcInfPedidoCancelamento1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.ProtestoItau;

@DBChangeset("6.9.208")
public class ChangeSet25578 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// This call runs first; if it throws UnicoMensagemUsuarioException, the call below is
		// never reached.
		adicionarColuna(TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""), "");
		// Both arguments for this call are computed at run time by static calls on two other
		// classes.
		adicionarColuna(ProtestoItau.IiIIiiiiiiIiiI(""), TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""));
	}

}
