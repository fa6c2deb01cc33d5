/*
 * Defines a financial-type table with the same column shape as TipoComissaoFaixaDescontoTB. That
 * shape is a serial key, one bigInt, two numeric columns sized 12 and 2, and four
 * Dominio.PERCENTUAL columns, plus one foreign key. The constructor fixes the name, the FINANCEIRO
 * type and the primary key. The two overridden hooks supply the columns and the key to Tabela.
 */
package br.telnerio.commons.domain.dicionario.comissao;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.OrderItem;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.InstrucoesBanrisul;

public class TipoComissaoFaixaLucroTB extends Tabela {

	public TipoComissaoFaixaLucroTB() {
		super(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), OrderItem.IiIIiiiiiiIiiI(""), TipoTabela.FINANCEIRO);
		setChavePrimaria(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaColunas() {
		// Only the serial column is marked not null. The bigInt after it has no notNull, so a row
		// may leave it empty.
		serial("", "").notNull();
		bigInt(OrderItem.IiIIiiiiiiIiiI(""), InstrucoesBanrisul.IiIIiiiiiiIiiI(""));
		// The two decimal columns follow the same order and the same 12 and 2 sizing as the
		// desconto table.
		numeric(OrderItem.IiIIiiiiiiIiiI(""), InstrucoesBanrisul.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(OrderItem.IiIIiiiiiiIiiI(""), InstrucoesBanrisul.IiIIiiiiiiIiiI(""), 12, 2);
		dominio(OrderItem.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, InstrucoesBanrisul.IiIIiiiiiiIiiI(""));
		dominio(OrderItem.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, InstrucoesBanrisul.IiIIiiiiiiIiiI(""));
		dominio(OrderItem.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, InstrucoesBanrisul.IiIIiiiiiiIiiI(""));
		dominio(OrderItem.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, InstrucoesBanrisul.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// The single foreign key gets a description label through descricao on the returned
		// builder.
		this.addChaveEstrangeira(OrderItem.IiIIiiiiiiIiiI(""), InstrucoesBanrisul.IiIIiiiiiiIiiI(""), OrderItem.IiIIiiiiiiIiiI(""), "")
		.descricao(InstrucoesBanrisul.IiIIiiiiiiIiiI(""));
	}

}
