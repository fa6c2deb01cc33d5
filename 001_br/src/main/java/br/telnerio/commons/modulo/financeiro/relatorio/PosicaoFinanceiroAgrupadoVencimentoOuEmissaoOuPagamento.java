/*
 * Builds a financial position report from a list of RDocumento records and returns it as a Remessa
 * produced by UViewer. Each record is filed under a month key and then under a date, where
 * tipoAgrupamento picks the date: emissao for 1, vencimento for 0, pagamento otherwise. In
 * analytic mode every record gets its own row, with a subtotal for each date that has more than
 * one row, then month and grand-total footers. In synthetic mode each date becomes one summed row,
 * followed by month and grand-total footers. The injected PosicaoFinanceiroRelatorio supplies the
 * font, the parameter block, the sort helpers and the footer writers. The documentos list is
 * emptied once grouped.
 */
package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.expedicao.Rota;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.Collector;
import br.telnerio.commons.modulo.financeiro.relatorio.PosicaoFinanceiroRelatorio.RDocumento;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorProdutoREST;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Implements PosicaoFinanceiroInterface by choosing between two report layouts that share the same
 * month/date grouping, so any change to the grouping has to be made in both private methods.
 */
public class PosicaoFinanceiroAgrupadoVencimentoOuEmissaoOuPagamento implements PosicaoFinanceiroInterface {

    /**
     * Supplies the report font, the parameter header, the per-date sort helpers and both footer
     * writers, so the output depends on its state as well as on this class.
     */
    private final PosicaoFinanceiroRelatorio posicaoFinanceiro;
    /**
     * Not final: in analytic mode with grouping 2 it is replaced by a flattened list, and both
     * report methods clear it after grouping, so it holds nothing once a report has been built.
     */
    private List<RDocumento> documentos;
    /**
     * Chooses the grouping date: 1 groups by emissao, 0 by vencimento, and any other value by
     * pagamento; only 2 also triggers splitting into lancamentos in the analytic layout.
     */
    private final int tipoAgrupamento;
    /**
     * When true the report lists each record; when false it prints one summed line per date.
     */
    private final boolean analitico;

    /**
     * Stores the given references as they are; the list passed in is the same object the report
     * methods later clear.
     */
    public PosicaoFinanceiroAgrupadoVencimentoOuEmissaoOuPagamento(PosicaoFinanceiroRelatorio posicaoFinanceiro, List<RDocumento> documentos,
            int tipoAgrupamento, boolean analitico) {
        this.posicaoFinanceiro = posicaoFinanceiro;
        this.documentos = documentos;
        this.tipoAgrupamento = tipoAgrupamento;
        this.analitico = analitico;
    }

    /**
     * Passes every filter argument unchanged to the analytic or synthetic builder, depending on
     * the flag fixed at construction.
     */
    @Override
    public Remessa getRelatorio(String titulo, SaidaRelatorio saidaRelatorio, String tituloRelatorio, List<Filial> filiais,
            LocalDate dataInicial, LocalDate dataFinal, LocalDate dataEmissaoInicial, LocalDate dateemissaoFinal, LocalDate dataVencimentoInicial,
            LocalDate dataVencimentoFinal, LocalDate dataPagamento, LocalDateTime hora_inicial, LocalDateTime hora_final, String situacaoString,
            Entidade entidadeInicial, Entidade entidadeFinal, Long codigoTipoDocumento, Rota rota, boolean imprimirObs, List<Long> representantesSelecionados, Long codMunicipios,
            Entidade entidadeLogada) throws br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException {
        return analitico ? this.getRelatorioAnalitico(titulo, saidaRelatorio, tituloRelatorio, filiais, dataInicial, dataFinal, dataEmissaoInicial, dateemissaoFinal,
                dataVencimentoInicial, dataVencimentoFinal, dataPagamento, hora_inicial, hora_final, situacaoString, entidadeInicial, entidadeFinal, codigoTipoDocumento, rota, imprimirObs, representantesSelecionados, codMunicipios, entidadeLogada)
                : this.getRelatorioSintetico(titulo, saidaRelatorio, tituloRelatorio, filiais, dataInicial, dataFinal, dataEmissaoInicial, dateemissaoFinal,
                        dataVencimentoInicial, dataVencimentoFinal, dataPagamento, hora_inicial, hora_final, situacaoString, entidadeInicial, entidadeFinal, codigoTipoDocumento, rota, imprimirObs,
                        representantesSelecionados, codMunicipios, entidadeLogada);
    }

