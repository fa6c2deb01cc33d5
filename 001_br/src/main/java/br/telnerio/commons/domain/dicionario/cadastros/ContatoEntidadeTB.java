/*
 * Declares a TipoTabela.CADASTROS table model through Tabela: the constructor supplies the names
 * and primary key, adicionaColunas lists six columns of serial, bigInt, dateTime and text kinds,
 * and adicionaChavesEstrangeiras registers three foreign keys.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.ProdutoDimensionsEcommerceWooCommerce;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.DadoFrancesaItau;

public class ContatoEntidadeTB extends Tabela {

    public ContatoEntidadeTB() {
        super(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), DadoFrancesaItau.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        serial("", "").notNull();
        // Only the serial column and this first bigInt column carry notNull; the dateTime, text
        // and later bigInt columns set no such constraint.
        bigInt(DadoFrancesaItau.IiIIiiiiiiIiiI(""), "").notNull();
        dateTime(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "");
        text(DadoFrancesaItau.IiIIiiiiiiIiiI(""), "");
        bigInt(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "");
        bigInt(DadoFrancesaItau.IiIIiiiiiiIiiI(""), ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // Foreign keys are added in two arities: the first and third calls pass four arguments,
        // while the second passes six, giving that key two extra computed name values.
        addChaveEstrangeira(DadoFrancesaItau.IiIIiiiiiiIiiI(""), ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), DadoFrancesaItau.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), DadoFrancesaItau.IiIIiiiiiiIiiI(""), ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "", DadoFrancesaItau.IiIIiiiiiiIiiI(""), ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
        addChaveEstrangeira(DadoFrancesaItau.IiIIiiiiiiIiiI(""), ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "", "");
    }
}
