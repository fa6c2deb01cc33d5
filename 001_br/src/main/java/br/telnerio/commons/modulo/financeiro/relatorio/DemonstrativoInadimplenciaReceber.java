/*
 * Builds a receivables aging report for the given branches. It lays out a 13-column table, then
 * queries open receivable documents and sorts each row's balance into one of six day ranges by its
 * due date, summing balances per document type and range. It prints one row per document type with
 * each range's value and its share of the grand total, then a footer of range totals and a final
 * grand-total footer. getIntervalo supplies the range label that keys the accumulation map.
 * getRelatorio drives the viewer in a fixed sequence: start report, parameters, titles, body rows,
 * footers, end report.
 */
package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.domain.regranegocio.TipoDocumentoFinanceiroCommonRN;
import br.telnerio.commons.modulo.r2d2rest.controller.CondicaoPagamentoController;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evdemex.pojo.sat.ExtratoCfePagamento;

/**
 * Extends AbstractRelatorio, the source of the unqualified imprimirParametroFilias call used
 * below.
 */
public class DemonstrativoInadimplenciaReceber extends AbstractRelatorio {

    /**
     * The filiais list restricts the query and is also printed as the report's parameters; the
     * returned Remessa is whatever the viewer holds after fimRelatorio.
     */
    public Remessa getRelatorio(SaidaRelatorio titulo, List<Filial> filiais)
            throws UnicoMensagemUsuarioException {
        // Thirteen column widths: a wide first column for the document type description, then six
        // value/percentage pairs (13 then 6), one pair per aging range.
        UViewer viewer = new UViewer(titulo,
                ExtratoCfePagamento.IiIIiiiiiiIiiI(""),
                new int[]{20, 13, 6, 13, 6, 13, 6, 13, 6, 13, 6, 13, 6});

        viewer.inicioRelatorio();
        // Branch parameters are printed before the title block opens.
        imprimirParametroFilias(viewer, filiais);
        viewer.inicioTitulo();
        // One title per column, thirteen in all, matching the widths above. Only the first is
        // written with false and the rest with true, and the empty titles sit over the percentage
        // columns.
        viewer.escreveTitulo(CondicaoPagamentoController.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(ExtratoCfePagamento.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo("", true);
        viewer.escreveTitulo(CondicaoPagamentoController.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo("", true);

        viewer.escreveTitulo(ExtratoCfePagamento.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo("", true);
        viewer.escreveTitulo(CondicaoPagamentoController.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo("", true);
        viewer.escreveTitulo(ExtratoCfePagamento.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo("", true);
        viewer.escreveTitulo(CondicaoPagamentoController.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo("", true);
        viewer.fimTitulo();

        // Document types are loaded once. The same list restricts the query and drives the row
        // loop, so a type reaches the output only if it is in this list.
        List<TipoDocumentoFinanceiro> tipodoc = TipoDocumentoFinanceiroCommonRN.getInstance().buscarLista();
        // tGeral sums every balance that landed in a range and is the divisor for each percentage.
        BigDecimal tGeral = BigDecimal.ZERO;
        // Maps document-type id to a map from range label to summed balance.
        Map<Long, Map<Object, BigDecimal>> valores = new HashMap<>();
        USelect select = new USelect(ExtratoCfePagamento.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(CondicaoPagamentoController.IiIIiiiiiiIiiI(""),
                ExtratoCfePagamento.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(CondicaoPagamentoController.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ExtratoCfePagamento.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(CondicaoPagamentoController.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ExtratoCfePagamento.IiIIiiiiiiIiiI(""),
                CondicaoPagamentoController.IiIIiiiiiiIiiI(""),
                new String[]{ExtratoCfePagamento.IiIIiiiiiiIiiI("")}));
        // The filters keep documents whose type is in tipodoc, whose financial type is RECEBER,
        // whose branch is in filiais, whose flag equals SIM, and whose value is strictly greater
        // than zero.
        select.add(new Condicao(CondicaoPagamentoController.IiIIiiiiiiIiiI(""),
                Operador.CONTIDO_EM,
                (AbstractPojo[]) tipodoc.toArray(new TipoDocumentoFinanceiro[tipodoc.size()])));
        select.add(new Condicao(ExtratoCfePagamento.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                TipoFinanceiro.RECEBER.getId()));
        select.add(new Condicao(CondicaoPagamentoController.IiIIiiiiiiIiiI(""),
                Operador.CONTIDO_EM,
                (AbstractPojo[]) filiais.toArray(new Filial[filiais.size()])));
        select.add(new Condicao(ExtratoCfePagamento.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                EnumSimNao.SIM.getId().intValue()));
        select.add(new Condicao(CondicaoPagamentoController.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE,
                BigDecimal.ZERO));
        Sql sql = new Sql(select);
        sql.executaQuery();
        while (sql.next()) {
            // Rows whose due date falls in no range, where getIntervalo returns null, are skipped,
            // so their balances count neither in a bucket nor in tGeral.
            String intervalo = getIntervalo(sql.getDate(""));
            if (Util.stringNullOrEmpty(intervalo)) {
                continue;
            }
            BigDecimal saldo = sql.getBigDecimal(ExtratoCfePagamento.IiIIiiiiiiIiiI(""));
            Long idTipoDocumento = sql.getLong(CondicaoPagamentoController.IiIIiiiiiiIiiI(""));
            // The first balance for a type creates its inner map, and later ones merge by adding
            // to that range's running sum. For example, 100 then 50 in the same range give 150.
            if (valores.containsKey(idTipoDocumento)) {
                valores.get(idTipoDocumento).merge(intervalo, saldo, BigDecimal::add);
            } else {
                valores.put(idTipoDocumento, new HashMap<Object, BigDecimal>() {{
                    put(intervalo, saldo);
                }});
            }
            tGeral = tGeral.add(saldo);
        }
        // The query is closed only after every row has been read.
        sql.close();
        // Detail rows and the range footer are written only when the total is positive, which also
        // keeps the divisions below from using a zero divisor. With no bucketed rows, only the
        // grand-total footer appears.
        if (tGeral.compareTo(BigDecimal.ZERO) > 0) {
            // Six running value totals and six running percentage totals across all types. Each
            // one accumulates, in order, the per-type value in the same position.
            BigDecimal totalNotVencida = BigDecimal.ZERO;
            BigDecimal tVencidoAte30 = BigDecimal.ZERO;
            BigDecimal tVencidoDe30a60 = BigDecimal.ZERO;
            BigDecimal tVencidoDe61a90 = BigDecimal.ZERO;
            BigDecimal tVencidoDe91a120 = BigDecimal.ZERO;
            BigDecimal tVencidoDe121ina = BigDecimal.ZERO;
            BigDecimal tPorcentualVencidoAte30 = BigDecimal.ZERO;
            BigDecimal tPorcentualVencidoDe30a60 = BigDecimal.ZERO;
            BigDecimal tPorcentualVencidoDe61a90 = BigDecimal.ZERO;
            BigDecimal tPorcentualVencidoDe91a120 = BigDecimal.ZERO;
            BigDecimal tPorcentualVencidoDe121ina = BigDecimal.ZERO;
            BigDecimal tPorcentualVencidoToda = BigDecimal.ZERO;
            for (TipoDocumentoFinanceiro tipoDocumentoFinanceiro : tipodoc) {
                BigDecimal valorVencidoAte30 = BigDecimal.ZERO;
                BigDecimal valorVencidoDe31a60 = BigDecimal.ZERO;
                BigDecimal valorVencidoDe61a90 = BigDecimal.ZERO;
                BigDecimal valorVencidoDe91a120 = BigDecimal.ZERO;
                BigDecimal valorVencidoDe121ina = BigDecimal.ZERO;
                BigDecimal valorVencidoTodos = BigDecimal.ZERO;
                // This is null when the type had no bucketed rows, and then all six values stay
                // zero.
                Map<Object, BigDecimal> valoresTipoDocumento = valores.get(tipoDocumentoFinanceiro.getId());
                if (!Util.mapNullOrEmpty(valoresTipoDocumento)) {
                    // Each range is read with a zero default, so a type missing a range adds
                    // nothing for it.
                    valorVencidoAte30 =
                            valoresTipoDocumento.getOrDefault(ExtratoCfePagamento.IiIIiiiiiiIiiI(""),
                                    BigDecimal.ZERO);
                    valorVencidoDe31a60 =
                            valoresTipoDocumento.getOrDefault(CondicaoPagamentoController.IiIIiiiiiiIiiI(""),
                                    BigDecimal.ZERO);
                    valorVencidoDe61a90 =
                            valoresTipoDocumento.getOrDefault(ExtratoCfePagamento.IiIIiiiiiiIiiI(""),
                                    BigDecimal.ZERO);
                    valorVencidoDe91a120 =
                            valoresTipoDocumento.getOrDefault(CondicaoPagamentoController.IiIIiiiiiiIiiI(""),
                                    BigDecimal.ZERO);
                    valorVencidoDe121ina =
                            valoresTipoDocumento.getOrDefault(ExtratoCfePagamento.IiIIiiiiiiIiiI(""),
                                    BigDecimal.ZERO);
                    valorVencidoTodos =
                            valoresTipoDocumento.getOrDefault(CondicaoPagamentoController.IiIIiiiiiiIiiI(""),
                                    BigDecimal.ZERO);
                }
                // Sum of this type's six ranges, used only to decide whether its row is printed.
                BigDecimal tVencidoToda = valorVencidoAte30.add(valorVencidoDe31a60).add(valorVencidoDe61a90).add(valorVencidoDe91a120).add(valorVencidoDe121ina)
                        .add(valorVencidoTodos);
                // Share of the grand total: the value is divided to 6 decimals with HALF_EVEN,
                // scaled by Util.CEM, then rounded to 2 decimals. For example, 250 against a
                // tGeral of 1000 gives 0.250000 before scaling.
                BigDecimal porcentualAte30 = valorVencidoAte30.divide(tGeral, 6, RoundingMode.HALF_EVEN)
                        .multiply(Util.CEM).setScale(2, RoundingMode.HALF_EVEN);
                BigDecimal porcentualDe31a60 = valorVencidoDe31a60.divide(tGeral, 6, RoundingMode.HALF_EVEN)
                        .multiply(Util.CEM).setScale(2, RoundingMode.HALF_EVEN);
                BigDecimal porcentualDe61a90 = valorVencidoDe61a90.divide(tGeral, 6, RoundingMode.HALF_EVEN)
                        .multiply(Util.CEM).setScale(2, RoundingMode.HALF_EVEN);
                BigDecimal porcentualDe91a120 = valorVencidoDe91a120.divide(tGeral, 6, RoundingMode.HALF_EVEN)
                        .multiply(Util.CEM).setScale(2, RoundingMode.HALF_EVEN);
                BigDecimal porcentualDe121ina = valorVencidoDe121ina.divide(tGeral, 6, RoundingMode.HALF_EVEN)
                        .multiply(Util.CEM).setScale(2, RoundingMode.HALF_EVEN);
                BigDecimal porcentualTodos = valorVencidoTodos.divide(tGeral, 6, RoundingMode.HALF_EVEN)
                        .multiply(Util.CEM).setScale(2, RoundingMode.HALF_EVEN);
                // Totals are updated even for types whose row ends up hidden; all-zero ranges add
                // nothing.
                totalNotVencida = totalNotVencida.add(valorVencidoAte30);
                tVencidoAte30 = tVencidoAte30.add(valorVencidoDe31a60);
                tVencidoDe30a60 = tVencidoDe30a60.add(valorVencidoDe61a90);
                tVencidoDe61a90 = tVencidoDe61a90.add(valorVencidoDe91a120);
                tVencidoDe91a120 = tVencidoDe91a120.add(valorVencidoDe121ina);
                tVencidoDe121ina = tVencidoDe121ina.add(valorVencidoTodos);
                // Footer percentages are sums of the per-type percentages already rounded to 2
                // decimals, not a ratio recomputed from the value totals.
                tPorcentualVencidoAte30 = tPorcentualVencidoAte30.add(porcentualAte30);
                tPorcentualVencidoDe30a60 = tPorcentualVencidoDe30a60.add(porcentualDe31a60);
                tPorcentualVencidoDe61a90 = tPorcentualVencidoDe61a90.add(porcentualDe61a90);
                tPorcentualVencidoDe91a120 = tPorcentualVencidoDe91a120.add(porcentualDe91a120);
                tPorcentualVencidoDe121ina = tPorcentualVencidoDe121ina.add(porcentualDe121ina);
                tPorcentualVencidoToda = tPorcentualVencidoToda.add(porcentualTodos);

                // Types with no balance in any range are left out of the body.
                if (tVencidoToda.compareTo(BigDecimal.ZERO) > 0) {
                    viewer.inicioLinha();
                    viewer.escreveColuna(tipoDocumentoFinanceiro.getDescricao()); // tipo documento
                    viewer.escreveColuna(valorVencidoAte30); // valor até 30 dias
                    viewer.escreveColuna(porcentualAte30); // % até 30 dias
                    viewer.escreveColuna(valorVencidoDe31a60); // valor de 31 a 60 dias
                    viewer.escreveColuna(porcentualDe31a60); // % de 31 a 60 dias
                    viewer.escreveColuna(valorVencidoDe61a90); // valor de 61 a 90 dias
                    viewer.escreveColuna(porcentualDe61a90); // % de 61 a 90 dias
                    viewer.escreveColuna(valorVencidoDe91a120); // valor de 91 a 120 dias
                    viewer.escreveColuna(porcentualDe91a120); // % de 91 a 120 dias
                    viewer.escreveColuna(valorVencidoDe121ina); // valor de 121 a 150 dias
                    viewer.escreveColuna(porcentualDe121ina); // % de 121 a 150 dias
                    viewer.escreveColuna(valorVencidoTodos); // valor acima de 150 dias
                    viewer.escreveColuna(porcentualTodos); // % acima de 150 dias
                    viewer.fimLinha();
                }
            }
            // Range footer: the label in column 1, then the accumulated totals in columns 2
            // through 13 in the order written.
            viewer.inicioRodape();
            viewer.escreveRodape(1, ExtratoCfePagamento.IiIIiiiiiiIiiI(""));
            viewer.escreveRodape(2, totalNotVencida);
            viewer.escreveRodape(3, tPorcentualVencidoAte30);
            viewer.escreveRodape(4, tVencidoAte30);
            viewer.escreveRodape(5, tPorcentualVencidoDe30a60);
            viewer.escreveRodape(6, tVencidoDe30a60);
            viewer.escreveRodape(7, tPorcentualVencidoDe61a90);
            viewer.escreveRodape(8, tVencidoDe61a90);
            viewer.escreveRodape(9, tPorcentualVencidoDe91a120);
            viewer.escreveRodape(10, tVencidoDe91a120);
            viewer.escreveRodape(11, tPorcentualVencidoDe121ina);
            viewer.escreveRodape(12, tVencidoDe121ina);
            viewer.escreveRodape(13, tPorcentualVencidoToda);
            viewer.fimRodape();
        }
        // The grand-total footer is written on every run, even when nothing matched, and places
        // tGeral in column 12.
        viewer.inicioRodape();
        viewer.escreveRodape(1, CondicaoPagamentoController.IiIIiiiiiiIiiI(""));
        viewer.escreveRodape(12, tGeral);
        viewer.fimRodape();
        viewer.fimRelatorio();
        return viewer.getRemessa();
    }

    /**
     * Returns one of six range labels from the day difference between the due date and
     * DataHoraFactory's current date. The ranges are 1–30, 31–60, 61–90, 91–120, 121–150 and 151
     * or more. For example, 45 gives the second label, 150 the fifth and 151 the sixth.
     */
    private String getIntervalo(LocalDate vencimento) {
        // Stays null unless diff reaches 151, which leaves zero and negative differences returning
        // null.
        String intervalo = null;
        int diff = Util.getDiferencaEmDias(vencimento, DataHoraFactory.getData());
        // The lower bound excludes zero, so a difference of zero falls through every branch to
        // null.
        if (diff <= 30 && diff > 0) {
            return ExtratoCfePagamento.IiIIiiiiiiIiiI("");
        }
        if (diff >= 31 && diff <= 60) {
            return CondicaoPagamentoController.IiIIiiiiiiIiiI("");
        }
        if (diff >= 61 && diff <= 90) {
            return ExtratoCfePagamento.IiIIiiiiiiIiiI("");
        }
        if (diff >= 91 && diff <= 120) {
            return CondicaoPagamentoController.IiIIiiiiiiIiiI("");
        }
        if (diff >= 121 && diff <= 150) {
            return ExtratoCfePagamento.IiIIiiiiiiIiiI("");
        }
        if (diff >= 151) {
            intervalo = CondicaoPagamentoController.IiIIiiiiiiIiiI("");
        }
        return intervalo;
    }
}
