/*
 * Changeset tagged 6.9.92 whose executa makes one adicionarColuna call. The first argument comes
 * from PendenciaSistemaRN.IiIIiiiiiiIiiI and the second from
 * ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.ResultadoPedidoImpressaoNfseInfisc;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.regranegocio.PendenciaSistemaRN;

@DBChangeset("6.9.92")
public class ChangeSet23161 extends AbstractChangeSet {

	public ChangeSet23161() {
		super();
	}
	
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		
		// Any exception from this call propagates out of executa, since nothing here catches it.
		adicionarColuna(PendenciaSistemaRN.IiIIiiiiiiIiiI(""), ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""));
		
	}

}
