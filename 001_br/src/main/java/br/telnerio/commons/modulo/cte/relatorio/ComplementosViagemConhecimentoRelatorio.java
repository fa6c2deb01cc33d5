/*
 * Builds a report grouped by a key over an optional date range. One query fetches rows ordered so
 * that rows sharing a key arrive together, and getRelatorio walks them once, opening each group
 * with escreveCabecalho and closing it with escreveRodape. Each row adds a four-column detail line
 * and adds its amount to a running total, which the footer prints. One UViewer carries all output
 * from inicioRelatorio to fimRelatorio, and its Remessa is returned.
 */
package br.telnerio.commons.modulo.cte.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.uboleto.arquivo.ArquivoRemessa;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.ColunaParametro;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoCte;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.cte.regranegocio.ConhecimentoTransporteRN;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.time.LocalDate;

public class ComplementosViagemConhecimentoRelatorio extends AbstractRelatorio {

    /**
     * Either date may be null, and a null bound adds no condition, so two nulls query every row.
     * When no row matches, only the report start and end are written.
     */
    public Remessa getRelatorio(SaidaRelatorio saidaRelatorio, LocalDate dataInicial, LocalDate dataFinal) throws UnicoMensagemUsuarioException {
        BigDecimal total;
        // One width per column of the title row and of each detail line; changing the column count
        // means changing both the four escreveTitulo calls and the four escreveColuna calls.
        int COLSDEF[] = {10, 20, 20, 10};
        UViewer viewer = new UViewer(saidaRelatorio, ColunaParametro.IiIIiiiiiiIiiI(""), COLSDEF);
        viewer.setFonte(new Font(Font.HELVETICA, 6, Font.NORMAL));
        viewer.inicioRelatorio();

        USelect select = new USelect(ArquivoRemessa.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(ColunaParametro.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), ColunaParametro.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), ColunaParametro.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ColunaParametro.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), ColunaParametro.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), ColunaParametro.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ColunaParametro.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), ColunaParametro.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), ColunaParametro.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), ColunaParametro.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), ColunaParametro.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), ColunaParametro.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", ArquivoRemessa.IiIIiiiiiiIiiI(""), ColunaParametro.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", ColunaParametro.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), ColunaParametro.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), ColunaParametro.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), ColunaParametro.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), ColunaParametro.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), ColunaParametro.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), ColunaParametro.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), ColunaParametro.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), ColunaParametro.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), ColunaParametro.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), ColunaParametro.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), ColunaParametro.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), ColunaParametro.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", ColunaParametro.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ColunaParametro.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), ColunaParametro.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL("", ""));
        select.add(new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), ColunaParametro.IiIIiiiiiiIiiI("")));

        if (dataInicial != null) {
            select.add(new Condicao(ArquivoRemessa.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        }
        if (dataFinal != null) {
            select.add(new Condicao(ColunaParametro.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        }

        // The control break below only groups rows that arrive next to each other, so this
        // ordering must keep equal keys adjacent; otherwise one key would get several headers and
        // footers.
        select.add(new Ordem(ArquivoRemessa.IiIIiiiiiiIiiI("")));
        select.add(new Ordem(ColunaParametro.IiIIiiiiiiIiiI("")));
        select.add(new Ordem(ArquivoRemessa.IiIIiiiiiiIiiI("")));

        Sql sql = new Sql(select);
        sql.executaQuery();

        // Null until the first row, so the first group opens without a footer for a previous group
        // that does not exist.
        String chaveAnterior = null;
        String identificacao;
        String referencia;
        String chave;
        String nomeTomador;
        // Needed for definite assignment before the final footer, even though the first group
        // resets it.
        total = BigDecimal.ZERO;
        while (sql.next()) {
            // Joins two columns; a null value becomes the text null, so rows with null in the same
            // column still share a key.
            chave = sql.getString(ColunaParametro.IiIIiiiiiiIiiI(""))
                    + "" + sql.getString(ArquivoRemessa.IiIIiiiiiiIiiI(""));
            // Trace for keys A, A, B: row 1 sees a new key and writes header A; row 2 matches and
            // only adds a detail line; row 3 writes footer A with rows 1 and 2 summed, then header
            // B; after the loop, footer B closes the last group.
            if (!chave.equals(chaveAnterior)) {
                if (chaveAnterior != null) {
                    escreveRodape(viewer, total);
                }

                identificacao = sql.getString(ColunaParametro.IiIIiiiiiiIiiI(""))
                        + "" + sql.getString(ArquivoRemessa.IiIIiiiiiiIiiI(""));
                referencia = sql.getString(ColunaParametro.IiIIiiiiiiIiiI(""))
                        + "" + sql.getString(ArquivoRemessa.IiIIiiiiiiIiiI(""));

                // Resolves the payer name once per group from the CTe type, looked up by id
                // through EnumUtils, plus six more columns of the group's first row.
                nomeTomador = ConhecimentoTransporteRN.getInstance().getNomeTomador(EnumUtils.getPorId(TipoCte.class, sql.getString(ColunaParametro.IiIIiiiiiiIiiI(""))),
                        sql.getString(ArquivoRemessa.IiIIiiiiiiIiiI("")),
                        sql.getString(ColunaParametro.IiIIiiiiiiIiiI("")),
                        sql.getString(ArquivoRemessa.IiIIiiiiiiIiiI("")),
                        sql.getString(ColunaParametro.IiIIiiiiiiIiiI("")),
                        sql.getString(ArquivoRemessa.IiIIiiiiiiIiiI("")),
                        sql.getString(ColunaParametro.IiIIiiiiiiIiiI(""))
                );

                // Header values come only from the first row of the group; later rows with the
                // same key do not change them.
                escreveCabecalho(viewer,
                        sql.getDate(ArquivoRemessa.IiIIiiiiiiIiiI("")), chave,
                        identificacao, referencia, 
                        nomeTomador, sql.getBigDecimal(ColunaParametro.IiIIiiiiiiIiiI("")));
                
                chaveAnterior = chave;
                // Reset after the header so the group's sum starts with this row.
                total = BigDecimal.ZERO;
            }
            viewer.inicioLinha();
            viewer.escreveColuna(sql.getString(ArquivoRemessa.IiIIiiiiiiIiiI("")));
            viewer.escreveColuna(sql.getString(ColunaParametro.IiIIiiiiiiIiiI("")));
            viewer.escreveColuna(sql.getString(ArquivoRemessa.IiIIiiiiiiIiiI("")));
            viewer.escreveColuna(sql.getBigDecimal(""));
            viewer.fimLinha();
            // The running total grows by this row's amount; a null amount would make
            // BigDecimal.add throw NullPointerException.
            total = total.add(sql.getBigDecimal(""));
        }

        // The last footer needs only the accumulated total, so the query can be closed first.
        sql.close();

        // Skipped when no row was read, so an empty result gets no footer.
        if (chaveAnterior != null) {
            escreveRodape(viewer, total);
        }

        viewer.fimRelatorio();

        return viewer.getRemessa();
    }

    /**
     * Writes one text line joining fixed labels with the formatted issue date, key,
     * identification, reference, payer name and value, then a title row of four headings that
     * match the detail columns; only the last heading passes true.
     */
    public void escreveCabecalho(final UViewer viewer, final LocalDate emissao, final String chave, final String identificacao, final String referencia, final String nomeTomador, final BigDecimal valor) {

        viewer.escreveTexto(""
                + ColunaParametro.IiIIiiiiiiIiiI("")
                + Util.formataDataHora(emissao, "")
                + ArquivoRemessa.IiIIiiiiiiIiiI("")
                + chave + ColunaParametro.IiIIiiiiiiIiiI("")
                + identificacao + ArquivoRemessa.IiIIiiiiiiIiiI("")
                + referencia + ColunaParametro.IiIIiiiiiiIiiI("")
                + nomeTomador + ArquivoRemessa.IiIIiiiiiiIiiI("")
                + new DecimalFormat("").format(valor)
        );

        viewer.inicioTitulo();
        viewer.escreveTitulo(ColunaParametro.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo( ArquivoRemessa.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(ColunaParametro.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(ArquivoRemessa.IiIIiiiiiiIiiI(""), true);
        viewer.fimTitulo();
    }

    /**
     * Writes three footer cells, the last holding the group total, then calls saltaLinha before
     * the next group starts.
     */
    public void escreveRodape(final UViewer viewer, final BigDecimal total) {
        final int COLSPAN = 1;
        viewer.inicioRodape();
        viewer.escreveRodape(COLSPAN, "");
        viewer.escreveRodape(3, ColunaParametro.IiIIiiiiiiIiiI(""));
        viewer.escreveRodape(4, total);
        viewer.fimRodape();
        viewer.saltaLinha();
    }

}
