/*
 * Produces a report of contract item price adjustments, filtered by an optional date range,
 * contract and item, and returns the rendered output as a Remessa. One USelect is built with
 * columns, two references, the optional conditions and three orderings, then run through Sql. A
 * UViewer then writes the parameter line, six column titles and one six-column line per result
 * row. Before each run of rows that share a contract id, it writes a contract header line.
 */
package br.telnerio.commons.modulo.contrato.relatorio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcNfse2;
import br.telnerio.commons.core.documentosfiscais.util.UF;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;

import java.time.LocalDate;

public class ReajusteContratoVendaRelatorio extends AbstractRelatorio {
    public Remessa getRelatorio(SaidaRelatorio saidaRelatorio,
                                LocalDate dataInicial,
                                LocalDate dataFinal,
                                Long idContratoVenda,
                                Long idContratoVendaItem) throws UnicoMensagemUsuarioException {

        USelect select = new USelect(UF.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(TcNfse2.IiIIiiiiiiIiiI(""),
                UF.IiIIiiiiiiIiiI(""), TcNfse2.IiIIiiiiiiIiiI(""),
                UF.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcNfse2.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(UF.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcNfse2.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(UF.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(""
                , TcNfse2.IiIIiiiiiiIiiI("")
                , UF.IiIIiiiiiiIiiI("")
                , TcNfse2.IiIIiiiiiiIiiI("")
        ));
        select.add(new ColunaSQL(UF.IiIIiiiiiiIiiI("")
                , TcNfse2.IiIIiiiiiiIiiI("")
                , UF.IiIIiiiiiiIiiI("")
                , TcNfse2.IiIIiiiiiiIiiI("")
        ));
        select.add(new ColunaSQL(""
                , UF.IiIIiiiiiiIiiI("")
                , TcNfse2.IiIIiiiiiiIiiI("")
                , UF.IiIIiiiiiiIiiI("")
                , TcNfse2.IiIIiiiiiiIiiI("")
        ));
        select.add(new ColunaSQL(UF.IiIIiiiiiiIiiI("")
                , TcNfse2.IiIIiiiiiiIiiI("")
                , UF.IiIIiiiiiiIiiI("")
                , TcNfse2.IiIIiiiiiiIiiI("")
                , UF.IiIIiiiiiiIiiI("")
        ));
        select.add(new ColunaSQL(TcNfse2.IiIIiiiiiiIiiI("")
                , UF.IiIIiiiiiiIiiI("")
                , TcNfse2.IiIIiiiiiiIiiI("")
                , UF.IiIIiiiiiiIiiI("")
                , TcNfse2.IiIIiiiiiiIiiI("")
        ));
        select.add(new ColunaSQL(UF.IiIIiiiiiiIiiI("")
                , TcNfse2.IiIIiiiiiiIiiI("")
                , UF.IiIIiiiiiiIiiI("")
                , TcNfse2.IiIIiiiiiiIiiI("")
                , UF.IiIIiiiiiiIiiI("")
        ));
        // Two references are added, and the columns above draw on them. Changing either one can
        // affect which column names the loop below reads.
        select.add(new Referencia(
                TcNfse2.IiIIiiiiiiIiiI("")
                , UF.IiIIiiiiiiIiiI("")
                , TcNfse2.IiIIiiiiiiIiiI("")
                , UF.IiIIiiiiiiIiiI("")
        ));
        select.add(new Referencia(TcNfse2.IiIIiiiiiiIiiI("")));


        // An id that is null or zero adds no condition, so zero means all contracts. The same
        // holds for the item id below.
        if (!Util.longNullOuZero(idContratoVenda)) {
            select.add(
                    new Condicao(
                            UF.IiIIiiiiiiIiiI("")
                            , Operador.IGUAL
                            , idContratoVenda));
        }
        if (!Util.longNullOuZero(idContratoVendaItem)) {
            select.add(
                    new Condicao(
                            TcNfse2.IiIIiiiiiiIiiI("")
                            , Operador.IGUAL
                            , idContratoVendaItem));
        }

        // Each date bound is optional and added on its own, so one date narrows the range on one
        // side only. Both bounds are inclusive: greater-or-equal and less-or-equal.
        if (dataInicial != null) {
            select.add(new Condicao
                    (UF.IiIIiiiiiiIiiI("")
                            , Operador.MAIOR_IGUAL_QUE, dataInicial));
        }
        if (dataFinal != null) {
            select.add(new Condicao
                    (TcNfse2.IiIIiiiiiiIiiI("")
                            , Operador.MENOR_IGUAL_QUE, dataFinal));
        }

        // The loop writes a new header whenever the contract id differs from the previous row's.
        // If rows of one contract are not adjacent in this ordering, that contract gets more than
        // one header.
        select.add(new Ordem(UF.IiIIiiiiiiIiiI("")));
        select.add(new Ordem(TcNfse2.IiIIiiiiiiIiiI("")));
        select.add(new Ordem(UF.IiIIiiiiiiIiiI("")));

        Sql sql = new Sql(select);
        sql.executaQuery();

        // Six widths, matching the six titles and the six escreveColuna calls made for each row.
        int[] larguraCelulas = new int[]{10, 30, 10, 10, 10, 15};

        UViewer viewer = new UViewer(saidaRelatorio, TcNfse2.IiIIiiiiiiIiiI(""), larguraCelulas);

        viewer.inicioRelatorio();
        // Covers three cases: both dates, only the start date, or only the end date. With no
        // dates, no parameter line is written.
        if (dataInicial != null && dataFinal != null) {
            viewer.escreveParametro(UF.IiIIiiiiiiIiiI("")
                    , Util.formataDataHora(dataInicial, TcNfse2.IiIIiiiiiiIiiI(""))
                    + UF.IiIIiiiiiiIiiI("")
                    + Util.formataDataHora(dataFinal, TcNfse2.IiIIiiiiiiIiiI("")));

        } else if (dataInicial != null) {
            viewer.escreveParametro(UF.IiIIiiiiiiIiiI("")
                    , TcNfse2.IiIIiiiiiiIiiI("")
                    + Util.formataDataHora(dataInicial, UF.IiIIiiiiiiIiiI("")));

        } else if (dataFinal != null) {
            viewer.escreveParametro(TcNfse2.IiIIiiiiiiIiiI("")
                    , UF.IiIIiiiiiiIiiI("")
                    + Util.formataDataHora(dataFinal, TcNfse2.IiIIiiiiiiIiiI("")));
        }

        viewer.inicioTitulo();
        // The true flag is set only on titles three to five, the same positions that are written
        // below as two-decimal BigDecimal columns.
        viewer.escreveTitulo(UF.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(TcNfse2.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(UF.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(TcNfse2.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(UF.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(TcNfse2.IiIIiiiiiiIiiI(""), false);

        viewer.fimTitulo();
        // Starts as null so the first row always writes a header.
        Long id = null;
        while (sql.next()) {
            Long idContratoAtual = sql.getLong(UF.IiIIiiiiiiIiiI(""));
            // A header line is written each time the contract changes
            if (id == null || (id.compareTo(idContratoAtual) != 0)) {
                id = idContratoAtual;
                // The header's last part is one of two string columns. It takes the first when an
                // int column equals 1 and a further string column is not null or empty, and the
                // other column otherwise.
                viewer.escreveTexto(TcNfse2.IiIIiiiiiiIiiI("")
                        + sql.getString(UF.IiIIiiiiiiIiiI("")) + TcNfse2.IiIIiiiiiiIiiI("")
                        + (sql.getInt(UF.IiIIiiiiiiIiiI("")) == 1 && !Util.stringNullOrEmpty(sql.getString(TcNfse2.IiIIiiiiiiIiiI("")))
                        ? sql.getString(UF.IiIIiiiiiiIiiI(""))
                        : sql.getString(TcNfse2.IiIIiiiiiiIiiI("")
                )));
            }

            viewer.inicioLinha();
            viewer.escreveColuna(sql.getString(UF.IiIIiiiiiiIiiI("")));
            viewer.escreveColuna(sql.getString(TcNfse2.IiIIiiiiiiIiiI("")));
            // The three numeric columns are written with two decimal places.
            viewer.escreveColuna(sql.getBigDecimal(UF.IiIIiiiiiiIiiI("")), 2);
            viewer.escreveColuna(sql.getBigDecimal(TcNfse2.IiIIiiiiiiIiiI("")), 2);
            viewer.escreveColuna(sql.getBigDecimal(UF.IiIIiiiiiiIiiI("")), 2);
            viewer.escreveColuna(sql.getString(TcNfse2.IiIIiiiiiiIiiI("")));

            viewer.fimLinha();
        }
        // The query is closed after the last row has been read, before the viewer is finished.
        sql.close();

        viewer.saltaLinha();

        viewer.fimRelatorio();

        // The Remessa holds the output the viewer has built up through all the steps above.
        return viewer.getRemessa();

    }
}
