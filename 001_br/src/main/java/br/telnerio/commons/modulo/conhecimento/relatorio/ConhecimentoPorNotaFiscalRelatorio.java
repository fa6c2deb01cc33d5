/*
 * Builds a report of conhecimentos per nota fiscal. The optional period, client and note filter
 * become conditions on a USelect, which Sql runs. Each result row is streamed into a UViewer,
 * whose calls follow a fixed order: start of report, parameters, title, rows, footer, end of
 * report. Rows come back sorted by the Ordem column. A note's data prints once when its rows are
 * adjacent, and two running totals are written in the footer.
 */
package br.telnerio.commons.modulo.conhecimento.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.tiquetaque.Link;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;

import java.math.BigDecimal;
import java.time.LocalDate;

import evdemex.pojo.ComprovanteEntrega;

public class ConhecimentoPorNotaFiscalRelatorio extends AbstractRelatorio {

    public Remessa getRelatorio(SaidaRelatorio saidaRelatorio, LocalDate dataInicial, LocalDate dataFinal, Entidade cliente, String nota) throws UnicoMensagemUsuarioException {
        LocalDate inicio = null;
        LocalDate fim = null;

        // missing dates fall back to an unbounded period
        if (dataInicial != null) {
            inicio = dataInicial;
        } else {
            // Year 1, January 1 serves as the lower bound, so the inclusive condition below
            // accepts every stored date.
            inicio = DataHoraFactory.of(1, 1, 1);
        }

        if (dataFinal != null) {
            fim = dataFinal;
        } else {
            fim = DataHoraFactory.of(9999, 12, 31);
        }

        // notasFiltro stays null when nota is null, so no CONTIDO_EM condition is added and all
        // notes are reported.
        String notasFiltro[] = null;
        if (nota != null) {
            if (nota.contains(Link.IiIIiiiiiiIiiI(""))) {
                // String.split treats its argument as a regular expression and drops trailing
                // empty pieces.
                notasFiltro = nota.split(ComprovanteEntrega.IiIIiiiiiiIiiI(""));
            } else {
                // Without the checked text, the whole nota becomes a single-element filter.
                notasFiltro = new String[1];
                notasFiltro[0] = nota;
            }
        }

        USelect select = new USelect(Link.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(ComprovanteEntrega.IiIIiiiiiiIiiI(""), Link.IiIIiiiiiiIiiI(""), new String[]{ComprovanteEntrega.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(Link.IiIIiiiiiiIiiI(""), ComprovanteEntrega.IiIIiiiiiiIiiI(""), new String[]{Link.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(ComprovanteEntrega.IiIIiiiiiiIiiI(""), Link.IiIIiiiiiiIiiI(""), new String[]{ComprovanteEntrega.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(Link.IiIIiiiiiiIiiI(""), ComprovanteEntrega.IiIIiiiiiiIiiI(""), new String[]{Link.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(ComprovanteEntrega.IiIIiiiiiiIiiI(""), Link.IiIIiiiiiiIiiI(""), new String[]{ComprovanteEntrega.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(Link.IiIIiiiiiiIiiI(""), ComprovanteEntrega.IiIIiiiiiiIiiI(""), new String[]{Link.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(ComprovanteEntrega.IiIIiiiiiiIiiI(""), Link.IiIIiiiiiiIiiI(""), new String[]{ComprovanteEntrega.IiIIiiiiiiIiiI("")}));
        // Both period conditions are inclusive (greater-or-equal and less-or-equal), so rows dated
        // exactly on inicio or fim are kept.
        select.add(new Condicao(Link.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, inicio));
        select.add(new Condicao(ComprovanteEntrega.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, fim));
        select.add(new Referencia(Link.IiIIiiiiiiIiiI(""), ComprovanteEntrega.IiIIiiiiiiIiiI(""), new String[]{Link.IiIIiiiiiiIiiI("")}));
        select.add(new Condicao(ComprovanteEntrega.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
        // The length check skips the filter when split yields no pieces.
        if (notasFiltro != null && notasFiltro.length > 0) {
            select.add(new Condicao(Link.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, notasFiltro));
        }
        // The client join and its id condition are added only when a client is given; otherwise
        // rows of all clients are listed.
        if (cliente != null) {
            select.add(new Referencia(ComprovanteEntrega.IiIIiiiiiiIiiI(""), Link.IiIIiiiiiiIiiI(""), new String[]{ComprovanteEntrega.IiIIiiiiiiIiiI("")}));
            select.add(new Condicao(Link.IiIIiiiiiiIiiI(""), Operador.IGUAL, cliente.getId()));
        }
        select.add(new Ordem(ComprovanteEntrega.IiIIiiiiiiIiiI("")));

        Sql sql = new Sql(select);
        sql.executaQuery();

        // Six widths of 10 define six columns, matching the six titles below and the six values
        // every row writes, blanks included, so columns stay aligned.
        UViewer uviewer = new UViewer(saidaRelatorio, Link.IiIIiiiiiiIiiI(""), new int[]{10, 10, 10, 10, 10, 10});
        uviewer.inicioRelatorio();

        // The period line shows the fallback bounds when dates were omitted, not blanks.
        uviewer.escreveParametro(ComprovanteEntrega.IiIIiiiiiiIiiI(""),
                new StringBuilder().insert(0, Util.formataDataHora(inicio, Link.IiIIiiiiiiIiiI("")))
                        .append(ComprovanteEntrega.IiIIiiiiiiIiiI(""))
                        .append(Util.formataDataHora(fim, Link.IiIIiiiiiiIiiI(""))).toString());

        if (cliente != null) {
            uviewer.escreveParametro(ComprovanteEntrega.IiIIiiiiiiIiiI(""),
                    new StringBuilder().insert(0, cliente.getCodigo())
                            .append(Link.IiIIiiiiiiIiiI("")).append(cliente.getNome()).toString());
        }

        // Starting from the empty string makes the first row print its note data, unless that
        // row's value is itself empty.
        String notaAnterior = "";
        uviewer.inicioTitulo();
        uviewer.escreveTitulo(ComprovanteEntrega.IiIIiiiiiiIiiI(""), false);
        uviewer.escreveTitulo("", false);
        uviewer.escreveTitulo(Link.IiIIiiiiiiIiiI(""), true);
        uviewer.escreveTitulo(ComprovanteEntrega.IiIIiiiiiiIiiI(""), false);
        uviewer.escreveTitulo(Link.IiIIiiiiiiIiiI(""), false);
        uviewer.escreveTitulo(ComprovanteEntrega.IiIIiiiiiiIiiI(""), true);
        uviewer.fimTitulo();

        BigDecimal totalNota = BigDecimal.ZERO;
        BigDecimal totalFreteDest = BigDecimal.ZERO;
        // Example: rows for notes A, A, B give totalNota = value(A) + value(B), while each of the
        // three rows still prints its own two detail columns and, if applicable, its freight.
        while (sql.next()) {
            // The freight type is resolved from an integer column of the current row and compared
            // by identity with the enum constant below.
            TipoFrete tipoFrete = EnumUtils.getPorId(TipoFrete.class, sql.getInt(Link.IiIIiiiiiiIiiI("")));
            uviewer.inicioLinha();
            // the note's data is written (and totalled) only on its first row
            if (!notaAnterior.equals(sql.getString(ComprovanteEntrega.IiIIiiiiiiIiiI("")))) {
                uviewer.escreveColuna(sql.getDate(Link.IiIIiiiiiiIiiI("")));
                uviewer.escreveColuna(sql.getString(ComprovanteEntrega.IiIIiiiiiiIiiI("")));
                uviewer.escreveColuna(sql.getBigDecimal(Link.IiIIiiiiiiIiiI("")), 2);
                notaAnterior = sql.getString(ComprovanteEntrega.IiIIiiiiiiIiiI(""));
                totalNota = totalNota.add(sql.getBigDecimal(Link.IiIIiiiiiiIiiI("")));
            } else {
                uviewer.escreveColuna("");
                uviewer.escreveColuna("");
                uviewer.escreveColuna("");
            }
            uviewer.escreveColuna(sql.getString(ComprovanteEntrega.IiIIiiiiiiIiiI("")));
            uviewer.escreveColuna(sql.getDate(Link.IiIIiiiiiiIiiI("")));

            // Only DESTINATARIO rows print a freight value and add to totalFreteDest; other rows
            // leave the sixth column blank and add nothing.
            if (TipoFrete.DESTINATARIO == tipoFrete) {
                uviewer.escreveColuna(sql.getBigDecimal(ComprovanteEntrega.IiIIiiiiiiIiiI("")), 2);
                totalFreteDest = totalFreteDest.add(sql.getBigDecimal(Link.IiIIiiiiiiIiiI("")));
            } else {
                uviewer.escreveColuna("");
            }
            uviewer.fimLinha();
        }
        // The result set is closed after the loop, before the footer is built, which only uses the
        // totals.
        sql.close();

        uviewer.inicioRodape();
        // The footer puts a label at position 1 and the totals at 3 and 6, matching the third and
        // sixth values each row writes.
        uviewer.escreveRodape(1, ComprovanteEntrega.IiIIiiiiiiIiiI(""));
        uviewer.escreveRodape(3, totalNota);
        uviewer.escreveRodape(6, totalFreteDest);
        uviewer.fimRodape();
        uviewer.fimRelatorio();
        // The finished output is returned as the Remessa held by the UViewer.
        return uviewer.getRemessa();
    }
}
