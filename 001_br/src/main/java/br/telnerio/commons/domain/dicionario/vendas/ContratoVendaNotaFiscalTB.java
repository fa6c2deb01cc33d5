/*
 * Declares the schema of a VENDAS table as a subclass of Tabela. Beyond the serial primary key it
 * adds two bigInt columns, a date column and a numeric(12,2) amount column. It also declares two
 * described foreign keys, a candidate key and four indexes. Unlike the other tables in this
 * package, it overrides adicionaChaveCandidata. It calls setPodeResetar(true) in the constructor.
 */
package br.telnerio.commons.domain.dicionario.vendas;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ObservacaoFisco;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.microterminal.ListagemItemConta;

public class ContratoVendaNotaFiscalTB extends Tabela {

    public ContratoVendaNotaFiscalTB() {
        super(ObservacaoFisco.IiIIiiiiiiIiiI(""), ListagemItemConta.IiIIiiiiiiIiiI(""), TipoTabela.VENDAS);

        setChavePrimaria(ObservacaoFisco.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        serial("", "").notNull();
        bigInt(ListagemItemConta.IiIIiiiiiiIiiI(""), ObservacaoFisco.IiIIiiiiiiIiiI(""));
        bigInt(ListagemItemConta.IiIIiiiiiiIiiI(""), ObservacaoFisco.IiIIiiiiiiIiiI(""));
        date(ListagemItemConta.IiIIiiiiiiIiiI(""), ObservacaoFisco.IiIIiiiiiiIiiI(""));
        // With precision 12 and scale 2, the largest amount this column holds is 9999999999.99.
        numeric(ListagemItemConta.IiIIiiiiiiIiiI(""), ObservacaoFisco.IiIIiiiiiiIiiI(""), 12, 2);
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(ListagemItemConta.IiIIiiiiiiIiiI(""), ObservacaoFisco.IiIIiiiiiiIiiI(""), ListagemItemConta.IiIIiiiiiiIiiI(""), "").descricao(ObservacaoFisco.IiIIiiiiiiIiiI(""));
        addChaveEstrangeira(ListagemItemConta.IiIIiiiiiiIiiI(""), ObservacaoFisco.IiIIiiiiiiIiiI(""), ListagemItemConta.IiIIiiiiiiIiiI(""), "").descricao(ObservacaoFisco.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChaveCandidata() {
        // The candidate key is built from three identifiers, the same count as the three-argument
        // addIndice calls below.
        addChaveCandidata(ListagemItemConta.IiIIiiiiiiIiiI(""), ObservacaoFisco.IiIIiiiiiiIiiI(""), ListagemItemConta.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected void adicionaIndices() {
        // Two of the four addIndice calls pass two identifiers and two pass three, so the indexes
        // differ in how many identifiers they are built from.
        addIndice(ObservacaoFisco.IiIIiiiiiiIiiI(""), ListagemItemConta.IiIIiiiiiiIiiI(""));
        addIndice(ObservacaoFisco.IiIIiiiiiiIiiI(""), ListagemItemConta.IiIIiiiiiiIiiI(""), ObservacaoFisco.IiIIiiiiiiIiiI(""));
        addIndice(ListagemItemConta.IiIIiiiiiiIiiI(""), ObservacaoFisco.IiIIiiiiiiIiiI(""));
        addIndice(ListagemItemConta.IiIIiiiiiiIiiI(""), ObservacaoFisco.IiIIiiiiiiIiiI(""), ListagemItemConta.IiIIiiiiiiIiiI(""));
    }

}
