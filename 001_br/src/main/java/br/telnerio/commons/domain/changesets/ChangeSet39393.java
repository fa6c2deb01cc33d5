/*
 * Declares a change set tagged 6.11.65 whose only step is one inherited adicionarColuna call.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsMunicipio;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoItemMercosEcommerce;

@DBChangeset("6.11.65")
public class ChangeSet39393 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// The first argument is computed from PedidoItemMercosEcommerce and the second from
		// GrupoTotalIbsMunicipio, each by passing an empty string to IiIIiiiiiiIiiI; this class
		// does not override executarPatch.
		this.adicionarColuna(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""),
				GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""));
	}

}
