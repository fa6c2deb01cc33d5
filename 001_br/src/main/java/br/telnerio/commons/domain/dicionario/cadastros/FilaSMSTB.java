/*
 * Declares a table of type OUTRAS that can be reset. It holds a not-null serial column, a text
 * column, and a smallInt column whose values map to StatusAgendamento.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.compras.PedidoCompraNotificacao;
import br.telnerio.commons.domain.pojo.enuns.StatusAgendamento;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.rotulo.ResponseRotuloApiCorreios;

public class FilaSMSTB extends Tabela {

	public FilaSMSTB() {
		super(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);

		setChavePrimaria(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), new String[] { ""});
		this.setPodeResetar(true);
	}

	@Override
	public void adicionaColunas() {
		serial("", "")
				.notNull();
		text(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""));
		// classeEnum ties this smallInt to StatusAgendamento, so each stored number has to match
		// one of that enum's constants.
		smallInt(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), ResponseRotuloApiCorreios.IiIIiiiiiiIiiI("")).classeEnum(StatusAgendamento.class);

	}
}
