/*
 * Declares an order table on the Tabela model that has the same column sequence as
 * PedidoAbrahaoTB. The constructor passes two names and the OUTRAS type to the superclass and
 * registers the primary key. adicionaColunas declares thirteen columns in order: an auto-numbered
 * column, required text, a required enum status, a timestamp, a required amount, free text, a big
 * integer and an optional enum order type. adicionaChavesUnicas then adds a unique key over one
 * column. Only the lengths of the first two text columns differ from the other order table.
 */
package br.telnerio.commons.domain.dicionario.anotaai;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcValores1;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce;

import evlarix.pojo.StatusPedidoAnotaAI;

public class PedidoAnotaAITB extends Tabela {

	public PedidoAnotaAITB() {
		super(TcValores1.IiIIiiiiiiIiiI(""), ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
		setChavePrimaria(TcValores1.IiIIiiiiiiIiiI(""), new String[] { "" });
	}

	@Override
	public void adicionaColunas() {
		// Auto-numbered column: it is required and kept out of the grid.
		serial("", ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		// Two required text columns with maximum lengths of 32 and 10, narrower than the 40 and 16
		// in the other order table.
		varChar(TcValores1.IiIIiiiiiiIiiI(""), ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 32).notNull();
		varChar(TcValores1.IiIIiiiiiiIiiI(""), ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 10).notNull();
		// Status is stored as a small integer mapped through StatusPedidoAnotaAI, and it cannot be
		// null.
		smallInt(TcValores1.IiIIiiiiiiIiiI(""), ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI("")).classeEnum(StatusPedidoAnotaAI.class).notNull();
		varChar(TcValores1.IiIIiiiiiiIiiI(""), ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 40);
		// Required timestamp.
		dateTime("", TcValores1.IiIIiiiiiiIiiI("")).notNull();
		// Required amount declared with 12 and 2, the same shape as the amount in the other order
		// table.
		numeric("", ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 12, 2).notNull();
		// Unbounded text column, with no length argument unlike the varChar calls.
		text(TcValores1.IiIIiiiiiiIiiI(""), ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
		varChar(TcValores1.IiIIiiiiiiIiiI(""), ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 60);
		bigInt(TcValores1.IiIIiiiiiiIiiI(""), ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
		// Order type is mapped through TipoPedidoEvlarix, which both order tables share. The
		// column is optional.
		smallInt(TcValores1.IiIIiiiiiiIiiI(""), ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI("")).classeEnum(TipoPedidoEvlarix.class);
		text(TcValores1.IiIIiiiiiiIiiI(""), ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
		// Plain small integer with no enum class attached.
		smallInt(TcValores1.IiIIiiiiiiIiiI(""), ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void adicionaChavesUnicas() {
		// Unique key over one column, so inserting a duplicate value into it is rejected.
		addChaveUnica(TcValores1.IiIIiiiiiiIiiI(""), new String[] { ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI("") });
	}
}
