/*
 * Adds one column for version 6.12.62, passing strings from PagamentoSelfParking and
 * ResultadoPedidoImpressaoNfseInfisc as the two adicionarColuna arguments. The patch step is left
 * to AbstractChangeSet.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.ResultadoPedidoImpressaoNfseInfisc;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.selfparking.model.PagamentoSelfParking;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.12.62")
public class ChangeSet430861 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		this.adicionarColuna(PagamentoSelfParking.IiIIiiiiiiIiiI(""),ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""));
	}

}
