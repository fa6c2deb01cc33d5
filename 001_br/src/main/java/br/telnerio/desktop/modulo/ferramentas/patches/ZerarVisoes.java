/*
 * Patch whose aplicar runs six native SQL commands in array order. Each one is a fixed prefix from
 * ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii followed by one of six texts, drawn
 * alternately from that class and TesteImpressao.
 */
package br.telnerio.desktop.modulo.ferramentas.patches;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.patch.AbstractPatch;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.desktop.modulo.vendas.ww.ControleLiberacaoPorUsuarioSupervisor;

import evdemex.view.pdvconf.local.controle.TesteImpressao;

public class ZerarVisoes extends AbstractPatch {

	@Override
	public void aplicar(Sessao sessao) throws UnicoMensagemUsuarioException {
		String[] comandos = new String[]{ ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), TesteImpressao.IIiiIiiiiIIii(""), 
			ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), TesteImpressao.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""),
			TesteImpressao.IIiiIiiiiIIii("") };

		for (String var : comandos) {
			SqlNativo.executaComandoSql( ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii("")+var );
		}
	}
}
