/*
 * Defines a CADASTROS-category table on the Tabela template. The constructor names it, sets its
 * primary key and marks it resettable. Three overridden hooks then add the columns, one unique key
 * and one foreign key to the parent's definition.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.integracao.ifood.jsonv2.order.Customer;

import unico.importacao.BancoDadosClassPatch;

public class FinalizadorContaCorrenteTB extends Tabela {

    public FinalizadorContaCorrenteTB() {
        super(BancoDadosClassPatch.IiIIiiiiiiIiiI(""),
              Customer.IiIIiiiiiiIiiI(""),
              TipoTabela.CADASTROS);

        this.setChavePrimaria(BancoDadosClassPatch.IiIIiiiiiiIiiI(""), "");
        // As in FinanciamentoTB and InutilizacaoNfceTB, the resettable flag is turned on here.
        // FilaPdvTB and ItemDescontoTB never call setPodeResetar.
        this.setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        serial("", Customer.IiIIiiiiiiIiiI("")).notNull();
        // Every bigInt column in this table chains notNull, unlike FilaPdvTB, where only the
        // serial column does.
        bigInt(BancoDadosClassPatch.IiIIiiiiiiIiiI(""), Customer.IiIIiiiiiiIiiI("")).notNull();
        bigInt(BancoDadosClassPatch.IiIIiiiiiiIiiI(""), Customer.IiIIiiiiiiIiiI("")).notNull();
        bigInt(BancoDadosClassPatch.IiIIiiiiiiIiiI(""), Customer.IiIIiiiiiiIiiI("")).notNull();
        // The type of this column comes from the shared Dominio.PERCENTUAL rather than from a
        // primitive builder, so its definition follows that domain.
        dominio(BancoDadosClassPatch.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, Customer.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected void adicionaChavesUnicas() {
        addChaveUnica(BancoDadosClassPatch.IiIIiiiiiiIiiI(""),
                      Customer.IiIIiiiiiiIiiI(""),
                      BancoDadosClassPatch.IiIIiiiiiiIiiI(""),
                      Customer.IiIIiiiiiiIiiI(""));
    }

    /**
     * Both hooks here are protected. Java forbids an override from narrowing access, so Tabela's
     * adicionaChavesUnicas and adicionaChavesEstrangeiras cannot be public.
     */
    @Override
    protected void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(BancoDadosClassPatch.IiIIiiiiiiIiiI(""),
                            Customer.IiIIiiiiiiIiiI(""),
                            BancoDadosClassPatch.IiIIiiiiiiIiiI(""),
                            "");
    }

}
