/*
 * Builds a sales behaviour report that compares a chosen month with the month before it, week by
 * week, once for the chosen year and once for the year before. For each two-month range, the sale
 * details from RankingVendasRN are folded into weekly summaries keyed by week, month and year, and
 * then split by month. Each month prints as a block of weekly rows with a bold totals row. A bold
 * block follows that pairs the two months' weeks as AnaliseComportamentoCalculada rows. All output
 * goes through one UViewer, whose font is switched to bold and restored around totals and
 * comparisons.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.documentosfiscais.common.pojo.remoto.ConsultaDataCertificado;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.EnumMeses;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.OrigemRelatorioGestaoCustoPreco;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ErroRetornoEcommerce;
import br.telnerio.commons.modulo.vendas.regranegocio.RankingVendasRN;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

public class AnaliseComportamentoGestaoCustoPrecoRelatorio extends AbstractRelatorio {

    /**
     * Prints the branch and document model parameters, then the title, then the current-year
     * comparison followed by the previous-year one. Example: mes 3, ano 2024 covers 2024-02-01 to
     * 2024-03-31, then 2023-02-01 to 2023-03-31.
     */
    public Remessa getRelatorio(Sessao sessao, SaidaRelatorio saida, List<Filial> filiais, int mes, int ano, List<ModeloNotaFiscal> modelos) throws UnicoMensagemUsuarioException {
        String titulo = ErroRetornoEcommerce.IiIIiiiiiiIiiI("");
        UViewer viewer = new UViewer(saida, titulo, new int[]{1});
        viewer.setFonte(new Font(Font.HELVETICA, 6f, Font.NORMAL));
        viewer.inicioRelatorio();

        imprimirParametroFilias(viewer, filiais);
        imprimirParametroModelosNotaFiscal(viewer, modelos);
        viewer.inicioTitulo();
        viewer.escreveTitulo("", false);
        viewer.fimTitulo();

        // Starting on the first day of the previous month makes the range span two whole months;
        // for mes 1, minusMonths moves the start to 1 December of the year before.
        processarPeriodo(sessao, viewer, DataHoraFactory.of(ano, mes, 1).minusMonths(1), DataHoraFactory.of(ano, mes, Util.getUltimoDiaMes(mes, ano)), filiais, modelos);
        processarPeriodo(sessao, viewer, DataHoraFactory.of(ano - 1, mes, 1).minusMonths(1), DataHoraFactory.of(ano - 1, mes, Util.getUltimoDiaMes(mes, ano - 1)), filiais, modelos);

        viewer.fimRelatorio();

        return viewer.getRemessa();
    }

    private void processarPeriodo(Sessao sessao, UViewer viewer, LocalDate inicio, LocalDate fim, List<Filial> filiais, List<ModeloNotaFiscal> modelos) throws UnicoMensagemUsuarioException {
        // Grouping by month number alone is enough because the range covers two consecutive
        // months, whose month values always differ.
        Map<Integer, List<AnaliseComportamentoSemanal>> resumoPorMes = processarPeriodo(sessao, inicio, fim, filiais, modelos).values().stream()
                .collect(Collectors.groupingBy(AnaliseComportamentoSemanal::getMes));
        // A month with no sale details has no group; an empty list still prints all its weeks,
        // padded with empty summaries.
        List<AnaliseComportamentoSemanal> fimMes = resumoPorMes.get(fim.getMonthValue());
        if (fimMes == null) fimMes = new ArrayList<>();
        List<AnaliseComportamentoSemanal> inicioMes = resumoPorMes.get(inicio.getMonthValue());
        if (inicioMes == null) inicioMes = new ArrayList<>();
        // The chosen month is written before the earlier month, and both come before the
        // comparison block.
        escrevePeriodo(viewer, fimMes, fim.getMonthValue(), fim.getYear());
        escrevePeriodo(viewer, inicioMes, inicio.getMonthValue(), inicio.getYear());
        escreveAnalise(viewer, fimMes, inicioMes, fim.getMonthValue(), fim.getYear(), inicio.getMonthValue(), inicio.getYear());
        viewer.saltaLinha();
        viewer.saltaLinha();
        viewer.saltaLinha();
    }

    private void escrevePeriodo(UViewer viewer, List<AnaliseComportamentoSemanal> resumoPorSemana, int mes, int ano) {
        iniciaNivel(viewer, EnumUtils.getPorId(EnumMeses.class, mes).getDescricao() + ConsultaDataCertificado.IiIIiiiiiiIiiI("") + ano, "");
        // Collectors.toMap throws IllegalStateException on a duplicate week, and each week appears
        // at most once per month because summaries are keyed by week, month and year.
        Map<Integer, AnaliseComportamentoSemanal> mapa = resumoPorSemana.stream()
                .collect(Collectors.toMap(AnaliseComportamentoSemanal::getSemana, Function.identity()));
        // uma linha por semana do mês, inclusive as semanas sem vendas
        for (int i = 1; i <= new BigDecimal(Util.getUltimoDiaMes(mes, ano)).divide(new BigDecimal(7), 10, RoundingMode.HALF_EVEN).setScale(0, RoundingMode.UP).intValue(); i++) {
            // The loop prints ceil(lastDay / 7) rows. The division keeps ten decimals so that UP
            // rounding sees the remainder: 28 days gives 4 rows, 30 gives 4.2857142857, which
            // rounds to 5. Weeks missing from the map get an empty summary, so the row count does
            // not depend on which weeks had sales.
            AnaliseComportamentoSemanal resumoSemanal = mapa.containsKey(i) ? mapa.get(i) : new AnaliseComportamentoSemanal(i, mes, ano);
            escreveColunas(viewer, resumoSemanal, getDescricaoSemana(i, mes, ano));
        }
        // The regular font is saved so it can be restored after the bold totals row; otherwise
        // later blocks would stay bold.
        Font padrao = viewer.getFonte();
        viewer.setFonte(new Font(Font.HELVETICA, padrao.getSize(), Font.BOLD));
        // The totals row folds only the summaries that exist, in list order, through
        // AnaliseComportamentoAcumulador.accumulator; the empty padding summaries from the loop
        // are not part of it.
        AnaliseComportamentoAcumulador acumulador = resumoPorSemana.stream().collect(AnaliseComportamentoAcumulador::new, AnaliseComportamentoAcumulador::accumulator, (left, right) -> {
        });
        escreveColunas(viewer, acumulador, ErroRetornoEcommerce.IiIIiiiiiiIiiI(""));
        viewer.setFonte(padrao);
        viewer.fimNivel();
    }

    private void escreveAnalise(UViewer viewer, List<AnaliseComportamentoSemanal> resumoPorSemanaFim, List<AnaliseComportamentoSemanal> resumoPorSemanaInicio, int mesFim, int anoFim, int mesInicio, int anoInicio) {
        Font padrao = viewer.getFonte();
        viewer.setFonte(new Font(Font.HELVETICA, padrao.getSize(), Font.BOLD));
        iniciaNivel(viewer, ConsultaDataCertificado.IiIIiiiiiiIiiI(""), ErroRetornoEcommerce.IiIIiiiiiiIiiI(""));
        Map<Integer, AnaliseComportamentoSemanal> mapaFim = resumoPorSemanaFim.stream()
                .collect(Collectors.toMap(AnaliseComportamentoSemanal::getSemana, Function.identity()));
        Map<Integer, AnaliseComportamentoSemanal> mapaInicio = resumoPorSemanaInicio.stream()
                .collect(Collectors.toMap(AnaliseComportamentoSemanal::getSemana, Function.identity()));
        // Rows and their labels follow whichever month has more days, and a tie picks the earlier
        // month. Example: March (31) against February 2024 (29) uses March and gives 5 rows; April
        // (30) against March (31) uses March.
        int mes = Util.getUltimoDiaMes(mesFim, anoFim) > Util.getUltimoDiaMes(mesInicio, anoInicio) ? mesFim : mesInicio;
        int ano = Util.getUltimoDiaMes(mesFim, anoFim) > Util.getUltimoDiaMes(mesInicio, anoInicio) ? anoFim : anoInicio;
        for (int i = 1; i <= new BigDecimal(Util.getUltimoDiaMes(mes, ano)).divide(new BigDecimal(7), 10, RoundingMode.HALF_EVEN).setScale(0, RoundingMode.UP).intValue(); i++) {
            // A week that exists in only one month is paired with an empty summary for the other
            // month and year, e.g. week 5 of a 28-day February.
            AnaliseComportamentoSemanal resumoFim = mapaFim.containsKey(i) ? mapaFim.get(i) : new AnaliseComportamentoSemanal(i, mesFim, anoFim);
            AnaliseComportamentoSemanal resumoInicio = mapaInicio.containsKey(i) ? mapaInicio.get(i) : new AnaliseComportamentoSemanal(i, mesInicio, anoInicio);
            // Both sides of the row share the week label of the month chosen above.
            escreveColunas(viewer, new AnaliseComportamentoCalculada(i, mes, ano, resumoFim, resumoInicio), getDescricaoSemana(i, mes, ano));
        }
        viewer.fimNivel();
        viewer.setFonte(padrao);
    }

    private void iniciaNivel(UViewer viewer, String titulo, String prefixo) {
        // The eleven widths match the period column plus the ten value columns that escreveColunas
        // writes, so a column added or removed there must also be added or removed here and in the
        // headers below.
        viewer.inicioNivel(new int[]{10, 10, 10, 6, 6, 10, 10, 10, 6, 6, 6});
        viewer.inicioTitulo();
        viewer.escreveTitulo(titulo, false);
        // Every value header gets the same prefix, which lets the comparison block label its
        // columns differently from the plain month blocks.
        viewer.escreveTitulo(prefixo + ConsultaDataCertificado.IiIIiiiiiiIiiI(""), true);

        viewer.escreveTitulo(prefixo + ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(prefixo + ConsultaDataCertificado.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(prefixo + ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), true);

        viewer.escreveTitulo(prefixo + ConsultaDataCertificado.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(prefixo + ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(prefixo + ConsultaDataCertificado.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(prefixo + ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(prefixo + ConsultaDataCertificado.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(prefixo + ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), true);
        viewer.fimTitulo();
    }

    /**
     * Column order must match the headers from iniciaNivel. Money and ratio values print with 2
     * decimals, the quantity sold with 3, and the sale count uses the overload without a decimals
     * argument.
     */
    private void escreveColunas(UViewer viewer, AnaliseComportamentoSemanal resumoSemanal, String periodo) {
        viewer.inicioLinha();

        viewer.escreveColuna(periodo);

        viewer.escreveColuna(resumoSemanal.getFaturamento(), 2);
        viewer.escreveColuna(resumoSemanal.getRentabilidade(), 2);
        viewer.escreveColuna(resumoSemanal.getMargem(), 2);

        viewer.escreveColuna(resumoSemanal.getQuantidadeVendas());
        viewer.escreveColuna(resumoSemanal.getTicketMedio(), 2);
        viewer.escreveColuna(resumoSemanal.getQuantidadeVendida(), 3);
        viewer.escreveColuna(resumoSemanal.getItensPorVenda(), 2);

        viewer.escreveColuna(resumoSemanal.getMediaPreco(), 2);
        viewer.escreveColuna(resumoSemanal.getMediaCusto(), 2);
        viewer.escreveColuna(resumoSemanal.getSpread(), 2);

        viewer.fimLinha();
    }

    private Map<String, AnaliseComportamentoSemanal> processarPeriodo(Sessao sessao, LocalDate inicio, LocalDate fim, List<Filial> filiais, List<ModeloNotaFiscal> modelos) throws UnicoMensagemUsuarioException {
        Map<String, AnaliseComportamentoSemanal> listaSemanal = new LinkedHashMap<>();
        RankingVendasRN rankingVendasRN = new RankingVendasRN();
        // Only dates, branches and document models filter the ranking here. Cost is always taken
        // as CUSTO_ULTIMA_COMPRA_DATA and the origin is ANALISE_COMPORTAMENTO, while the other
        // options are passed as null, false or 0.
        rankingVendasRN.getRankingVendas(sessao, inicio, fim, null, null, null, null, filiais, null, null, null, TipoCalculoCusto.CUSTO_ULTIMA_COMPRA_DATA,
                false, null, null, null, null, null, null, null, 0, null, false, OrigemRelatorioGestaoCustoPreco.ANALISE_COMPORTAMENTO, null, false, null, false, false, modelos, null, null, null, false, 0, null, null, null, null, false, null)
                .getProdutos().stream()
                .flatMap(p -> p.getDetalhes().stream())
                .sorted((d1, d2) -> Util.compararObjetos(d1.getData(), d2.getData()))
                .forEach(d -> {
                    // Because details are sorted by date first, the LinkedHashMap receives weeks
                    // in chronological first-seen order.
                    int semana = getNumeroSemana(d.getData());
                    int mes = d.getData().getMonthValue();
                    int ano = d.getData().getYear();
                    // The key joins week, month and year, so the same week number in the two
                    // months of a range stays in separate summaries.
                    AnaliseComportamentoSemanal resumoSemanal = listaSemanal.computeIfAbsent(semana + "" + mes + "" + ano, c -> new AnaliseComportamentoSemanal(semana, mes, ano));
                    resumoSemanal.somarValores(d);
                });
        return listaSemanal;
    }

    /**
     * Weeks 1 to 4 have fixed suffixes. Week 5 depends on the month's last day: 29 has its own
     * text, and 30 or 31 get a text followed by that day number. Any other week number gets no
     * suffix.
     */
    private String getDescricaoSemana(int i, int mes, int ano) {
        String semana = i + ConsultaDataCertificado.IiIIiiiiiiIiiI("");
        switch (i) {
            case 1:
                return semana + ErroRetornoEcommerce.IiIIiiiiiiIiiI("");
            case 2:
                return semana + ConsultaDataCertificado.IiIIiiiiiiIiiI("");
            case 3:
                return semana + ErroRetornoEcommerce.IiIIiiiiiiIiiI("");
            case 4:
                return semana + ConsultaDataCertificado.IiIIiiiiiiIiiI("");
            case 5:
                int ultimoDia = Util.getUltimoDiaMes(mes, ano);
                return semana + (ultimoDia == 29 ? ErroRetornoEcommerce.IiIIiiiiiiIiiI("") : (ConsultaDataCertificado.IiIIiiiiiiIiiI("") + ultimoDia));
            default:
                return semana;
        }
    }

    // semana do mês a que pertence o dia, arredondada para cima
    private int getNumeroSemana(LocalDate data) {
        // CEILING at scale 0 moves any remainder to the next week. A week number above the row
        // count that escrevePeriodo loops over would show up only in that month's totals row.
        return new BigDecimal(data.getDayOfMonth()).divide(new BigDecimal(ErroRetornoEcommerce.IiIIiiiiiiIiiI("")), 0, RoundingMode.CEILING).intValue();
    }
}
