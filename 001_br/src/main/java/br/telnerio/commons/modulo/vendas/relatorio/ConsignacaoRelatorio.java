/*
 * Runs one grouped query over consignment data for a period, a set of branches and an optional
 * client, then writes the rows into a UViewer report and returns its Remessa. getRelatorio first
 * builds a USelect with columns, a correlated summing subquery, joins, type and status filters,
 * grouping, ordering and the optional filters, and executes it through Sql. It then writes
 * parameters, titles, detail rows, per-group footers and a grand-total footer, in that order. Rows
 * are split into groups by a key column, and local BigDecimal subtotals are folded into grand
 * totals each time a group closes. The retornoVinculado flag narrows the query and drops two
 * numeric columns from the layout.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.joinville.xtream.LoteJoinville;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.prompt.FiltroListener;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoCfopConsignacao;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoConsignacao;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

/**
 * Report built on AbstractRelatorio, whose getDataPeriodo and imprimirParametroFilias supply the
 * period and branch parameter lines.
 */
public class ConsignacaoRelatorio extends AbstractRelatorio {

    /**
     * Each of dataInicial, dataFinal and cliente may be null, and filiais may be null or empty;
     * each such input simply skips its filter and, for cliente, its parameter line. The query runs
     * once and is read forward only, so the report is produced in a single pass over the rows.
     */
    public Remessa getRelatorio(SaidaRelatorio saidaRelatorio, LocalDate dataInicial, LocalDate dataFinal,
                                List<Filial> filiais, Entidade cliente, boolean retornoVinculado) throws UnicoMensagemUsuarioException {
        USelect select = new USelect(FiltroListener.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI(""), FiltroListener.IiIIiiiiiiIiiI(""), LoteJoinville.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(FiltroListener.IiIIiiiiiiIiiI(""), LoteJoinville.IiIIiiiiiiIiiI(""), FiltroListener.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI(""), FiltroListener.IiIIiiiiiiIiiI(""), LoteJoinville.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(FiltroListener.IiIIiiiiiiIiiI(""), LoteJoinville.IiIIiiiiiiIiiI(""), FiltroListener.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI(""), FiltroListener.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI(""), FiltroListener.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI(""), FiltroListener.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI(""), FiltroListener.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI(""), FiltroListener.IiIIiiiiiiIiiI(""), LoteJoinville.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(FiltroListener.IiIIiiiiiiIiiI(""), LoteJoinville.IiIIiiiiiiIiiI(""), FiltroListener.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI(""), FiltroListener.IiIIiiiiiiIiiI(""), LoteJoinville.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(FiltroListener.IiIIiiiiiiIiiI(""), LoteJoinville.IiIIiiiiiiIiiI(""), FiltroListener.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Funcao.SUM, "", ""));
        select.add(new ColunaSQL(Funcao.MAX, LoteJoinville.IiIIiiiiiiIiiI(""), FiltroListener.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Funcao.SUM, LoteJoinville.IiIIiiiiiiIiiI(""), FiltroListener.IiIIiiiiiiIiiI("")));
        {
            // The subquery sums a column over its own joined tables for each outer row.
            USelect selectSub = new USelect(LoteJoinville.IiIIiiiiiiIiiI(""), FiltroListener.IiIIiiiiiiIiiI(""));
            selectSub.add(new ColunaSQL(Funcao.SUM, LoteJoinville.IiIIiiiiiiIiiI(""), FiltroListener.IiIIiiiiiiIiiI("")));
            selectSub.add(new Referencia(LoteJoinville.IiIIiiiiiiIiiI(""), FiltroListener.IiIIiiiiiiIiiI("")));
            selectSub.add(new Referencia(LoteJoinville.IiIIiiiiiiIiiI(""), FiltroListener.IiIIiiiiiiIiiI("")));
            // The two conditions below tie the subquery to columns of the current outer row. The
            // third keeps only rows of the NOTAFISCAL document type.
            selectSub.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, FiltroListener.IiIIiiiiiiIiiI("")));
            selectSub.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, FiltroListener.IiIIiiiiiiIiiI("")));
            selectSub.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.REFERENCIA_EXTERNA_IGUAL, TipoDocumentoConsignacao.NOTAFISCAL.getId().intValue()));
            // Adding the subquery as a column gives every output row its own sum, not one sum for
            // the whole report.
            select.add(new ColunaSQL(selectSub));
        }
        select.add(new Referencia(FiltroListener.IiIIiiiiiiIiiI(""), LoteJoinville.IiIIiiiiiiIiiI(""), FiltroListener.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(LoteJoinville.IiIIiiiiiiIiiI(""), FiltroListener.IiIIiiiiiiIiiI(""), LoteJoinville.IiIIiiiiiiIiiI(""), FiltroListener.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(LoteJoinville.IiIIiiiiiiIiiI(""), FiltroListener.IiIIiiiiiiIiiI(""), LoteJoinville.IiIIiiiiiiIiiI(""), FiltroListener.IiIIiiiiiiIiiI("")));
        // The parentheses keep this OR between the two SAIDA comparisons from binding to the
        // conditions around it. A row passes when either column holds the SAIDA id.
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoCfopConsignacao.SAIDA.getId().intValue()));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(FiltroListener.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoCfopConsignacao.SAIDA.getId().intValue()));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        select.add(new Referencia(LoteJoinville.IiIIiiiiiiIiiI(""), FiltroListener.IiIIiiiiiiIiiI(""), LoteJoinville.IiIIiiiiiiIiiI("")));
        // Only rows whose status is one of these two ids are reported.
        select.add(new Condicao(FiltroListener.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                new Integer[] {StatusNotaFiscal.NFE_AUTORIZADA.getId(),
                        StatusNotaFiscal.NORMAL.getId()}));

        // With retornoVinculado, rows pass only if the column equals zero or is null. The
        // surrounding parentheses keep that OR inside the AND.
        if (retornoVinculado) {
            select.add(new Condicao(OperadorLogico.E));
            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            select.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, Long.valueOf(0)));
            select.add(new Condicao(OperadorLogico.OU));
            select.add(new Condicao(FiltroListener.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
            select.add(new Condicao(Separador.FECHA_PARENTESIS));
        }

        // SUM and MAX columns are computed once per combination of these grouping columns.
        select.add(new Agrupamento(LoteJoinville.IiIIiiiiiiIiiI("")));
        select.add(new Agrupamento(FiltroListener.IiIIiiiiiiIiiI("")));
        select.add(new Agrupamento(LoteJoinville.IiIIiiiiiiIiiI("")));
        select.add(new Agrupamento(FiltroListener.IiIIiiiiiiIiiI("")));
        select.add(new Agrupamento(LoteJoinville.IiIIiiiiiiIiiI("")));
        select.add(new Agrupamento(FiltroListener.IiIIiiiiiiIiiI("")));
        select.add(new Agrupamento(LoteJoinville.IiIIiiiiiiIiiI("")));
        select.add(new Agrupamento(FiltroListener.IiIIiiiiiiIiiI("")));
        select.add(new Agrupamento(LoteJoinville.IiIIiiiiiiIiiI("")));
        select.add(new Agrupamento(FiltroListener.IiIIiiiiiiIiiI("")));
        select.add(new Agrupamento(LoteJoinville.IiIIiiiiiiIiiI("")));
        select.add(new Agrupamento(FiltroListener.IiIIiiiiiiIiiI("")));
        select.add(new Agrupamento(LoteJoinville.IiIIiiiiiiIiiI("")));
        // The loop below opens a new group whenever the key column changes, so rows sharing a key
        // must arrive next to each other. These ordering entries arrange the result set.
        select.add(new Ordem(FiltroListener.IiIIiiiiiiIiiI("")));
        select.add(new Ordem(LoteJoinville.IiIIiiiiiiIiiI("")));
        select.add(new Ordem(FiltroListener.IiIIiiiiiiIiiI("")));

        // The date bounds are inclusive. A null bound leaves that side of the period open.
        if (dataInicial != null) {
            select.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        }
        if (dataFinal != null) {
            select.add(new Condicao(FiltroListener.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        }
        if (cliente != null) {
            select.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, cliente.getId()));
        }
        // The branch list becomes a Filial array for the CONTIDO_EM test. An empty list adds no
        // branch filter at all, so every branch qualifies.
        if (!Util.listNullOrEmpty(filiais)) {
            select.add(new Condicao(FiltroListener.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (AbstractPojo[]) filiais.toArray(new Filial[0])));
        }

        Sql sql = new Sql(select);
        sql.executaQuery();

        // Larguras das colunas do relatório
        // @formatter:off
        int[] colunas = new int[] {
                20,
                10,
                25,
                105,
                15,
                20,
                20,
                20
        };
        // @formatter:on
        if (!retornoVinculado) {
            // Without retornoVinculado, each row has two extra columns, so two more widths are
            // needed. The fifth width is also 17 here instead of 15.
            colunas = new int[] {
                    20,
                    10,
                    25,
                    105,
                    17,
                    20,
                    20,
                    20,
                    20,
                    20
            };
        }
        // The width array length must match the columns written per row: 8 with retornoVinculado,
        // 10 without. The titles and escreveColuna calls below follow the same split.
        UViewer viewer = new UViewer(saidaRelatorio, LoteJoinville.IiIIiiiiiiIiiI(""), colunas);

        viewer.inicioRelatorio();
        // The parameter block goes before the titles. The retornoVinculado line is written only
        // when the flag is set.
        imprimirParametroFilias(viewer, filiais);
        viewer.escreveParametro(FiltroListener.IiIIiiiiiiIiiI(""), super.getDataPeriodo(dataInicial, dataFinal));
        if (cliente != null) viewer.escreveParametro(LoteJoinville.IiIIiiiiiiIiiI(""), cliente.toString());
        if (retornoVinculado) viewer.escreveParametro(FiltroListener.IiIIiiiiiiIiiI(""), EnumSimNao.SIM.getDescricao());

        viewer.inicioTitulo();
        // The flag is false for the five titles over text columns and true for the titles over the
        // BigDecimal columns, which start at the sixth column.
        viewer.escreveTitulo(LoteJoinville.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(FiltroListener.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(LoteJoinville.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(FiltroListener.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(LoteJoinville.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(FiltroListener.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(LoteJoinville.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(FiltroListener.IiIIiiiiiiIiiI(""), true);
        if (!retornoVinculado) {
            viewer.escreveTitulo(LoteJoinville.IiIIiiiiiiIiiI(""), true);
            viewer.escreveTitulo(FiltroListener.IiIIiiiiiiIiiI(""), true);
        }
        viewer.fimTitulo();

        // A null quebraLinha means no group has been opened yet. It then holds the key of the
        // group being printed.
        Long quebraLinha = null;
        BigDecimal totalQuantidadeQuebra = BigDecimal.ZERO;
        BigDecimal totalValorQuebra = BigDecimal.ZERO;
        BigDecimal totalLucroQuebra = BigDecimal.ZERO;
        BigDecimal totalDevolucaoQuebra = BigDecimal.ZERO;
        BigDecimal totalGeralVenda = BigDecimal.ZERO;
        BigDecimal totalGeralDevolucao = BigDecimal.ZERO;
        BigDecimal totalGeralLucro = BigDecimal.ZERO;

        while (sql.next()) {
            // A new group starts on the first row or when the key differs from the previous row.
            // compareTo compares values, so equal keys held in distinct Long objects still count
            // as the same group.
            if (quebraLinha == null || sql.getLong(LoteJoinville.IiIIiiiiiiIiiI("")).compareTo(quebraLinha) != 0) {
                // Before opening the new group, the previous group's footer is written and its
                // subtotals are added to the grand totals. The first group skips this because
                // quebraLinha is still null.
                if (quebraLinha != null) {
                    totalGeralVenda = totalGeralVenda.add(totalValorQuebra);
                    totalGeralDevolucao = totalGeralDevolucao.add(totalLucroQuebra);
                    totalGeralLucro = totalGeralLucro.add(totalDevolucaoQuebra);
                    viewer.inicioRodape();
                    // Group footers place the label in column 4 and the amounts in columns 9, 10
                    // and 11.
                    viewer.escreveRodape(4, FiltroListener.IiIIiiiiiiIiiI(""));
                    viewer.escreveRodape(9, totalValorQuebra, 2);
                    if (!retornoVinculado) {
                        viewer.escreveRodape(10, totalLucroQuebra, 2);
                        viewer.escreveRodape(11, totalDevolucaoQuebra, 2);
                    }
                    viewer.fimRodape();
                    // Subtotals are reset only after their footer is written and they have been
                    // added to the grand totals.
                    totalQuantidadeQuebra = BigDecimal.ZERO;
                    totalValorQuebra = BigDecimal.ZERO;
                    totalLucroQuebra = BigDecimal.ZERO;
                    totalDevolucaoQuebra = BigDecimal.ZERO;
                }
                viewer.inicioLinha();
                viewer.saltaLinha();
                // Each group heading resolves an entity by id through EntidadeRN, so there is one
                // lookup per group, not per row.
                viewer.escreveTexto(LoteJoinville.IiIIiiiiiiIiiI("") + EntidadeRN.getInstance().buscarPorId(sql.getLong(FiltroListener.IiIIiiiiiiIiiI(""))).toString());
                viewer.fimLinha();
                // The key is stored after the heading so the next row can be compared against it.
                quebraLinha = sql.getLong(LoteJoinville.IiIIiiiiiiIiiI(""));
            }
            viewer.inicioLinha();
            viewer.escreveColuna(sql.getString(FiltroListener.IiIIiiiiiiIiiI("")));
            viewer.escreveColuna(sql.getString(LoteJoinville.IiIIiiiiiiIiiI("")));
            viewer.escreveColuna(Util.formataDataHora(sql.getDate(FiltroListener.IiIIiiiiiiIiiI("")), ""));
            viewer.escreveColuna(sql.getString(LoteJoinville.IiIIiiiiiiIiiI("")) + FiltroListener.IiIIiiiiiiIiiI("")
                    + sql.getString(LoteJoinville.IiIIiiiiiiIiiI("")));
            viewer.escreveColuna(sql.getString(FiltroListener.IiIIiiiiiiIiiI("")));
            viewer.escreveColuna(sql.getBigDecimal(LoteJoinville.IiIIiiiiiiIiiI("")), 2);
            // The quantity is formatted with a mask chosen from an integer column of the same row,
            // then written with the flag set.
            viewer.escreveColuna(Util.bigDecimal2String(sql.getBigDecimal(""),
                    Util.getMascaraQuantidade(sql.getInt(FiltroListener.IiIIiiiiiiIiiI("")))), true);
            BigDecimal valorVenda = sql.getBigDecimal(LoteJoinville.IiIIiiiiiiIiiI(""));
            viewer.escreveColuna(valorVenda, 2);
            // Two more columns appear only without retornoVinculado. When the long column is null
            // or zero, both values stay zero. Otherwise a value is read into lucro and devolucao
            // is the rest of the sale; for example, a sale of 100 with 60 read gives devolucao 40
            // and lucro 60.
            if (!retornoVinculado) {
                BigDecimal lucro = BigDecimal.ZERO;
                BigDecimal devolucao = BigDecimal.ZERO;
                if (!Util.longNullOuZero(sql.getLong(FiltroListener.IiIIiiiiiiIiiI("")))) {
                    lucro = sql.getBigDecimal(LoteJoinville.IiIIiiiiiiIiiI(""));
                    devolucao = valorVenda.subtract(lucro);
                }
                // devolucao is written before lucro. totalLucroQuebra collects devolucao and
                // totalDevolucaoQuebra collects lucro, which keeps the footer's columns 10 and 11
                // in the same order as the row.
                viewer.escreveColuna(devolucao, 2);
                viewer.escreveColuna(lucro, 2);
                totalLucroQuebra = totalLucroQuebra.add(devolucao);
                totalDevolucaoQuebra = totalDevolucaoQuebra.add(lucro);
            }
            viewer.fimLinha();
            totalQuantidadeQuebra = totalQuantidadeQuebra.add(sql.getBigDecimal(""));
            // The sale value is added to the group subtotal after its row is written, whatever the
            // flag.
            totalValorQuebra = totalValorQuebra.add(valorVenda);
        }

        // The result set is closed before the final footers. Every value they need is already held
        // in local totals.
        sql.close();

        // The loop writes a footer only when a key changes, so the last group's footer and totals
        // are written here. With no rows, quebraLinha is still null and this block is skipped.
        if (quebraLinha != null) {
            totalGeralVenda = totalGeralVenda.add(totalValorQuebra);
            totalGeralDevolucao = totalGeralDevolucao.add(totalLucroQuebra);
            totalGeralLucro = totalGeralLucro.add(totalDevolucaoQuebra);
            viewer.inicioRodape();
            viewer.escreveRodape(4, FiltroListener.IiIIiiiiiiIiiI(""));
            viewer.escreveRodape(9, totalValorQuebra, 2);
            if (!retornoVinculado) {
                viewer.escreveRodape(10, totalLucroQuebra, 2);
                viewer.escreveRodape(11, totalDevolucaoQuebra, 2);
            }
            viewer.fimRodape();
            viewer.saltaLinha();
        }
        // The grand-total footer is always written, with zeros when the query returned no rows.
        // Its label sits in column 1 and its amounts in columns 8, 9 and 10.
        viewer.inicioRodape();
        viewer.escreveRodape(1, LoteJoinville.IiIIiiiiiiIiiI(""));
        viewer.escreveRodape(8, totalGeralVenda, 2);
        if (!retornoVinculado) {
            viewer.escreveRodape(9, totalGeralDevolucao, 2);
            viewer.escreveRodape(10, totalGeralLucro, 2);
        }
        viewer.fimRodape();

        viewer.fimRelatorio();

        // The report is closed before its Remessa is returned.
        return viewer.getRemessa();
    }
}
