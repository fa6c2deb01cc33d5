/*
 * Defines a resettable cadastro table with a required smallInt, a 50-character text column and a
 * percentage column built on Dominio.PERCENTUAL. The table declares both a unique key and a
 * candidate key.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss.xstream.ConsultarNfseRpsResultSimpliss;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.VariacaoAtributoEcommerceWooCommerce;

public class TabelaPrecoTB extends Tabela {
    public TabelaPrecoTB() {
        super(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        serial("", ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // The smallInt is required.
        smallInt("", VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).notNull();
        varChar(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 50);
        // dominio applies the shared PERCENTUAL domain rather than an explicit type and size.
        dominio(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesUnicas() {
        // The unique key is declared in adicionaChavesUnicas.
        addChaveUnica(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaChaveCandidata() {
        // The candidate key is declared separately, in adicionaChaveCandidata.
        addChaveCandidata(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "");
    }
}
