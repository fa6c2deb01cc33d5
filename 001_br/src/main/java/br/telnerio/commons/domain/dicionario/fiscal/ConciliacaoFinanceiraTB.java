/*
 * Defines a table schema, in the OUTRAS category, on top of Tabela. The constructor names the
 * table and sets its primary key. adicionaColunas declares a serial key and then, in a fixed
 * sequence, bigint, timestamp, text, binary and enum-bound columns. adicionaChavesEstrangeiras
 * adds three foreign keys, each carrying a description. The table stores an NF-e model, an
 * environment type and a StatusConciliacaoFinanceira value, all through enum bindings.
 */
package br.telnerio.commons.domain.dicionario.fiscal;

import br.telnerio.commons.core.integracaomercafacil.model.response.GenericMercaFacilResponse;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.fiscal.StatusConciliacaoFinanceira;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.categoria.ValorCategoriaCommerceNuvemShopEcommerce;

public class ConciliacaoFinanceiraTB extends Tabela {
	
	public ConciliacaoFinanceiraTB() {
		super(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
				GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
		setChavePrimaria(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
				"");
	}

	@Override
	public void adicionaColunas() {
		// The key column uses the serial type, is required and is hidden from the grid, the same
		// pattern the other tables here use.
		serial("",
				GenericMercaFacilResponse.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		bigInt(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), "");
		// dateTime declares a date-and-time column, unlike the date-only column in the detail
		// table.
		dateTime("", GenericMercaFacilResponse.IiIIiiiiiiIiiI(""));
		bigInt(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
				GenericMercaFacilResponse.IiIIiiiiiiIiiI(""));
		bigInt(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
				"");
		varChar(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""),
				ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 11);
		varChar(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""),
				ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 3);
		// Both bytea columns hold binary data and are hidden from the grid, since raw bytes cannot
		// be shown as a cell value.
		bytea(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""),
				ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""))
				.notMostrarGrid();
		bytea(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""),
				ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""))
				.notMostrarGrid();
		varChar(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""),
				ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 44);
		// This 4-character column is bound to ModeloNotaFiscal, so each model code that enum
		// stores must fit in 4 characters.
		varChar(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""),
				ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 4)
				.classeEnum(ModeloNotaFiscal.class);
		// The status is stored as a smallInt bound to StatusConciliacaoFinanceira, so only that
		// enum's values are expected here.
		smallInt(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""),
				ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""))
				.classeEnum(StatusConciliacaoFinanceira.class);
		integer(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""),
				ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
		text(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""),
				ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
		text(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""),
				ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
		integer(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""),
				ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
		// The last column binds a smallInt to TipoAmbienteNfe through the same enum mechanism as
		// the status column.
		smallInt(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""),
				ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""))
				.classeEnum(TipoAmbienteNfe.class);
	}	
		
	@Override
	protected void adicionaChavesEstrangeiras() {
		// Three foreign keys are declared in turn; each call returns the key so descricao can set
		// its description in the same statement.
		this.addChaveEstrangeira(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""),
				ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
				"", "").descricao("");	
		this.addChaveEstrangeira(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""),
				ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
				GenericMercaFacilResponse.IiIIiiiiiiIiiI(""),
				"").descricao(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
		this.addChaveEstrangeira(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""),
				ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
				GenericMercaFacilResponse.IiIIiiiiiiIiiI(""),
				"").descricao("");
	}

}
