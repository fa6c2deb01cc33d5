/*
 * Defines a CADASTROS table with a serial column, an 8-character and a 100-character varChar
 * column, and a primary key set in the constructor; adicionaPublicaApi also marks the table for
 * API publication with its own API description.
 */
package br.telnerio.commons.domain.dicionario.fiscal;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.ProdutoDimensionsEcommerceWooCommerce;

import evlarix.helper.RateioItens;

public class AjusteApuracaoIcmsTB extends Tabela {

    public AjusteApuracaoIcmsTB() {
        super(RateioItens.IiIIiiiiiiIiiI(""), ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(RateioItens.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        serial("", ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        varChar("", RateioItens.IiIIiiiiiiIiiI(""), 8);
        varChar(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), RateioItens.IiIIiiiiiiIiiI(""), 100);
    }

    @Override
    protected void adicionaPublicaApi() {
        // Publication is switched on with no condition, and the API description is set apart from
        // the description passed to the constructor.
        setPublicaApi(true);
        setDescricaoTabelaApi(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
    }
}
