/*
 * Defines a table of type OUTRAS with a primary key set in the constructor and marked as
 * resettable. Most of its columns are required smallints and text. Two smallints are tied to enums
 * through classeEnum. Unlike the other tables here, it declares no unique or foreign keys.
 */
package br.telnerio.commons.domain.dicionario.evlarix;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.FeedGoogle;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.pojo.StatusReservaConta;

public class ReservaContaTB extends Tabela {

    public ReservaContaTB() {
        super(FeedGoogle.IiIIiiiiiiIiiI(""), RetTrib.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
        setChavePrimaria(FeedGoogle.IiIIiiiiiiIiiI(""), "");

        // Of the tables in these files, only this one and TaxaAdicionalEvlarixTB turn this flag
        // on.
        setPodeResetar(true);
    }


    @Override
    public void adicionaColunas() {
        serial("", RetTrib.IiIIiiiiiiIiiI("")).notNull();
        date("", FeedGoogle.IiIIiiiiiiIiiI("")).notNull();
        smallInt(RetTrib.IiIIiiiiiiIiiI(""), FeedGoogle.IiIIiiiiiiIiiI("")).notNull();
        smallInt(RetTrib.IiIIiiiiiiIiiI(""), FeedGoogle.IiIIiiiiiiIiiI("")).notNull();
        varChar(RetTrib.IiIIiiiiiiIiiI(""), FeedGoogle.IiIIiiiiiiIiiI(""), 255).notNull();
        // This and the next 20-character text column are the only optional text fields; the
        // 255-character one above is required.
        varChar(RetTrib.IiIIiiiiiiIiiI(""), FeedGoogle.IiIIiiiiiiIiiI(""), 20);
        varChar(RetTrib.IiIIiiiiiiIiiI(""), FeedGoogle.IiIIiiiiiiIiiI(""), 20);
        smallInt(RetTrib.IiIIiiiiiiIiiI(""), FeedGoogle.IiIIiiiiiiIiiI("")).notNull();
        bigInt(RetTrib.IiIIiiiiiiIiiI(""), FeedGoogle.IiIIiiiiiiIiiI("")).notNull();
        // This and the next smallint store enum values as numbers: this one maps to
        // TipoPedidoEvlarix and the next to StatusReservaConta.
        smallInt(RetTrib.IiIIiiiiiiIiiI(""), FeedGoogle.IiIIiiiiiiIiiI("")).notNull().classeEnum(TipoPedidoEvlarix.class); // tipo pedido evlarix
        smallInt(RetTrib.IiIIiiiiiiIiiI(""), FeedGoogle.IiIIiiiiiiIiiI("")).notNull().classeEnum(StatusReservaConta.class);
        // The last two smallints have no notNull, so rows may leave them null.
        smallInt(RetTrib.IiIIiiiiiiIiiI(""), FeedGoogle.IiIIiiiiiiIiiI(""));
        smallInt(RetTrib.IiIIiiiiiiIiiI(""), FeedGoogle.IiIIiiiiiiIiiI(""));
    }
}
