/*
 * Changeset labelled "6.11.132" by @DBChangeset; its executa override passes two pairs of values,
 * each built at run time by IiIIiiiiiiIiiI, to the inherited adicionarColuna.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.ResultadoPedidoNfseInfisc;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.PedidoExtensaoAtributoMagentoEcommerce;

@DBChangeset("6.11.132")
public class Changeset357754 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// The two calls run in order, so a UnicoMensagemUsuarioException from the first means the
		// second is never reached.
		adicionarColuna(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
		adicionarColuna(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
	}

}
