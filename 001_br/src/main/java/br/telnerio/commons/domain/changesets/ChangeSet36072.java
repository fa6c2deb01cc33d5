/*
 * Schema update tagged 6.11.25 whose executa override calls the inherited alterarColuna twice,
 * each time with one value from ComprovanteEntrega and one from
 * PedidosSimplesItemsMagazordEcommerce, both obtained through static calls.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido.PedidosSimplesItemsMagazordEcommerce;

import evdemex.pojo.ComprovanteEntrega;

@DBChangeset("6.11.25")
public class ChangeSet36072 extends AbstractChangeSet {
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// If this call throws, the second alterarColuna never runs and the exception leaves
		// executa.
		alterarColuna(ComprovanteEntrega.IiIIiiiiiiIiiI(""), PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""));
		alterarColuna(ComprovanteEntrega.IiIIiiiiiiIiiI(""), PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""));
	}
}
