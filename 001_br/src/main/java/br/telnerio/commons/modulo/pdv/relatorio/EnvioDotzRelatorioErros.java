/*
 * Builds a five-column report of records whose status is EXCECAO or ERRO and whose filial matches
 * the session's, each followed by lines of message text. getRelatorio opens a UViewer, writes a
 * five-entry title, runs the USelect that getSql assembles, and writes one line plus text per row.
 * The viewer calls must keep their order: start report, title block, rows, then fimRelatorio
 * before getRemessa.
 */
package br.telnerio.commons.modulo.pdv.relatorio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.ResultadoPedidoNfseInfisc;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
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
import br.telnerio.commons.domain.pojo.adicional.CobrancaEmailWeb;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusEnvioDotz;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;

public class EnvioDotzRelatorioErros extends AbstractRelatorio {

	public Remessa getRelatorio(final Sessao sessao) throws UnicoMensagemUsuarioException {
        final SaidaRelatorio saida = new SaidaRelatorio(3, "");
        // The five widths (30, 15, 15, 20, 40) line up with the five titles and the five
        // escreveColuna calls per row, so adding a column means changing all three together.
        final UViewer viewer = new UViewer(saida, ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""),
                new int[]{30, 15, 15, 20, 40});
        viewer.inicioRelatorio();
        viewer.inicioTitulo();
        viewer.escreveTitulo(CobrancaEmailWeb.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo("", false);
        viewer.escreveTitulo(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(CobrancaEmailWeb.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), false);
        viewer.fimTitulo();

        // The query comes from getSql and runs once; every row it returns becomes one report
        // block.
        final Sql sql = new Sql(this.getSql(sessao));
        sql.executaQuery();
        while (sql.next()) {
            viewer.inicioLinha();
            // Columns are read as date, int, int, string, string, in the same order as the titles,
            // so each getter has to match the type of its selected column.
            viewer.escreveColuna(sql.getDate(CobrancaEmailWeb.IiIIiiiiiiIiiI("")));
            viewer.escreveColuna(sql.getInt(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI("")));
            viewer.escreveColuna(sql.getInt(CobrancaEmailWeb.IiIIiiiiiiIiiI("")));
            viewer.escreveColuna(sql.getString(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI("")));
            viewer.escreveColuna(sql.getString(CobrancaEmailWeb.IiIIiiiiiiIiiI("")));
            viewer.fimLinha();

            // A non-empty message is split on "\r\n" and each piece goes out as its own text line,
            // so "a\r\nb" gives two lines, "a" and "b". A message that uses only "\n" stays a
            // single line. A null or empty message falls back to writing another column's string
            // instead.
            final String mensagemErro = sql.getString(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""));
            if (Util.stringNullOrEmpty(mensagemErro)) {
                viewer.escreveTexto(sql.getString(CobrancaEmailWeb.IiIIiiiiiiIiiI("")));
            } else {
                final String[] listaMensagem = mensagemErro.split("\r\n");
                for (final String linhaErro : listaMensagem) {
                    viewer.escreveTexto(linhaErro);
                }
            }
            // saltaLinha ends each record's block, so the next record's columns start after a gap.
            viewer.saltaLinha();
        }
        // The query is closed after the last row and before the report is finished.
        sql.close();

        viewer.fimRelatorio();
        // The Remessa is read only after fimRelatorio, so it holds the closed report.
        return viewer.getRemessa();

    }

    /**
     * Assembles the query as two references, seven columns, two conditions and two orderings; the
     * last four columns take extra string-array arguments.
     */
    private USelect getSql(final Sessao sessao) {
        final USelect select = new USelect(
                ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""));
        select.add(
                new Referencia(CobrancaEmailWeb.IiIIiiiiiiIiiI("")));
        select.add(
                new Referencia(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(
                CobrancaEmailWeb.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(
                ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(
                CobrancaEmailWeb.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""),
                new String[]{CobrancaEmailWeb.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""),
                CobrancaEmailWeb.IiIIiiiiiiIiiI(""), new String[]{ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(CobrancaEmailWeb.IiIIiiiiiiIiiI(""),
                ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), new String[]{CobrancaEmailWeb.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(
                ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), CobrancaEmailWeb.IiIIiiiiiiIiiI(""),
                new String[]{ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI("")}));
        // CONTIDO_EM with the two status ids keeps only rows in the EXCECAO or ERRO state; a
        // status added to this array would also show up in the report.
        select.add(new Condicao(
                CobrancaEmailWeb.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{StatusEnvioDotz.EXCECAO.getId(), StatusEnvioDotz.ERRO.getId()}));
        // The IGUAL condition on sessao.getIdFilial() limits the rows to the current session's
        // filial.
        select.add(new Condicao(
                ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getIdFilial()));
        select.add(new Ordem(CobrancaEmailWeb.IiIIiiiiiiIiiI("")));
        select.add(new Ordem(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI("")));
        return select;
    }

}
