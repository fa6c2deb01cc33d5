/*
 * Defines a financial-type table for the Tabela base class. The constructor passes the table's
 * name values, TipoTabela.FINANCEIRO and the primary key, and turns on resetting. The two
 * overridden hooks then supply the columns and the foreign keys. Most names come from static calls
 * and repeat the pattern of the other tables in this package.
 */
package br.telnerio.commons.domain.dicionario.comissao;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.CadastroProdutoAtributoEcommerceWooCommerce;

import evdemex.servidor.service.BlocoxServiceURL;

public class DevolucaoComissaoFinanceiroTB extends Tabela {

	public DevolucaoComissaoFinanceiroTB() {
		super(BlocoxServiceURL.IiIIiiiiiiIiiI(""), CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), TipoTabela.FINANCEIRO);
		setChavePrimaria(BlocoxServiceURL.IiIIiiiiiiIiiI(""), "");
		// Among the tables in this package, this is the only one that calls setPodeResetar(true).
		setPodeResetar(true);
	}

	@Override
	public void adicionaColunas() {
		// The serial column is declared first and marked not null. Of the four bigInt columns that
		// follow, only the second calls notNull, so the other three accept null.
		serial("", "").notNull();
		bigInt(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), BlocoxServiceURL.IiIIiiiiiiIiiI(""));
		bigInt(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), BlocoxServiceURL.IiIIiiiiiiIiiI("")).notNull();
		bigInt(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), BlocoxServiceURL.IiIIiiiiiiIiiI(""));
		bigInt(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), BlocoxServiceURL.IiIIiiiiiiIiiI(""));
		// The single decimal column uses the arguments 12 and 2, the same pair as the numeric
		// columns of the faixa tables in this package.
		numeric("",CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 12, 2);
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// Declares three foreign keys. Each one chains descricao onto the builder that
		// addChaveEstrangeira returns to give the key its own label.
		this.addChaveEstrangeira(BlocoxServiceURL.IiIIiiiiiiIiiI(""), CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), BlocoxServiceURL.IiIIiiiiiiIiiI(""), "")
		.descricao(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		this.addChaveEstrangeira(BlocoxServiceURL.IiIIiiiiiiIiiI(""), CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), BlocoxServiceURL.IiIIiiiiiiIiiI(""), "")
		.descricao(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		this.addChaveEstrangeira(BlocoxServiceURL.IiIIiiiiiiIiiI(""), CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), BlocoxServiceURL.IiIIiiiiiiIiiI(""), "")
		.descricao(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
	}

}
