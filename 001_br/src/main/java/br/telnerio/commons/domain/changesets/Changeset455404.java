/*
 * Schema changeset whose executa makes two alterarColuna calls, each with a pair of text pieces
 * from helper calls; it has no patch step of its own.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoEntregaCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.tokenizacao.RetornoLoteCpfTokenizadosDTO;

@DBChangeset("6.12.84") // 455404
public class Changeset455404 extends AbstractChangeSet{

    @Override
    public void executa() throws UnicoMensagemUsuarioException {

	// Both calls take their first argument from RetornoLoteCpfTokenizadosDTO and their second from
	// PedidoEntregaCommerceHub2bEcommerce, and they run in this order.
	alterarColuna(RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
	alterarColuna(RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
	
    }

}
