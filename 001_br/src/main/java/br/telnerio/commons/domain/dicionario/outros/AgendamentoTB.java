/*
 * Describes an OUTRAS-category table with three required 50-character varchars, a required bigint,
 * three timestamps, a smallint status tied to StatusAgendamento and an optional 255-character
 * varchar. The default constructor fixes the identifiers and the primary key. The overridden hooks
 * then add the columns, one unique key and one foreign key.
 */
package br.telnerio.commons.domain.dicionario.outros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.whatsapp.RetornoEnvioWhatsApp;
import br.telnerio.commons.domain.pojo.enuns.StatusAgendamento;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.unimobile.pojo.ContainerDav;

public class AgendamentoTB extends Tabela {

    public AgendamentoTB() {
        super(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""), ContainerDav.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
        setChavePrimaria(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""), "");
    }

    /**
     * Lets callers pass their own identifiers and category, but it skips setChavePrimaria, so this
     * path sets no primary key.
     */
    public AgendamentoTB(String sql, String tabela, TipoTabela tipoTabela) {
        super(sql, tabela, tipoTabela);
    }

    @Override
    public void adicionaColunas() {
        // The serial column and the next four columns are all required and kept out of the grid.
        serial("", "").notNull()
                    .notMostrarGrid();

        // Each of these three varchar columns accepts at most 50 characters and rejects null.
        varChar(ContainerDav.IiIIiiiiiiIiiI(""), RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""), 50).notNull()
                                     .notMostrarGrid();
        varChar(ContainerDav.IiIIiiiiiiIiiI(""), RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""), 50)
                                     .notNull()
                                     .notMostrarGrid();
        varChar(ContainerDav.IiIIiiiiiiIiiI(""), RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""), 50)
                                     .notNull()
                                     .notMostrarGrid();
        bigInt(ContainerDav.IiIIiiiiiiIiiI(""), RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""))
                                    .notNull()
                                    .notMostrarGrid();
        // The three timestamps are hidden from the grid but have no notNull, so they may stay
        // empty.
        dateTime("", ContainerDav.IiIIiiiiiiIiiI(""))
                                    .notMostrarGrid();
        dateTime(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""), ContainerDav.IiIIiiiiiiIiiI(""))
                                    .notMostrarGrid();
        dateTime(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""), ContainerDav.IiIIiiiiiiIiiI(""))
                                    .notMostrarGrid();
        // The smallint stores a status code that classeEnum maps to StatusAgendamento. Like the
        // timestamps, it is nullable.
        smallInt(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""), ContainerDav.IiIIiiiiiiIiiI(""))
                                    .notMostrarGrid()
                                    .classeEnum(StatusAgendamento.class);
        // This is the only column that is neither required nor hidden, and it is the widest at 255
        // characters.
        varChar(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""), ContainerDav.IiIIiiiiiiIiiI(""), 255);

    }

    @Override
    public void adicionaChavesUnicas() {
        // Declares the table's single unique key.
        addChaveUnica(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""), ContainerDav.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {

    	// Declares the table's single foreign key.
    	addChaveEstrangeira(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""), ContainerDav.IiIIiiiiiiIiiI(""), "", "");

    }
}
