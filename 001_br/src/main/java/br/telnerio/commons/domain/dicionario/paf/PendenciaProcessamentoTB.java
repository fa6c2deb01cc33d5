/*
 * Declares a PAF_ECF table on Tabela. The constructor names the table, sets its primary key and
 * marks it resettable, then the overrides add seven columns and one foreign key. Every identifier
 * is a literal or comes from IiIIiiiiiiIiiI on AtualizaStatusPedidoEcommerceWooCommerce or
 * Endereco.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.AtualizaStatusPedidoEcommerceWooCommerce;

/**
 * Cadastro da tabela Pendencia Processamento
 */
public class PendenciaProcessamentoTB extends Tabela {

    public PendenciaProcessamentoTB() {

        super(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
                Endereco.IiIIiiiiiiIiiI(""),
                TipoTabela.PAF_ECF);

        setChavePrimaria(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);
    }

    /**
     * Declared public, so it widens the inherited hook. PdvLafTB overrides the same method as
     * protected, so this table's column hook can be called from outside the package and subclass
     * chain.
     */
    @Override
    public void adicionaColunas() {

        serial("", Endereco.IiIIiiiiiiIiiI("")).notNull();

        bigInt(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""));

        smallInt(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""));

        // The two varChar calls cap their columns at 40 and 15 characters.
        varChar(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""), 40);

        varChar(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""), 15);

        text(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""));

        text(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""));

    }

    @Override
    public void adicionaChavesEstrangeiras() {

        // This is the table's only foreign key, and no unique key is declared, unlike in PdvLafTB.
        addChaveEstrangeira(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""), AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "");

    }

}
