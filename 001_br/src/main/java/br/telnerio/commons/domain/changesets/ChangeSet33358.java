/*
 * Schema change tagged 6.10.75 that adds two columns in executa and runs one native SQL command in
 * executarPatch. Every argument comes from a static call on RetornoPedidoMercadoLivre or
 * PreferenciaController.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.RetornoPedidoMercadoLivre;
import br.telnerio.commons.modulo.r2d2rest.controller.PreferenciaController;

@DBChangeset("6.10.75")
public class ChangeSet33358 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// If this addition throws UnicoMensagemUsuarioException, the exception leaves executa and
		// the second addition on the next line is never attempted.
		adicionarColuna(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), PreferenciaController.IiIIiiiiiiIiiI(""));
		adicionarColuna(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), PreferenciaController.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void executarPatch() throws UnicoMensagemUsuarioException {
 		// The command text is whatever the static call returns, and it goes straight to
 		// executaComandoSql.
 		SqlNativo.executaComandoSql(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""));
	}

}
