package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoItemMercosEcommerce;

import evlarix.impressao.ImpressaoPedidoEvlarix;

/**
 * Change set for version 6.10.58 whose executa makes two adicionarColuna calls in order. Each
 * takes the value from ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI first and the value from
 * PedidoItemMercosEcommerce.IiIIiiiiiiIiiI second.
 */
@DBChangeset("6.10.58")
public class Changeset28772 extends AbstractChangeSet{

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// The second call runs only if this one returns normally.
		adicionarColuna(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""), PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""));
		adicionarColuna(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""), PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""));
	}

}
