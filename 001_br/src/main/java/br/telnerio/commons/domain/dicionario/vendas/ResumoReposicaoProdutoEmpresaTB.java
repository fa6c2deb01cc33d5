/*
 * Describes a table for the schema layer. The constructor registers it with two helper-built
 * strings and TipoTabela.VENDAS as its type, declares a primary key from one name and a
 * one-element column array, and enables resetting. Tabela then receives its columns through
 * adicionaColunas, one three-column unique key through adicionaChavesUnicas and two foreign keys
 * through adicionaChavesEstrangeiras.
 */
package br.telnerio.commons.domain.dicionario.vendas;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.TomadorIPM;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.MetaDataPedidoEcommerceWooCommerce;

public class ResumoReposicaoProdutoEmpresaTB extends Tabela {

	public ResumoReposicaoProdutoEmpresaTB() {
		super(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), TomadorIPM.IiIIiiiiiiIiiI(""), TipoTabela.VENDAS);
		super.setChavePrimaria(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), new String[] {
				"" });
		// 2 ^ 3 is bitwise XOR: 0b10 ^ 0b11 is 0b01, which is 1, so the comparison is true and the
		// flag is set.
		super.setPodeResetar((2 ^ 3) != 0);
	}

	@Override
	public void adicionaColunas() {
		// Unlike every other column, the serial column is declared with literal arguments rather
		// than the two helper calls.
		serial("", "").notNull();
		bigInt(TomadorIPM.IiIIiiiiiiIiiI(""), MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).notNull();
		bigInt(TomadorIPM.IiIIiiiiiiIiiI(""), MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).notNull();
		integer(TomadorIPM.IiIIiiiiiiIiiI(""), MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		date(TomadorIPM.IiIIiiiiiiIiiI(""), MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		integer(TomadorIPM.IiIIiiiiiiIiiI(""), MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		// dominio columns take their type from the Dominio constant passed in the middle,
		// QUANTIDADE or PRECO6, while integer, date and bigInt fix the type by the method called.
		dominio(TomadorIPM.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE, MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		dominio(TomadorIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO6, MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		dominio(TomadorIPM.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE, MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		integer(TomadorIPM.IiIIiiiiiiIiiI(""), MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		dominio(TomadorIPM.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE, MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		dominio(TomadorIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO6, MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		dominio(TomadorIPM.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE, MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		dominio(TomadorIPM.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE, MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		dominio(TomadorIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO6, MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		dominio(TomadorIPM.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE, MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		dominio(TomadorIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO6, MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		dominio(TomadorIPM.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE, MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		dominio(TomadorIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO6, MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		dominio(TomadorIPM.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE, MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		dominio(TomadorIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO6, MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		dominio(TomadorIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO6, MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		dominio(TomadorIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO6, MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		// Two integer columns follow, then another run of QUANTIDADE and PRECO6 dominio columns.
		integer(TomadorIPM.IiIIiiiiiiIiiI(""), MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		integer(TomadorIPM.IiIIiiiiiiIiiI(""), MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		dominio(TomadorIPM.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE, MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		dominio(TomadorIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO6, MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		dominio(TomadorIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO6, MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		dominio(TomadorIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO6, MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		integer(TomadorIPM.IiIIiiiiiiIiiI(""), MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		// The last five columns are two dates and then two QUANTIDADE columns, also without
		// notNull.
		date(TomadorIPM.IiIIiiiiiiIiiI(""), MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		date(TomadorIPM.IiIIiiiiiiIiiI(""), MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		dominio(TomadorIPM.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE, MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		dominio(TomadorIPM.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE, MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void adicionaChavesUnicas() {
		addChaveUnica(TomadorIPM.IiIIiiiiiiIiiI(""), new String[] { MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
				TomadorIPM.IiIIiiiiiiIiiI(""), MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("") });
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(TomadorIPM.IiIIiiiiiiIiiI(""), MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
				TomadorIPM.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), TomadorIPM.IiIIiiiiiiIiiI(""),
				MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "");
	}
}
