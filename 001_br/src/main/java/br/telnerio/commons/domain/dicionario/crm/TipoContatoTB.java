/*
 * Declares a contact-type table for the table model, filed under TipoTabela.CADASTROS. The
 * constructor sets the table's name, category and primary key, and allows the table to be reset.
 * The overridden hooks then switch on API publication, add three columns, and declare one unique
 * key and one candidate key.
 */
package br.telnerio.commons.domain.dicionario.crm;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.PedidoEvento;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.integracao.ifood.jsonv2.order.Customer;

public class TipoContatoTB extends Tabela {

    /**
     * Of the tables declared here, only this one overrides the publication hook, so it is the only
     * one that turns setPublicaApi on and sets an API description.
     */
    @Override
    protected void adicionaPublicaApi() {
        setPublicaApi(true);
        setDescricaoTabelaApi(PedidoEvento.IiIIiiiiiiIiiI(""));
    }

    public TipoContatoTB() {
        super(PedidoEvento.IiIIiiiiiiIiiI(""), Customer.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(PedidoEvento.IiIIiiiiiiIiiI(""),"");
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        // The auto-numbered column is required and kept out of the grid. The two varChar columns
        // after it cap their text at 16 and 50 characters.
        serial("", "").notNull().notMostrarGrid();
        varChar("", Customer.IiIIiiiiiiIiiI(""), 16);
        varChar(PedidoEvento.IiIIiiiiiiIiiI(""), Customer.IiIIiiiiiiIiiI(""), 50);
    }

    @Override
    public void adicionaChavesUnicas() {
        addChaveUnica(PedidoEvento.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaChaveCandidata() {
        addChaveCandidata(Customer.IiIIiiiiiiIiiI(""), "");
    }
}