    /**
     * Builds the detailed layout in order: group records, set column widths, write parameters and
     * header, then emit date blocks, month footers and a grand total before closing the viewer.
     */
    private Remessa getRelatorioAnalitico(String titulo, SaidaRelatorio saidaRelatorio, String tituloRelatorio, List<Filial> filiais,
            LocalDate dataInicial, LocalDate dataFinal, LocalDate dataEmissaoInicial, LocalDate dateemissaoFinal, LocalDate dataVencimentoInicial,
            LocalDate dataVencimentoFinal, LocalDate dataPagamento, LocalDateTime hora_inicial, LocalDateTime hora_final, String situacaoString,
            Entidade entidadeInicial, Entidade entidadeFinal, Long codigoTipoDocumento, Rota rota, boolean imprimirObs, List<Long> representantesSelecionados, Long codMunicipios,
            Entidade entidadeLogada) throws br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException {

        // Reused across both loops, first to fill the month map and later to read each month back.
        PeriodoMesPosicaoFinanceiro periodo;
        // Agrupa todos os documentos em periodos por mes, com a data de emissao, vencimento ou pagamento.
        Map<String, PeriodoMesPosicaoFinanceiro> agrupadoPorMes = new TreeMap<>();

        // No agrupamento 2 cada lancamento do documento e listado separadamente.
        if (this.tipoAgrupamento == 2) {
            // Replaces each record that has lancamentos with those lancamentos, and keeps a record
            // with none as a single entry; for example, one document with three lancamentos yields
            // three entries, and one with none yields itself.
            final List<RDocumento> documentosComLancamentos = new ArrayList<>();
            documentos.forEach(documento
                    -> documentosComLancamentos.addAll(!documento.getLancamentos().isEmpty() ? documento.getLancamentos() : Collections.singletonList(documento)));
            // Overwrites the field, so the later grouping and clearing work on the flattened list
            // rather than the caller's list.
            documentos = documentosComLancamentos;
        }

        for (RDocumento documento : documentos) {
            // Picks the date that decides both the month key and the date bucket for this record.
            LocalDate data = (tipoAgrupamento == 1 ? documento.emissao
                    : (tipoAgrupamento == 0 ? documento.vencimento : documento.pagamento));

            // A missing date is replaced by a fixed sentinel date, so every record lands in a
            // group; all records without this date share one month key and one date bucket.
            if (data == null) {
                data = DataHoraFactory.
                        of(1, 1, 1);
            }
            // The month key is the sentinel-or-real date formatted as a string; because the map is
            // a TreeMap, months are later printed in ascending string order of these keys.
            String chaveMes = Util.formataDataHora(data, Collector.IiIIiiiiiiIiiI(""));
            // Busca o documentos do periodo/mes em questao.
            if ((periodo = agrupadoPorMes.get(chaveMes)) == null) {
                // Creates the month group on first sight of its key, so each key maps to exactly
                // one group.
                agrupadoPorMes.put(chaveMes, periodo = new PeriodoMesPosicaoFinanceiro());
            }
            // Armazena o documento com a respectiva data (data de emissao/vencimento ou pagamento).
            DocumentosDataPosicaoFinanceiro valores;
            // Inside a month, records with the same date share one bucket, which later becomes one
            // heading and one subtotal.
            if ((valores = periodo.documentosPorData.get(data)) == null) {
                periodo.documentosPorData.put(data, valores = new DocumentosDataPosicaoFinanceiro());
            }
            valores.add(documento);
        }

        // All records now live only in the map, so this clearing must come after the grouping
        // loop.
        documentos.clear();

        int[] larguraColunas;

        if (tipoAgrupamento == 2) {
            // Fourteen widths for grouping 2 against fifteen otherwise, because the pagamento
            // column is left out there; the widths must stay in step with the titles and the
            // escreveColuna calls of each row.
            larguraColunas = new int[]{20, 5, 10, 10, 30, 10, 9, 10, 9, 9, 9, 5, 7, 7};

        } else {
            larguraColunas = new int[]{20, 5, 10, 10, 30, 10, 9, 9, 10, 9, 9, 9, 5, 7, 7};
        }

        // The viewer collects every line in call order and produces the final Remessa.
        UViewer viewer = new UViewer(saidaRelatorio, tituloRelatorio, larguraColunas);
        viewer.setFonte(posicaoFinanceiro.getFonteRelatorio());

        // Inicio do Relatorio.
        viewer.inicioRelatorio();
        // Writes the filter values at the top of the report, before the column header opens.
        posicaoFinanceiro.escreveParametrosRelatorio(viewer, filiais, dataInicial, dataFinal, dataEmissaoInicial, dateemissaoFinal, dataVencimentoInicial,
                dataVencimentoFinal, dataPagamento, hora_inicial, hora_final, situacaoString, entidadeInicial, entidadeFinal, codigoTipoDocumento, titulo, rota,
                representantesSelecionados, codMunicipios, entidadeLogada);

        // Inicio Cabecalho.
        viewer.inicioTitulo();
        // One title per column, in the same order as the row's escreveColuna calls; adding or
        // removing a title without changing the widths and row calls shifts every later column.
        viewer.escreveTitulo(ConversorProdutoREST.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo("", false);
        viewer.escreveTitulo(Collector.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(ConversorProdutoREST.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(Collector.IiIIiiiiiiIiiI(""), false);
        // The sixth column title depends on whether the rows show emissao (grouping 0) or
        // vencimento (other groupings).
        if (tipoAgrupamento == 1) {
            viewer.escreveTitulo(ConversorProdutoREST.IiIIiiiiiiIiiI(""), false);
        } else {
            viewer.escreveTitulo(Collector.IiIIiiiiiiIiiI(""), false);
        }
        // Matches the pagamento column that rows write only when the grouping is not 2.
        if (tipoAgrupamento != 2) {
            viewer.escreveTitulo(ConversorProdutoREST.IiIIiiiiiiIiiI(""), false);
        }
        viewer.escreveTitulo(Collector.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(ConversorProdutoREST.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo("", true);
        viewer.escreveTitulo(Collector.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(ConversorProdutoREST.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(Collector.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(ConversorProdutoREST.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(Collector.IiIIiiiiiiIiiI(""), false);
        viewer.fimTitulo();

        // The period values are reset for each month; the totals run across the whole report and
        // feed the final footer.
        BigDecimal valorPeriodo, encargosPeriodo, descontosPeriodo, saldoPeriodo, pagoPeriodo, substituidoPeriodo, baixaPeriodo;
        BigDecimal devolucaoPeriodo, jurosPeriodo, multaPeriodo;
        BigDecimal valorTotal = BigDecimal.ZERO;
        BigDecimal encargosTotal = BigDecimal.ZERO;
        BigDecimal descontosTotal = BigDecimal.ZERO;
        BigDecimal saldoTotal = BigDecimal.ZERO;
        BigDecimal pagoTotal = BigDecimal.ZERO;
        BigDecimal baixaTotal = BigDecimal.ZERO;
        BigDecimal substituidoTotal = BigDecimal.ZERO;
        BigDecimal devolucaoTotal = BigDecimal.ZERO;
        BigDecimal jurosTotal = BigDecimal.ZERO;
        BigDecimal multaTotal = BigDecimal.ZERO;
        // Passed to the footer writer as its first layout number; it is one less for grouping 2,
        // which has one column fewer.
        int numeroCasasDecimais = tipoAgrupamento == 2 ? 7 : 8;
        // Records each idDocumento already counted toward valor and saldo; it lives for the whole
        // report, so it spans every date and month.
        final Set<Long> documentoJaTotalizado = new HashSet<>();

        for (Map.Entry<String, PeriodoMesPosicaoFinanceiro> agrupadoEntry : agrupadoPorMes.entrySet()) {

            periodo = agrupadoEntry.getValue();

            valorPeriodo = BigDecimal.ZERO;
            encargosPeriodo = BigDecimal.ZERO;
            descontosPeriodo = BigDecimal.ZERO;
            saldoPeriodo = BigDecimal.ZERO;
            pagoPeriodo = BigDecimal.ZERO;
            substituidoPeriodo = BigDecimal.ZERO;
            baixaPeriodo = BigDecimal.ZERO;
            devolucaoPeriodo = BigDecimal.ZERO;
            jurosPeriodo = BigDecimal.ZERO;
            multaPeriodo = BigDecimal.ZERO;

            for (final LocalDate data : periodo.documentosPorData.keySet()) {

                // Accumulators for one date, by index: 0 valor, 1 encargos, 2 descontos, 3 saldo,
                // 4 pago, 5 baixa, 6 substituido, 7 devolucao, 8 juros, 9 multa.
                final BigDecimal[] valoresMenorData = {
                    BigDecimal.ZERO,
                    BigDecimal.ZERO,
                    BigDecimal.ZERO,
                    BigDecimal.ZERO,
                    BigDecimal.ZERO,
                    BigDecimal.ZERO,
                    BigDecimal.ZERO,
                    BigDecimal.ZERO,
                    BigDecimal.ZERO,
                    BigDecimal.ZERO
                };
                final DocumentosDataPosicaoFinanceiro valores = periodo.documentosPorData.get(data);

                // Each date starts with a blank line and a heading line, written before its
                // records.
                viewer.saltaLinha();
                viewer.inicioLinha();

                if (tipoAgrupamento == 1) {
                    viewer.escreveTexto(ConversorProdutoREST.IiIIiiiiiiIiiI("") + Util.formataDataHora(data, ""));
                    // Records grouped by emissao are sorted by vencimento, and those grouped by
                    // vencimento by emissao; the sorts reorder the bucket's list in place before
                    // the rows are written.
                    posicaoFinanceiro.ordenaDocumentosPorVencimento(valores.getLista());
                } else if (tipoAgrupamento == 0) {
                    viewer.escreveTexto(Collector.IiIIiiiiiiIiiI("") + Util.formataDataHora(data, ""));
                    posicaoFinanceiro.ordenaDocumentosPorEmissao(valores.getLista());
                } else {
                    // In the pagamento grouping, the sentinel bucket gets its own label and is
                    // left unsorted, while real dates get a dated heading and a pagamento sort.
                    if (data.equals(DataHoraFactory.of(1, 1, 1))) {
                        viewer.escreveTexto(ConversorProdutoREST.IiIIiiiiiiIiiI(""));
                    } else {
                        viewer.escreveTexto(Collector.IiIIiiiiiiIiiI("") + Util.formataDataHora(data, ""));
                        posicaoFinanceiro.ordenaDocumentosPorPagamento(valores.getLista());
                    }
                }
                viewer.fimLinha();

                for (RDocumento documento : valores.getLista()) {

                    String formaPagamento = "";

                    // The settled amount shown is the sum of every positive baixa, pago,
                    // substituido and devolucao value; for example baixa 50, pago 30 and devolucao
                    // 20 show 100.
                    BigDecimal valorBaixa = BigDecimal.ZERO;
                    if (documento.valorBaixa.compareTo(BigDecimal.ZERO) > 0) {
                        formaPagamento = "";
                        valorBaixa = documento.valorBaixa;
                    }

                    if (documento.valorPago.compareTo(BigDecimal.ZERO) > 0) {
                        if (!formaPagamento.equals("")) {
                            formaPagamento += ConversorProdutoREST.IiIIiiiiiiIiiI("");
                        }
                        formaPagamento += "";
                        valorBaixa = valorBaixa.add(documento.valorPago);
                    }

                    if (documento.valorSubstituido.compareTo(BigDecimal.ZERO) > 0) {
                        if (!formaPagamento.equals("")) {
                            formaPagamento += Collector.IiIIiiiiiiIiiI("");
                        }
                        formaPagamento += "";
                        valorBaixa = valorBaixa.add(documento.valorSubstituido);
                    }

                    if (documento.valorDevolucao.compareTo(BigDecimal.ZERO) > 0) {
                        if (!formaPagamento.equals("")) {
                            formaPagamento += ConversorProdutoREST.IiIIiiiiiiIiiI("");
                        }
                        formaPagamento += "";
                        valorBaixa = valorBaixa.add(documento.valorDevolucao);
                    }

                    // The columns follow the header order: number, branch, type, entity code,
                    // entity name, one date, optional pagamento, then the money columns and the
                    // payment text.
                    viewer.inicioLinha();
                    viewer.escreveColuna(documento.numeroDocumento);
                    viewer.escreveColuna(documento.codigoFilial);
                    viewer.escreveColuna(documento.tipoDocumento);
                    viewer.escreveColuna(documento.codigoEntidade);
                    viewer.escreveColuna(documento.nomeEntidade);

                    // Grouping 0 is by vencimento, so the row shows emissao instead; other
                    // groupings show vencimento.
                    if (tipoAgrupamento == 0) {
                        viewer.escreveColuna(documento.emissao);
                    } else {
                        viewer.escreveColuna(documento.vencimento);
                    }
                    // Grouping 2 already heads each block with pagamento, so this column is
                    // written only for the other groupings.
                    if (tipoAgrupamento != 2) {
                        viewer.escreveColuna(documento.pagamento);
                    }
                    // The literal 2 is the number of decimal places passed for each money column.
                    viewer.escreveColuna(documento.valor, 2);
                    viewer.escreveColuna(documento.getEncargos(), 2);
                    viewer.escreveColuna(documento.descontos, 2);
                    viewer.escreveColuna(documento.saldo, 2);

                    viewer.escreveColuna(valorBaixa, 2);
                    viewer.escreveColuna(formaPagamento);

                    // Written without a decimal argument, unlike the money columns above.
                    viewer.escreveColuna(documento.jurosDosLancamentos);
                    viewer.escreveColuna(documento.multaDosLancamentos);

                    viewer.fimLinha();

                    // Printed only when imprimirObs is set and at least one of the two notes has
                    // text; when both exist, the lancamento note follows the document note after a
                    // separator.
                    if (imprimirObs && (!Util.stringNullOrEmpty(documento.observacao) || !Util.stringNullOrEmpty(documento.obsLancamento))) {
                        String obs = !Util.stringNullOrEmpty(documento.observacao) ? documento.observacao : "";
                        if (!Util.stringNullOrEmpty(documento.obsLancamento)) {
                            obs += Collector.IiIIiiiiiiIiiI("") + documento.obsLancamento;
                        }
                        viewer.escreveTextoSemFundo(
                                ConversorProdutoREST.IiIIiiiiiiIiiI("") + obs);
                    }

                    // Valor e saldo sao somados uma unica vez por documento.
                    if (!documentoJaTotalizado.contains(documento.idDocumento)) {
                        // Example: two lancamentos of document 7 with valor 100 each add 100 to
                        // the valor total, not 200; the same holds for saldo.
                        valoresMenorData[0] = valoresMenorData[0].add(documento.valor);
                        valoresMenorData[3] = valoresMenorData[3].add(documento.saldo);
                    }

                    // Unlike valor and saldo, these amounts are added for every entry, including
                    // repeated lancamentos of the same document.
                    valoresMenorData[1] = valoresMenorData[1].add(documento.getEncargos());
                    valoresMenorData[2] = valoresMenorData[2].add(documento.descontos);
                    valoresMenorData[4] = valoresMenorData[4].add(documento.valorPago);
                    valoresMenorData[5] = valoresMenorData[5].add(documento.valorBaixa);
                    valoresMenorData[6] = valoresMenorData[6].add(documento.valorSubstituido);
                    valoresMenorData[7] = valoresMenorData[7].add(documento.valorDevolucao);
                    valoresMenorData[8] = valoresMenorData[8].add(documento.jurosDosLancamentos);
                    valoresMenorData[9] = valoresMenorData[9].add(documento.multaDosLancamentos);
                    // Added after the check above, so only the first entry of a document carries
                    // its valor and saldo, even if later entries fall in another date or month.
                    documentoJaTotalizado.add(documento.idDocumento);
                }

                // Each date's sums roll up into the current month.
                valorPeriodo = valorPeriodo.add(valoresMenorData[0]);
                encargosPeriodo = encargosPeriodo.add(valoresMenorData[1]);
                descontosPeriodo = descontosPeriodo.add(valoresMenorData[2]);
                saldoPeriodo = saldoPeriodo.add(valoresMenorData[3]);
                pagoPeriodo = pagoPeriodo.add(valoresMenorData[4]);
                baixaPeriodo = baixaPeriodo.add(valoresMenorData[5]);
                substituidoPeriodo = substituidoPeriodo.add(valoresMenorData[6]);
                devolucaoPeriodo = devolucaoPeriodo.add(valoresMenorData[7]);
                jurosPeriodo = jurosPeriodo.add(valoresMenorData[8]);
                multaPeriodo = multaPeriodo.add(valoresMenorData[9]);

                // A date with a single record gets no subtotal, since it would repeat that row.
                if (valores.getLista().size() > 1) {
                    posicaoFinanceiro.escreveRodape(viewer, numeroCasasDecimais, 5, Collector.IiIIiiiiiiIiiI(""), valoresMenorData[0], valoresMenorData[1],
                            valoresMenorData[2], valoresMenorData[3], valoresMenorData[8], valoresMenorData[9]);
                    posicaoFinanceiro.escreveTotalBaixadoPorTipo(viewer, ConversorProdutoREST.IiIIiiiiiiIiiI(""), valoresMenorData[4], valoresMenorData[5],
                            valoresMenorData[6], valoresMenorData[7]);
                }
            }
            // The month footer follows the last date block of that month.
            viewer.saltaLinha();
            String msg;
            // The sentinel month key is detected by comparing it with a fixed key string and
            // replaced by an empty slice so that it gets its own label.
            String slice = agrupadoEntry.getKey().compareTo(Collector.IiIIiiiiiiIiiI("")) == 0 ? "" : agrupadoEntry.getKey();

            if (slice.isEmpty()) {
                msg = ConversorProdutoREST.IiIIiiiiiiIiiI("");
            } else {
                // For other months the label is built from characters 4 to 6 of the key, followed
                // by characters 0 to 4, so the key must be at least six characters long.
                msg = new StringBuilder().append(Collector.IiIIiiiiiiIiiI("")).append(slice.substring(4, 6)).append("").append(slice.substring(0, 4)).
                        toString();
            }

            // Writes the month totals in the same shape as the per-date subtotal, followed by the
            // breakdown of settled amounts by type.
            posicaoFinanceiro.escreveRodape(viewer, numeroCasasDecimais, 5, msg, valorPeriodo, encargosPeriodo, descontosPeriodo, saldoPeriodo,
                    jurosPeriodo, multaPeriodo);
            posicaoFinanceiro.escreveTotalBaixadoPorTipo(viewer, ConversorProdutoREST.IiIIiiiiiiIiiI(""), pagoPeriodo, baixaPeriodo, substituidoPeriodo,
                    devolucaoPeriodo);
            // Month values are added to the report totals only after the month footer is written.
            valorTotal = valorTotal.add(valorPeriodo);
            encargosTotal = encargosTotal.add(encargosPeriodo);
            descontosTotal = descontosTotal.add(descontosPeriodo);
            saldoTotal = saldoTotal.add(saldoPeriodo);
            pagoTotal = pagoTotal.add(pagoPeriodo);
            baixaTotal = baixaTotal.add(baixaPeriodo);
            substituidoTotal = substituidoTotal.add(substituidoPeriodo);
            devolucaoTotal = devolucaoTotal.add(devolucaoPeriodo);
            jurosTotal = jurosTotal.add(jurosPeriodo);
            multaTotal = multaTotal.add(multaPeriodo);
        }
        // The grand-total footer covers every month, and is written even when there were no
        // records, in which case all values are zero.
        viewer.saltaLinha();
        posicaoFinanceiro.escreveRodape(viewer, numeroCasasDecimais, 5, Collector.IiIIiiiiiiIiiI(""), valorTotal, encargosTotal, descontosTotal,
                saldoTotal, jurosTotal, multaTotal);
        posicaoFinanceiro.escreveTotalBaixadoPorTipo(viewer, ConversorProdutoREST.IiIIiiiiiiIiiI(""), pagoTotal, baixaTotal, substituidoTotal, devolucaoTotal);

        // Closes the report; the Remessa is taken only after this call.
        viewer.fimRelatorio();

        return viewer.getRemessa();
    }

    /**
     * Builds the summary layout: the same month/date grouping, but each date becomes one row of
     * ten sums, with month and grand-total footers.
     */
    private Remessa getRelatorioSintetico(String titulo, SaidaRelatorio saidaRelatorio, String tituloRelatorio, List<Filial> filiais,
            LocalDate dataInicial, LocalDate dataFinal, LocalDate dataEmissaoInicial, LocalDate dateemissaoFinal, LocalDate dataVencimentoInicial,
            LocalDate dataVencimentoFinal, LocalDate dataPagamento, LocalDateTime hora_inicial, LocalDateTime hora_final, String situacaoString,
            Entidade entidadeInicial, Entidade entidadeFinal, Long codigoTipoDocumento, Rota rota, boolean imprimirObs, List<Long> representantesSelecionados, Long codMunicipios,
            Entidade entidadeLogada) throws br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException {

        PeriodoMesPosicaoFinanceiro periodo;
        // Agrupa todos os documentos em periodos por mes, com a data de emissao, vencimento ou pagamento.
        Map<String, PeriodoMesPosicaoFinanceiro> agrupadoPorMes = new TreeMap<>();

        // Unlike the analytic layout, records are not split into lancamentos here, whatever the
        // grouping.
        for (final RDocumento documento : documentos) {
            LocalDate data = (tipoAgrupamento == 1 ? documento.emissao
                    : (tipoAgrupamento == 0 ? documento.vencimento : documento.pagamento));

            if (data == null) {
                data = DataHoraFactory.
                        of(1, 1, 1);
            }
            String chaveMes = Util.formataDataHora(data, Collector.IiIIiiiiiiIiiI(""));
            // Busca o documentos do periodo/mes em questao.
            if ((periodo = agrupadoPorMes.get(chaveMes)) == null) {
                agrupadoPorMes.put(chaveMes, periodo = new PeriodoMesPosicaoFinanceiro());
            }
            // Armazena o documento com a respectiva data (data de emissao/vencimento ou pagamento).
            DocumentosDataPosicaoFinanceiro valores;
            if ((valores = periodo.documentosPorData.get(data)) == null) {
                periodo.documentosPorData.put(data, valores = new DocumentosDataPosicaoFinanceiro());
            }
            valores.add(documento);
        }

        // Empties the list after grouping, as in the analytic layout.
        documentos.clear();

        // Eleven widths: one for the date and ten for the summed amounts.
        int[] larguraColunas = new int[]{10, 10, 10, 10, 10, 10, 10, 10, 10, 7, 7};

        UViewer viewer = new UViewer(saidaRelatorio, tituloRelatorio, larguraColunas);
        viewer.setFonte(posicaoFinanceiro.getFonteRelatorio());

        // Inicio do Relatorio.
        viewer.inicioRelatorio();

        posicaoFinanceiro.escreveParametrosRelatorio(viewer, filiais, dataInicial, dataFinal, dataEmissaoInicial, dateemissaoFinal, dataVencimentoInicial,
                dataVencimentoFinal, dataPagamento, hora_inicial, hora_final, situacaoString, entidadeInicial, entidadeFinal, codigoTipoDocumento, titulo, rota,
                representantesSelecionados, codMunicipios, entidadeLogada);

        // Inicio Cabecalho.
        viewer.inicioTitulo();
        // Only the first title changes with the grouping; the ten amount titles are the same in
        // every case.
        if (tipoAgrupamento == 1) {
            viewer.escreveTitulo(ConversorProdutoREST.IiIIiiiiiiIiiI(""), false);
        } else if (tipoAgrupamento == 0) {
            viewer.escreveTitulo(Collector.IiIIiiiiiiIiiI(""), false);
        } else {
            viewer.escreveTitulo(ConversorProdutoREST.IiIIiiiiiiIiiI(""), false);
        }
        viewer.escreveTitulo(Collector.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(ConversorProdutoREST.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo("", true);
        viewer.escreveTitulo(Collector.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(ConversorProdutoREST.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(Collector.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(ConversorProdutoREST.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(Collector.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(ConversorProdutoREST.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(Collector.IiIIiiiiiiIiiI(""), true);
        viewer.fimTitulo();

        // Two decimal places are used for every amount in this layout, both in the rows and in the
        // footers.
        final int numeroCasasDecimais = 2;

        BigDecimal valorPeriodo, encargosPeriodo, descontosPeriodo, saldoPeriodo, pagoPeriodo, substituidoPeriodo, baixaPeriodo;
        BigDecimal devolucaoPeriodo, jurosPeriodo, multaPeriodo;
        BigDecimal valorTotal = BigDecimal.ZERO;
        BigDecimal encargosTotal = BigDecimal.ZERO;
        BigDecimal descontosTotal = BigDecimal.ZERO;
        BigDecimal saldoTotal = BigDecimal.ZERO;
        BigDecimal pagoTotal = BigDecimal.ZERO;
        BigDecimal baixaTotal = BigDecimal.ZERO;
        BigDecimal substituidoTotal = BigDecimal.ZERO;
        BigDecimal devolucaoTotal = BigDecimal.ZERO;
        BigDecimal jurosTotal = BigDecimal.ZERO;
        BigDecimal multaTotal = BigDecimal.ZERO;

        for (Map.Entry<String, PeriodoMesPosicaoFinanceiro> agrupadoEntry : agrupadoPorMes.entrySet()) {

            periodo = agrupadoEntry.getValue();

            valorPeriodo = BigDecimal.ZERO;
            encargosPeriodo = BigDecimal.ZERO;
            descontosPeriodo = BigDecimal.ZERO;
            saldoPeriodo = BigDecimal.ZERO;
            pagoPeriodo = BigDecimal.ZERO;
            substituidoPeriodo = BigDecimal.ZERO;
            baixaPeriodo = BigDecimal.ZERO;
            devolucaoPeriodo = BigDecimal.ZERO;
            jurosPeriodo = BigDecimal.ZERO;
            multaPeriodo = BigDecimal.ZERO;

            // Each date produces one row; its sums start at zero for each date.
            for (final LocalDate data : periodo.documentosPorData.keySet()) {
                BigDecimal valorData = BigDecimal.ZERO;
                BigDecimal encargosData = BigDecimal.ZERO;
                BigDecimal descontosData = BigDecimal.ZERO;
                BigDecimal saldoData = BigDecimal.ZERO;
                BigDecimal pagoData = BigDecimal.ZERO;
                BigDecimal substituidoData = BigDecimal.ZERO;
                BigDecimal baixaData = BigDecimal.ZERO;
                BigDecimal devolucaoData = BigDecimal.ZERO;
                BigDecimal jurosData = BigDecimal.ZERO;
                BigDecimal multaData = BigDecimal.ZERO;
                final DocumentosDataPosicaoFinanceiro valores = periodo.documentosPorData.get(data);

                // Every record in the bucket adds all ten amounts; there is no per-document
                // deduplication here, since no lancamentos are split out.
                for (RDocumento documento : valores.getLista()) {

                    valorData = valorData.add(documento.valor);
                    encargosData = encargosData.add(documento.getEncargos());
                    descontosData = descontosData.add(documento.descontos);
                    saldoData = saldoData.add(documento.saldo);
                    pagoData = pagoData.add(documento.valorPago);
                    baixaData = baixaData.add(documento.valorBaixa);
                    substituidoData = substituidoData.add(documento.valorSubstituido);
                    devolucaoData = devolucaoData.add(documento.valorDevolucao);
                    jurosData = jurosData.add(documento.jurosDosLancamentos);
                    multaData = multaData.add(documento.multaDosLancamentos);

                }

                viewer.inicioLinha();

                // The sentinel date is shown as a label instead of a date.
                if (data.equals(DataHoraFactory.of(1, 1, 1))) {
                    viewer.escreveColuna(ConversorProdutoREST.IiIIiiiiiiIiiI(""));
                } else {
                    viewer.escreveColuna(data);
                }

                // Column order is valor, encargos, descontos, saldo, pago, substituido, baixa,
                // devolucao, juros, multa, which must match the header titles; note that
                // substituido comes before baixa here.
                viewer.escreveColuna(valorData, numeroCasasDecimais);
                viewer.escreveColuna(encargosData, 2);

                viewer.escreveColuna(descontosData, 2);
                viewer.escreveColuna(saldoData, numeroCasasDecimais);
                viewer.escreveColuna(pagoData, numeroCasasDecimais);
                viewer.escreveColuna(substituidoData, numeroCasasDecimais);
                viewer.escreveColuna(baixaData, numeroCasasDecimais);
                viewer.escreveColuna(devolucaoData, numeroCasasDecimais);
                viewer.escreveColuna(jurosData, numeroCasasDecimais);
                viewer.escreveColuna(multaData, numeroCasasDecimais);

                viewer.fimLinha();

                // The date row is written before its sums join the month, so the row shows only
                // that date.
                valorPeriodo = valorPeriodo.add(valorData);
                encargosPeriodo = encargosPeriodo.add(encargosData);
                descontosPeriodo = descontosPeriodo.add(descontosData);
                saldoPeriodo = saldoPeriodo.add(saldoData);
                pagoPeriodo = pagoPeriodo.add(pagoData);
                baixaPeriodo = baixaPeriodo.add(baixaData);
                substituidoPeriodo = substituidoPeriodo.add(substituidoData);
                devolucaoPeriodo = devolucaoPeriodo.add(devolucaoData);
                jurosPeriodo = jurosPeriodo.add(jurosData);
                multaPeriodo = multaPeriodo.add(multaData);

            }

            viewer.saltaLinha();
            String msg;
            String slice = agrupadoEntry.getKey().compareTo(Collector.IiIIiiiiiiIiiI("")) == 0 ? "" : agrupadoEntry.getKey();

            if (slice.isEmpty()) {
                msg = ConversorProdutoREST.IiIIiiiiiiIiiI("");
            } else {
                msg = new StringBuilder().append(Collector.IiIIiiiiiiIiiI("")).append(slice.substring(4, 6)).append("").
                        append(slice.substring(0, 4)).toString();
            }

            // Writes the month sums through the synthetic footer writer, which takes all ten
            // amounts in the same order as the rows.
            posicaoFinanceiro.escreveRodapeSintetico(viewer, numeroCasasDecimais, 1, msg, valorPeriodo, encargosPeriodo, descontosPeriodo,
                    saldoPeriodo, pagoPeriodo, substituidoPeriodo, baixaPeriodo, devolucaoPeriodo, jurosPeriodo, multaPeriodo);
            valorTotal = valorTotal.add(valorPeriodo);
            encargosTotal = encargosTotal.add(encargosPeriodo);
            descontosTotal = descontosTotal.add(descontosPeriodo);
            saldoTotal = saldoTotal.add(saldoPeriodo);
            pagoTotal = pagoTotal.add(pagoPeriodo);
            baixaTotal = baixaTotal.add(baixaPeriodo);
            substituidoTotal = substituidoTotal.add(substituidoPeriodo);
            devolucaoTotal = devolucaoTotal.add(devolucaoPeriodo);
            jurosTotal = jurosTotal.add(jurosPeriodo);
            multaTotal = multaTotal.add(multaPeriodo);

        }
        viewer.saltaLinha();
        // The grand total uses the same footer writer with its own label, after every month has
        // been added.
        posicaoFinanceiro.escreveRodapeSintetico(viewer, numeroCasasDecimais, 1, ConversorProdutoREST.IiIIiiiiiiIiiI(""), valorTotal, encargosTotal,
                descontosTotal, saldoTotal, pagoTotal, substituidoTotal, baixaTotal, devolucaoTotal, jurosTotal, multaTotal);

        viewer.fimRelatorio();

        // Returned only after fimRelatorio has closed the report.
        return viewer.getRemessa();

    }

}
