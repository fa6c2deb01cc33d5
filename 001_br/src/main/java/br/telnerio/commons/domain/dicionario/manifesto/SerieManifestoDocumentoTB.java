/*
 * Defines a NOTAS_FISCAIS table with a serial key column, a two-character varchar, an integer, two
 * bigints and a single foreign key. The constructor sets the identifiers and primary key and
 * allows reset.
 */
package br.telnerio.commons.domain.dicionario.manifesto;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.wrapper.ListaIDWrapper;
import br.telnerio.commons.modulo.financeiro.relatorio.OperacaoFitaCaixa;

public class SerieManifestoDocumentoTB extends Tabela {

    public SerieManifestoDocumentoTB() {
        super(ListaIDWrapper.IiIIiiiiiiIiiI(""), OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);
        setChavePrimaria(ListaIDWrapper.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {

        // notNull and notMostrarGrid are both chained onto the serial column. It is the only
        // column in these tables that has two flags.
        serial("", "").notNull().notMostrarGrid();
        // This column is limited to two characters.
        varChar("", OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), 2);
        integer(ListaIDWrapper.IiIIiiiiiiIiiI(""), OperacaoFitaCaixa.IiIIiiiiiiIiiI(""));
        bigInt(ListaIDWrapper.IiIIiiiiiiIiiI(""), OperacaoFitaCaixa.IiIIiiiiiiIiiI(""));
        bigInt(ListaIDWrapper.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaChavesEstrangeiras() {

        // This is the only foreign key the table declares.
        addChaveEstrangeira(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""), "", "");
    }

}
