/*
 * Defines a table with a serial column, two required bigint columns, a required smallint bound to
 * the TipoPedidoEvlarix enum, an optional date-time column and one unique key.
 */
package br.telnerio.commons.domain.dicionario.evlarix;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.ComposicaoPagamentoCbsJson;

public class NumeracaoContinuaGourmetTB extends Tabela {

	public NumeracaoContinuaGourmetTB() {
		super(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
		setChavePrimaria(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), "");
		// 5 >> 2 is 1, which is not 0, so true is passed, the same result as the 3 >> 1 used by
		// the sibling tables.
		setPodeResetar(5 >> 2 != 0);
	}

	@Override
	public void adicionaColunas() {
		serial("", ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")).notNull();
		bigInt(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")).notNull();
		// classeEnum binds this smallint column to TipoPedidoEvlarix, so the column and that enum
		// must be kept in step.
		smallInt(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")).notNull()
				.classeEnum(TipoPedidoEvlarix.class);
		bigInt(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")).notNull();
		// This is the only column here declared without notNull().
		dateTime(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void adicionaChavesUnicas() {
		// The unique key makes the database refuse a second row that repeats the values of the
		// columns it names.
		addChaveUnica(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""),
				PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
	}

}
