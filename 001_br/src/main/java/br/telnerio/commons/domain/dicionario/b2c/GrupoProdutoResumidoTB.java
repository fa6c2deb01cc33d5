/*
 * Defines a CADASTROS table in the Tabela model. The constructor gives the identifiers and the
 * primary key. adicionaColunas declares a serial key, three bigint columns, a short text column, a
 * NOME_PRODUTO domain column and two small integers. adicionaChavesEstrangeiras links two of the
 * columns to other tables.
 */
package br.telnerio.commons.domain.dicionario.b2c;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.CadastroProdutoAtributoEcommerceWooCommerce;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.AlteracaoMultaSicoob;

public class GrupoProdutoResumidoTB extends Tabela {

	public GrupoProdutoResumidoTB() {

		super(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		setChavePrimaria(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaColunas() {

		// The serial key is required and hidden from grids, as in the other tables of this
		// package.
		serial("", CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		// Three bigint columns follow in sequence, declared with no notNull or grid flags. Two of
		// them are used by the foreign keys below.
		bigInt(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		bigInt(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		bigInt(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		// A 50-character varChar column.
		varChar("", AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), 50);
		// The column type comes from Dominio.NOME_PRODUTO instead of a length given here.
		dominio(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Dominio.NOME_PRODUTO, AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
		// These two small integers have no enum binding.
		smallInt(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
		smallInt(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));

	}

	@Override
	public void adicionaChavesEstrangeiras() {

		// Two foreign keys are declared, each built from the same pair of identifier sources as
		// the constructor, in swapped order.
		addChaveEstrangeira(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), "");

	}

}
