/*
 * Declares a database change set tagged with the DBChangeset value 6.11.67. Its executa step makes
 * two inherited calls in order: adicionarTabela first, then adicionarColuna.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.CancelaPedidoShipayResponse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.vendas.FiltroConsultaDocumentoItemVenda;

@DBChangeset("6.11.67")
public class ChangeSet39299 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// The table argument and the column call's second argument both come from
		// CancelaPedidoShipayResponse.IiIIiiiiiiIiiI called with an empty string.
		this.adicionarTabela(CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""));
		// If the table call throws UnicoMensagemUsuarioException, this call never runs.
		this.adicionarColuna(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""),
				CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""));
	}

}
