/*
 * Declares a change set tagged 6.11.68 that does its work in executarPatch instead of executa,
 * sending two native SQL commands through SqlNativo.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.completo.CupomPedidoCompletoEcommerceTrayEcommerce;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvParam;

@DBChangeset("6.11.68")
public class ChangeSet39605 extends AbstractChangeSet {

	/**
	 * The empty body means the executa step makes no schema calls for this change set.
	 */
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
	}

	/**
	 * Runs the two commands in order, with the text of each coming from a class's IiIIiiiiiiIiiI
	 * call.
	 */
	@Override
	public void executarPatch() throws UnicoMensagemUsuarioException {
		// If this command throws, the second command below never runs.
		SqlNativo.executaComandoSql(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
		SqlNativo.executaComandoSql(FechamentoPdvParam.IiIIiiiiiiIiiI(""));
	}

}
