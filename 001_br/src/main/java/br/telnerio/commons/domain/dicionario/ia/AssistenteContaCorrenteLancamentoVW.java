/*
 * Defines a database view whose name and SQL body come from text lookups and which declares six
 * typed columns. Once created, it passes the view name to UniplusUserLeia.concederSelectNaView.
 */
package br.telnerio.commons.domain.dicionario.ia;

import br.telnerio.commons.core.sql.UniplusUserLeia;
import br.telnerio.commons.core.sql.model.Visao;
import br.telnerio.commons.core.util.ParametrosSFTPRecursosExternos;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.OrderItem;

public class AssistenteContaCorrenteLancamentoVW extends Visao {

	public AssistenteContaCorrenteLancamentoVW() {
		super(OrderItem.obterTexto(""), ParametrosSFTPRecursosExternos.obterTexto(""));
	}

	@Override
	protected void adicionaColunas() {
		// The numeric arguments evaluate to 50 here, 1 for the character column, 12 and 2 for the
		// numeric column, and 4 for the last varChar.
		this.varChar(OrderItem.obterTexto(""), ParametrosSFTPRecursosExternos.obterTexto(""),
				0x73 & 0x3e);
		this.date(OrderItem.obterTexto(""), ParametrosSFTPRecursosExternos.obterTexto(""));
		this.character(OrderItem.obterTexto(""), ParametrosSFTPRecursosExternos.obterTexto(""),
				-(-1));
		this.numeric("", OrderItem.obterTexto(""), 110 & 0x1d, 3 ^ 1);
		this.text(ParametrosSFTPRecursosExternos.obterTexto(""), OrderItem.obterTexto(""));
		this.varChar("", ParametrosSFTPRecursosExternos.obterTexto(""),
				-(-4));
	}

	@Override
	public String getSQL() {
		return OrderItem.obterTexto("");
	}

	@Override
	public void executaQuandoCriar() {
		UniplusUserLeia.concederSelectNaView(getNome());
	}
}
