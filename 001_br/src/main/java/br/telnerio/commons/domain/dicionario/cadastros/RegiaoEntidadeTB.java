/*
 * Declares a CADASTROS Tabela subclass that, besides its primary key and six columns, overrides
 * the hooks for a unique key, a foreign key and a candidate key. It is the only table in this
 * document that sets an API description and, in adicionaPublicaApi, calls setPublicaApi(true).
 * Arguments come from static IiIIiiiiiiIiiI calls on two imported classes or are empty literals.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoEntregaCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.uniplusgo.dto.tabletmesa.ConferenciaItemDTO;

public class RegiaoEntidadeTB extends Tabela {

	public RegiaoEntidadeTB() {
		super(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TipoTabela.CADASTROS);
		// setDescricaoTabelaApi receives the same expression as the first super constructor
		// argument.
		setDescricaoTabelaApi(ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
		setChavePrimaria(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaColunas() {
		serial("", ConferenciaItemDTO.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		// The masked integer evaluates to 15 here and to 50 (0x73 & 0x3E) on the next call.
		varChar("", PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 0x7F & 0x0F);
		varChar(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
				0x73 & 0x3E);
		// These evaluate to 12 and 2 (0x3F & 0x4C, 1 ^ 3).
		numeric("", ConferenciaItemDTO.IiIIiiiiiiIiiI(""), 0x3F & 0x4C, 1 ^ 3);
		bigInt(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
		// This is the only text column among the tables in this document.
		text(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void adicionaChavesUnicas() {
		addChaveUnica(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(ConferenciaItemDTO.IiIIiiiiiiIiiI(""),
				PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaChaveCandidata() {
		addChaveCandidata(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	protected void adicionaPublicaApi() {
		setPublicaApi(true);
	}

}
