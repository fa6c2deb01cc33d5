/*
 * Declares a CADASTROS-type table with a serial key, a big integer column and two text columns. It
 * has one described foreign key and is switched on for API publishing. Besides the primary key,
 * the constructor sets the description the API uses for the table.
 */
package br.telnerio.commons.domain.dicionario.fiscal;

import br.telnerio.commons.core.periferico.impressoraNaoFiscal.BarCodeUtil;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.AtualizaProdutoAtributoEcommerceWooCommerce;

public class ReceitaIcmsTB extends Tabela {


    public ReceitaIcmsTB() {
        super(BarCodeUtil.nome(""), AtualizaProdutoAtributoEcommerceWooCommerce.nome(""), TipoTabela.CADASTROS);
        setDescricaoTabelaApi(BarCodeUtil.nome(""));
        setChavePrimaria(AtualizaProdutoAtributoEcommerceWooCommerce.nome(""), "");
    }

    @Override
    public void adicionaColunas() {
    	// Serial key column that is required and hidden from grids.
    	serial("", BarCodeUtil.nome("")).notNull().notMostrarGrid();
        bigInt(AtualizaProdutoAtributoEcommerceWooCommerce.nome(""), BarCodeUtil.nome(""));
        // The two text columns are capped at 8 and 256 characters.
        varChar("", AtualizaProdutoAtributoEcommerceWooCommerce.nome(""), 8);
        varChar(BarCodeUtil.nome(""), AtualizaProdutoAtributoEcommerceWooCommerce.nome(""), 256);
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // The foreign key carries a description that also comes from a nome("") call.
        addChaveEstrangeira(BarCodeUtil.nome(""), AtualizaProdutoAtributoEcommerceWooCommerce.nome(""),
        		BarCodeUtil.nome(""), "")
                .descricao(AtualizaProdutoAtributoEcommerceWooCommerce.nome(""));
    }

    @Override
    protected void adicionaPublicaApi() {
        // In binary 011 & 101 is 001, so the expression is true and the table is published.
        setPublicaApi((3 & 5) != 0);
    }


}
