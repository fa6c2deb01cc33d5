/*
 * Describes a nine-column table as a Tabela subclass: the constructor passes TipoTabela.OUTRAS and
 * sets the primary key, adicionaColunas declares the columns in call order, and
 * adicionaChavesUnicas adds one unique key.
 */
package br.telnerio.commons.domain.dicionario.ifood;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.TotalizadorMDFE;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoCancelamento;

public class EventoIfoodTB extends Tabela {

    public EventoIfoodTB() {
        super(TotalizadorMDFE.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
        setChavePrimaria(TotalizadorMDFE.IiIIiiiiiiIiiI(""), "");

    }

    @Override
    public void adicionaColunas() {
        // Only this serial column is marked notNull; every other column in this table is declared
        // without it.
        serial("", FechamentoCancelamento.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();

        dateTime(TotalizadorMDFE.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""));
        // The varChar lengths set in this method are 64 here, then 255, then 40 for each of the
        // last three varChar columns.
        varChar(TotalizadorMDFE.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""), 64);
        text(TotalizadorMDFE.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""));
        varChar(TotalizadorMDFE.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""), 255);
        varChar(TotalizadorMDFE.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""), 40);
        varChar(TotalizadorMDFE.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""), 40);
        smallInt(TotalizadorMDFE.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""));
        varChar(TotalizadorMDFE.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""), 40);
    }

    @Override
    public void adicionaChavesUnicas() {
        // Unlike the unique keys of the other tables in this package, this call takes three
        // values, drawn from TotalizadorMDFE and FechamentoCancelamento.
        addChaveUnica(TotalizadorMDFE.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""),
                TotalizadorMDFE.IiIIiiiiiiIiiI(""));
    }
}
