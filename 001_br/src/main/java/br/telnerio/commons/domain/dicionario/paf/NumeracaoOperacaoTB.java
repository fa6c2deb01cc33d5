/*
 * Defines an OUTRAS table of four columns through the Tabela base and enables setPodeResetar in
 * its constructor, in the same way as NumeracaoCaixaTB.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.uviewer.ColunaParametro;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.CategoriaEcommerceWooCommerce;

public class NumeracaoOperacaoTB extends Tabela {

	public NumeracaoOperacaoTB() {
		super(ColunaParametro.textoColuna(""),
				CategoriaEcommerceWooCommerce.textoCategoria(""),
				TipoTabela.OUTRAS);

		setChavePrimaria(ColunaParametro.textoColuna(""), "");

		setPodeResetar(true);
	}

	@Override
	public void adicionaColunas() {
		serial("", CategoriaEcommerceWooCommerce.textoCategoria("")).notNull();
		// Like the serial, this column passes a literal empty first argument and is chained with
		// notNull; the two integer columns that follow carry no notNull.
		varChar("", ColunaParametro.textoColuna(""), 4).notNull();
		integer(CategoriaEcommerceWooCommerce.textoCategoria(""),
				ColunaParametro.textoColuna(""));
		integer(CategoriaEcommerceWooCommerce.textoCategoria(""),
				ColunaParametro.textoColuna(""));
	}

}
