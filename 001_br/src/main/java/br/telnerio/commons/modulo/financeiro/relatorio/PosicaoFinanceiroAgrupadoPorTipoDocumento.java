/*
 * Builds a financial position report that groups documents by document type, in one of two layouts
 * chosen by the analitico flag: a detailed one with a row per document and per-type subtotals, or
 * a summary one with a single row per type. Both layouts first call agruparPorTipoDocumento, then
 * open a UViewer with fixed column widths and write the font, the parameter block and the column
 * titles. They then add ten BigDecimal totals per type and over all types, write footer lines and
 * return the viewer's Remessa. The PosicaoFinanceiroRelatorio given to the constructor supplies
 * the font, the parameter block, due-date ordering and the footer writers. Both layouts use the
 * same call order: inicioRelatorio, parameters, inicioTitulo to fimTitulo, rows, footers,
 * fimRelatorio, then getRemessa.
 */
package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.PerfilItemEdicao;
import br.telnerio.commons.domain.pojo.expedicao.Rota;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.ResumoHistoricoAcessoIMendes;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Report strategy for PosicaoFinanceiroInterface that arranges the documents it receives by
 * document type and builds the output through UViewer.
 */
public class PosicaoFinanceiroAgrupadoPorTipoDocumento implements PosicaoFinanceiroInterface {
    /**
     * Shared report helper that this class delegates to for the font, the parameter header,
     * sorting by due date and every footer line it writes.
     */
    private final PosicaoFinanceiroRelatorio posicaoFinanceiro;
    /**
     * Source documents for the report; agruparPorTipoDocumento empties this list after
     * distributing its elements into groups, so it holds documents only until the first report is
     * built.
     */
    private final List<PosicaoFinanceiroRelatorio.RDocumento> documentos;
    /**
     * Fixed at construction; getRelatorio reads it on every call to choose between the detailed
     * and the summary layout.
     */
    private final boolean analitico;

    /**
     * Stores the references as given; no grouping or validation happens until getRelatorio is
     * called.
     */
    public PosicaoFinanceiroAgrupadoPorTipoDocumento(
            final PosicaoFinanceiroRelatorio relatorio,
            final List<PosicaoFinanceiroRelatorio.RDocumento> documentos,
            final boolean analitico
    ) {
        posicaoFinanceiro = relatorio;
        this.documentos = documentos;
        this.analitico = analitico;
    }

    @Override
    public Remessa getRelatorio(
            final String nomeUsuario,
            final SaidaRelatorio saida,
            final String titulo,
            final List<Filial> filiais,
            final LocalDate dataEmissaoInicio,
            final LocalDate dataEmissaoFim,
            final LocalDate dataVencimentoInicio,
            final LocalDate dataVencimentoFim,
            final LocalDate dataPagamentoInicio,
            final LocalDate dataPagamentoFim,
            final LocalDate dataReferencia,
            final LocalDateTime dataHoraInicial,
            final LocalDateTime dataHoraFinal,
            final String situacao,
            final Entidade entidadeInicio,
            final Entidade entidadeFim,
            final Long centroCusto,
            final Rota rota,
            final boolean mostrarObservacao,
            final List<Long> idTipoDocumento,
            final Long numeroDocumentoInicio,
            final Entidade tipoEntidade
    ) throws UnicoMensagemUsuarioException {
        // Every parameter is forwarded unchanged to the chosen layout, so both layouts receive the
        // same filters for the parameter header; only the column set and the level of detail
        // differ.
        return this.analitico
                ? getRelatorioAnalitico(
                nomeUsuario,
                saida,
                titulo,
                filiais,
                dataEmissaoInicio,
                dataEmissaoFim,
                dataVencimentoInicio,
                dataVencimentoFim,
                dataPagamentoInicio,
                dataPagamentoFim,
                dataReferencia,
                dataHoraInicial, dataHoraFinal,
                situacao,
                entidadeInicio,
                entidadeFim,
                centroCusto,
                rota,
                mostrarObservacao,
                idTipoDocumento,
                numeroDocumentoInicio,
                tipoEntidade
        ) : getRelatorioSintetico(
                nomeUsuario,
                saida,
                titulo,
                filiais,
                dataEmissaoInicio,
                dataEmissaoFim,
                dataVencimentoInicio,
                dataVencimentoFim,
                dataPagamentoInicio,
                dataPagamentoFim,
                dataReferencia,
                dataHoraInicial, dataHoraFinal,
                situacao,
                entidadeInicio,
                entidadeFim,
                centroCusto,
                rota,
                mostrarObservacao,
                idTipoDocumento,
                numeroDocumentoInicio,
                tipoEntidade
        );
    }

    /**
     * Detailed layout: each type gets a heading line, its documents in due-date order with one row
     * each, an optional observation line per document, and subtotal footers when the type has more
     * than one document, followed by grand-total footers for all types.
     */
    private Remessa getRelatorioAnalitico(
            final String nomeUsuario,
            final SaidaRelatorio saida,
            final String titulo,
            final List<Filial> filiais,
            final LocalDate dataEmissaoInicio,
            final LocalDate dataEmissaoFim,
            final LocalDate dataVencimentoInicio,
            final LocalDate dataVencimentoFim,
            final LocalDate dataPagamentoInicio,
            final LocalDate dataPagamentoFim,
            final LocalDate dataReferencia,
            final LocalDateTime dataHoraInicial,
            final LocalDateTime dataHoraFinal,
            final String situacao,
            final Entidade entidadeInicio,
            final Entidade entidadeFim,
            final Long centroCusto,
            final Rota rota,
            final boolean mostrarObservacao,
            final List<Long> idTipoDocumento,
            final Long numeroDocumentoInicio,
            final Entidade tipoEntidade
    ) throws UnicoMensagemUsuarioException {
        // Grouping runs before anything is written, and it empties the documentos field, so the
        // documents are reached only through these groups from here on.
        final List<RTipoDocumentoPosicaoFinanceiro> tipos = agruparPorTipoDocumento();

        // Largura de cada coluna
        final int[] formato = new int[15];
        // Fifteen widths, one per column of a document row; the titles below and the fifteen
        // escreveColuna calls per row follow this same column order, so adding or removing a
        // column means changing all three together.
        formato[0] = 10;
        formato[1] = 10;
        formato[2] = 10;
        formato[3] = 30;
        formato[4] = 8;
        formato[5] = 8;
        formato[6] = 8;
        formato[7] = 10;
        formato[8] = 10;
        formato[9] = 8;
        formato[10] = 10;
        formato[11] = 9;
        formato[12] = 5;
        formato[13] = 7;
        formato[14] = 7;

        // The viewer is created with the output target, title and column widths, and it collects
        // everything written until getRemessa returns the result at the end.
        final var relatorio = new UViewer(saida, titulo, formato);
        relatorio.setFonte(posicaoFinanceiro.getFonteRelatorio());
        relatorio.inicioRelatorio();

        // The parameter block is written after inicioRelatorio and before the column titles, so
        // the selected filters and the user name appear above the table.
        posicaoFinanceiro.escreveParametrosRelatorio(relatorio,
                filiais, dataEmissaoInicio, dataEmissaoFim, dataVencimentoInicio, dataVencimentoFim, dataPagamentoInicio, dataPagamentoFim, dataReferencia,
                dataHoraInicial, dataHoraFinal, situacao, entidadeInicio, entidadeFim, centroCusto, nomeUsuario,
                rota, idTipoDocumento, numeroDocumentoInicio, tipoEntidade);

        // Fifteen title cells are written between inicioTitulo and fimTitulo, matching the fifteen
        // widths, with the boolean passed for each cell differing by column.
        relatorio.inicioTitulo();
        relatorio.escreveTitulo(PerfilItemEdicao.IiIIiiiiiiIiiI(""), false);
        relatorio.escreveTitulo(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), false);
        relatorio.escreveTitulo(PerfilItemEdicao.IiIIiiiiiiIiiI(""), false);
        relatorio.escreveTitulo(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), false);
        relatorio.escreveTitulo(PerfilItemEdicao.IiIIiiiiiiIiiI(""), false);
        relatorio.escreveTitulo(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), false);
        relatorio.escreveTitulo(PerfilItemEdicao.IiIIiiiiiiIiiI(""), false);
        relatorio.escreveTitulo(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), true);
        relatorio.escreveTitulo(PerfilItemEdicao.IiIIiiiiiiIiiI(""), true);
        relatorio.escreveTitulo("", true);
        relatorio.escreveTitulo(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), true);
        relatorio.escreveTitulo(PerfilItemEdicao.IiIIiiiiiiIiiI(""), true);
        relatorio.escreveTitulo(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), false);
        relatorio.escreveTitulo(PerfilItemEdicao.IiIIiiiiiiIiiI(""), false);
        relatorio.escreveTitulo(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), false);
        relatorio.fimTitulo();

        // Totais gerais de cada coluna
        var valorTotalDocumentos = BigDecimal.ZERO;
        // Grand totals are kept outside the type loop and are only increased by each type's
        // subtotals after that type's rows have been written.
        var encargosTotalDocumentos = BigDecimal.ZERO;
        var descontosTotalDocumentos = BigDecimal.ZERO;
        var saldoTotalDocumentos = BigDecimal.ZERO;
        var pagoTotalDocumentos = BigDecimal.ZERO;
        var baixaTotalDocumentos = BigDecimal.ZERO;
        var subsitutidoTotalDocumentos = BigDecimal.ZERO;
        var devolucaoTotalDocumentos = BigDecimal.ZERO;
        var jurosTotalDocumentos = BigDecimal.ZERO;
        var multaTotalDocumentos = BigDecimal.ZERO;

        // Types arrive already ordered by agruparPorTipoDocumento, so the group without a type is
        // always printed last.
        for (final var tipo : tipos) {
            // Totais de cada coluna de acordo com o tipo
            var valorTotal = BigDecimal.ZERO;
            // These subtotals are reset for each type, so each type's footer covers only its own
            // documents.
            var encargosTotal = BigDecimal.ZERO;
            var descontosTotal = BigDecimal.ZERO;
            var saldoTotal = BigDecimal.ZERO;
            var pagoTotal = BigDecimal.ZERO;
            var baixaTotal = BigDecimal.ZERO;
            var substituidoTotal = BigDecimal.ZERO;
            var devolucaoTotal = BigDecimal.ZERO;
            var jurosTotal = BigDecimal.ZERO;
            var multaTotal = BigDecimal.ZERO;

            // Linha em branco e descrição do tipo de documento
            relatorio.saltaLinha();
            // The heading line joins a fixed prefix with the type description; for the group
            // without a type, that description is the text chosen in agruparPorTipoDocumento.
            relatorio.inicioLinha();
            relatorio.escreveTexto(PerfilItemEdicao.IiIIiiiiiiIiiI("") + tipo.descricao);
            relatorio.fimLinha();

            // Ordena pela data de vencimento
            this.posicaoFinanceiro.ordenaDocumentosPorVencimento(tipo.documentos);

            // Sorting happens inside the type loop, so due-date order applies within each type and
            // never across types.
            for (final var documento : tipo.documentos) {
                // String formatada e valor para exbição no relatório onde
                // utilizará baixa, pago, subsituido ou devolução, de acordo com o preenchimento
                final var observacaoIndividual = new String[]{""};
                // Settled amount shown in the row: valorBaixa, valorPago, valorSubstituido and
                // valorDevolucao are each added only when greater than zero. With baixa 0, pago
                // 50, substituido 0 and devolucao 20, the column shows 70.
                final var posicaoBaixada = new BigDecimal[]{BigDecimal.ZERO};

                // Each of the four checks is independent, so a document that was partly paid and
                // partly returned adds both amounts.
                if (documento.valorBaixa.compareTo(BigDecimal.ZERO) > 0) {
                    observacaoIndividual[0] = "";
                    posicaoBaixada[0] = documento.valorBaixa;
                }

                // compareTo is used instead of equals, so a zero with any scale is treated as not
                // positive and is skipped.
                if (documento.valorPago.compareTo(BigDecimal.ZERO) > 0) {
                    if (!observacaoIndividual[0].equals(""))
                        observacaoIndividual[0] += ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("");
                    observacaoIndividual[0] += "";
                    posicaoBaixada[0] = posicaoBaixada[0].add(documento.valorPago);
                }

                if (documento.valorSubstituido.compareTo(BigDecimal.ZERO) > 0) {
                    if (!observacaoIndividual[0].equals(""))
                        observacaoIndividual[0] += PerfilItemEdicao.IiIIiiiiiiIiiI("");
                    observacaoIndividual[0] += "";
                    posicaoBaixada[0] = posicaoBaixada[0].add(documento.valorSubstituido);
                }

                if (documento.valorDevolucao.compareTo(BigDecimal.ZERO) > 0) {
                    if (!observacaoIndividual[0].equals(""))
                        observacaoIndividual[0] += ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("");
                    observacaoIndividual[0] += "";
                    posicaoBaixada[0] = posicaoBaixada[0].add(documento.valorDevolucao);
                }

                // Colunas da linha de cada documento de acordo com o tipo
                relatorio.inicioLinha();
                // Cell order must match the formato widths and the titles: identification, entity,
                // the three dates, amounts, the settled sum and its text, then interest and
                // penalty from the entries.
                relatorio.escreveColuna(documento.numeroDocumento);
                relatorio.escreveColuna(documento.tipoDocumento);
                relatorio.escreveColuna(documento.codigoEntidade);
                relatorio.escreveColuna(documento.nomeEntidade);
                relatorio.escreveColuna(documento.emissao);
                relatorio.escreveColuna(documento.vencimento);
                relatorio.escreveColuna(documento.pagamento);
                relatorio.escreveColuna(documento.valor, 2);
                // Encargos comes from the getter and not a field, and the same getter feeds
                // encargosTotal below, so the row and the subtotal use the same value.
                relatorio.escreveColuna(documento.getEncargos(), 2);
                relatorio.escreveColuna(documento.descontos, 2);
                relatorio.escreveColuna(documento.saldo, 2);
                // Shows the combined settled sum computed above, while the per-type totals keep
                // paid, write-off, substituted and returned amounts in separate variables.
                relatorio.escreveColuna(posicaoBaixada[0], 2);
                relatorio.escreveColuna(observacaoIndividual[0]);
                relatorio.escreveColuna(documento.jurosDosLancamentos, 2);
                relatorio.escreveColuna(documento.multaDosLancamentos, 2);
                relatorio.fimLinha();

                // Escreve a obervação
                if (mostrarObservacao && (!Util.stringNullOrEmpty(documento.observacao)
                || (!Util.stringNullOrEmpty(documento.obsLancamento)))) {
                    // The observation line is written only when mostrarObservacao is set and at
                    // least one of the two texts is non-empty; the document observation comes
                    // first and the entry observation is appended after a fixed prefix, so with
                    // only the entry observation the line starts with that prefix.
                    String observacao = "";

                    if (!Util.stringNullOrEmpty(documento.observacao)) {
                        observacao += documento.observacao;
                    }

                    if (!Util.stringNullOrEmpty(documento.obsLancamento)) {
                        observacao += PerfilItemEdicao.IiIIiiiiiiIiiI("") + documento.obsLancamento;
                    }

                    relatorio.escreveTextoSemFundo(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("") + observacao);
                }

                // Each document is added to the type subtotals whether or not its observation was
                // printed, so the totals do not depend on mostrarObservacao.
                valorTotal = valorTotal.add(documento.valor);
                encargosTotal = encargosTotal.add(documento.getEncargos());
                descontosTotal = descontosTotal.add(documento.descontos);
                saldoTotal = saldoTotal.add(documento.saldo);
                pagoTotal = pagoTotal.add(documento.valorPago);
                baixaTotal = baixaTotal.add(documento.valorBaixa);
                substituidoTotal = substituidoTotal.add(documento.valorSubstituido);
                devolucaoTotal = devolucaoTotal.add(documento.valorDevolucao);
                jurosTotal = jurosTotal.add(documento.jurosDosLancamentos);
                multaTotal = multaTotal.add(documento.multaDosLancamentos);
            }

            // Subtotals are rolled into the grand totals before the size check, so types with a
            // single document still count in the final footer even though they get no footer of
            // their own.
            valorTotalDocumentos = valorTotalDocumentos.add(valorTotal);
            encargosTotalDocumentos = encargosTotalDocumentos.add(encargosTotal);
            descontosTotalDocumentos = descontosTotalDocumentos.add(descontosTotal);
            saldoTotalDocumentos = saldoTotalDocumentos.add(saldoTotal);
            pagoTotalDocumentos = pagoTotalDocumentos.add(pagoTotal);
            baixaTotalDocumentos = baixaTotalDocumentos.add(baixaTotal);
            subsitutidoTotalDocumentos = subsitutidoTotalDocumentos.add(substituidoTotal);
            devolucaoTotalDocumentos = devolucaoTotalDocumentos.add(devolucaoTotal);
            jurosTotalDocumentos = jurosTotalDocumentos.add(jurosTotal);
            multaTotalDocumentos = multaTotalDocumentos.add(multaTotal);

            // A type with just one document gets no subtotal footer, because the totals would
            // repeat that document's row.
            if (tipo.documentos.size() > 1){
                this.posicaoFinanceiro.escreveRodape(relatorio,
                    7, PerfilItemEdicao.IiIIiiiiiiIiiI(""),
                    valorTotal,
                    encargosTotal,
                    descontosTotal,
                    saldoTotal,
                    jurosTotal,
                    multaTotal
                );
                // Paid, write-off, substituted and returned totals are passed separately here,
                // unlike the document rows, which show only their combined sum.
                this.posicaoFinanceiro.escreveTotalBaixadoPorTipo(
                    relatorio, ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), pagoTotal, baixaTotal, substituidoTotal, devolucaoTotal);
            }
        }

        // A blank line separates the last type from the grand-total footer.
        relatorio.saltaLinha();

        // Same footer writer and arguments as the per-type subtotal, fed with the sums over all
        // types; it is written even when there are no types, and then shows zeros.
        this.posicaoFinanceiro.escreveRodape(relatorio,
                7, PerfilItemEdicao.IiIIiiiiiiIiiI(""),
                valorTotalDocumentos,
                encargosTotalDocumentos,
                descontosTotalDocumentos,
                saldoTotalDocumentos,
                jurosTotalDocumentos,
                multaTotalDocumentos
        );
        // Per-category settled totals over all documents, passed in the same order as in the
        // per-type call.
        this.posicaoFinanceiro.escreveTotalBaixadoPorTipo(
            relatorio, ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""),
                pagoTotalDocumentos, baixaTotalDocumentos, subsitutidoTotalDocumentos, devolucaoTotalDocumentos);

        // fimRelatorio closes the report before getRemessa is read, so the returned Remessa
        // includes the grand-total footers.
        relatorio.fimRelatorio();

        return relatorio.getRemessa();
    }

    /**
     * Summary layout: one row per document type with its ten totals and one closing footer with
     * the sums over all types; no document rows, observations or due-date ordering.
     */
    private Remessa getRelatorioSintetico(
            final String nomeUsuario,
            final SaidaRelatorio saida,
            final String titulo,
            final List<Filial> filiais,
            final LocalDate dataEmissaoInicio,
            final LocalDate dataEmissaoFim,
            final LocalDate dataVencimentoInicio,
            final LocalDate dataVencimentoFim,
            final LocalDate dataPagamentoInicio,
            final LocalDate dataPagamentoFim,
            final LocalDate dataReferencia,
            final LocalDateTime dataHoraInicial, final LocalDateTime dataHoraFinal,
            final String situacao,
            final Entidade entidadeInicio,
            final Entidade entidadeFim,
            final Long centroCusto,
            final Rota rota,
            final boolean mostrarObservacao,
            final List<Long> idTipoDocumento,
            final Long numeroDocumentoInicio,
            final Entidade tipoEntidade


    ) throws UnicoMensagemUsuarioException {
        // Same grouping as the detailed layout, with the same ordering and the same side effect of
        // emptying the documentos field.
        final List<RTipoDocumentoPosicaoFinanceiro> tipos = agruparPorTipoDocumento();

        // Largura de cada coluna
        final int[] formato = new int[11];
        // Eleven widths: a wide first column for the type description followed by ten amount
        // columns, matching the eleven titles and the eleven cells of each type row.
        formato[0] = 40;
        formato[1] = 10;
        formato[2] = 10;
        formato[3] = 10;
        formato[4] = 10;
        formato[5] = 10;
        formato[6] = 10;
        formato[7] = 10;
        formato[8] = 10;
        formato[9] = 7;
        formato[10] = 7;

        final var relatorio = new UViewer(saida, titulo, formato);
        relatorio.setFonte(posicaoFinanceiro.getFonteRelatorio());
        relatorio.inicioRelatorio();

        posicaoFinanceiro.escreveParametrosRelatorio(relatorio,
                filiais, dataEmissaoInicio, dataEmissaoFim, dataVencimentoInicio, dataVencimentoFim, dataPagamentoInicio, dataPagamentoFim, dataReferencia,
                dataHoraInicial, dataHoraFinal, situacao, entidadeInicio, entidadeFim, centroCusto, nomeUsuario,
                rota, idTipoDocumento, numeroDocumentoInicio, tipoEntidade);

        // Title cells must stay in the same order as the amount cells written for each type row
        // below.
        relatorio.inicioTitulo();
        relatorio.escreveTitulo(PerfilItemEdicao.IiIIiiiiiiIiiI(""), false);
        relatorio.escreveTitulo(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), true);
        relatorio.escreveTitulo(PerfilItemEdicao.IiIIiiiiiiIiiI(""), true);
        relatorio.escreveTitulo("", true);
        relatorio.escreveTitulo(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), true);
        relatorio.escreveTitulo(PerfilItemEdicao.IiIIiiiiiiIiiI(""), true);
        relatorio.escreveTitulo(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), true);
        relatorio.escreveTitulo(PerfilItemEdicao.IiIIiiiiiiIiiI(""), true);
        relatorio.escreveTitulo(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), true);
        relatorio.escreveTitulo(PerfilItemEdicao.IiIIiiiiiiIiiI(""), true);
        relatorio.escreveTitulo(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), true);
        relatorio.fimTitulo();

        // Totais gerais de cada coluna
        var valorTotalDocumentos = BigDecimal.ZERO;
        var encargosTotalDocumentos = BigDecimal.ZERO;
        var descontosTotalDocumentos = BigDecimal.ZERO;
        var saldoTotalDocumentos = BigDecimal.ZERO;
        var pagoTotalDocumentos = BigDecimal.ZERO;
        var baixaTotalDocumentos = BigDecimal.ZERO;
        var substituidoTotalDocumentos = BigDecimal.ZERO;
        var devolucaoTotalDocumentos = BigDecimal.ZERO;
        var jurosTotalDocumentos = BigDecimal.ZERO;
        var multaTotalDocumentos = BigDecimal.ZERO;

        for (final var tipo : tipos) {
            // Totais de cada coluna de acordo com o tipo
            var valorTotal = BigDecimal.ZERO;
            var encargosTotal = BigDecimal.ZERO;
            var descontosTotal = BigDecimal.ZERO;
            var saldoTotal = BigDecimal.ZERO;
            var pagoTotal = BigDecimal.ZERO;
            var baixaTotal = BigDecimal.ZERO;
            var substituidoTotal = BigDecimal.ZERO;
            var devolucaoTotal = BigDecimal.ZERO;
            var jurosTotal = BigDecimal.ZERO;
            var multaTotal = BigDecimal.ZERO;

            // Accumulates the same ten sums as the detailed layout, but writes nothing for each
            // document.
            for (final var documento : tipo.documentos) {
                valorTotal = valorTotal.add(documento.valor);
                encargosTotal = encargosTotal.add(documento.getEncargos());
                descontosTotal = descontosTotal.add(documento.descontos);
                saldoTotal = saldoTotal.add(documento.saldo);
                pagoTotal = pagoTotal.add(documento.valorPago);
                baixaTotal = baixaTotal.add(documento.valorBaixa);
                substituidoTotal = substituidoTotal.add(documento.valorSubstituido);
                devolucaoTotal = devolucaoTotal.add(documento.valorDevolucao);
                jurosTotal = jurosTotal.add(documento.jurosDosLancamentos);
                multaTotal = multaTotal.add(documento.multaDosLancamentos);
            }

            // One row per type, even for a type with a single document, in contrast to the
            // detailed layout, which skips subtotals in that case.
            relatorio.inicioLinha();
            relatorio.escreveColuna(tipo.descricao);
            relatorio.escreveColuna(valorTotal, 2);
            relatorio.escreveColuna(encargosTotal, 2);
            relatorio.escreveColuna(descontosTotal, 2);
            relatorio.escreveColuna(saldoTotal, 2);
            relatorio.escreveColuna(pagoTotal, 2);
            // The amount columns run paid, substituted, write-off, returned, which differs from
            // the order the variables are filled; the titles and escreveRodapeSintetico follow
            // this column order.
            relatorio.escreveColuna(substituidoTotal, 2);
            relatorio.escreveColuna(baixaTotal, 2);
            relatorio.escreveColuna(devolucaoTotal, 2);
            relatorio.escreveColuna(jurosTotal, 2);
            relatorio.escreveColuna(multaTotal, 2);
            relatorio.fimLinha();

            // Grand totals are the sums of the type rows written just above, so the footer equals
            // the column sums of those rows.
            valorTotalDocumentos = valorTotalDocumentos.add(valorTotal);
            encargosTotalDocumentos = encargosTotalDocumentos.add(encargosTotal);
            descontosTotalDocumentos = descontosTotalDocumentos.add(descontosTotal);
            saldoTotalDocumentos = saldoTotalDocumentos.add(saldoTotal);
            pagoTotalDocumentos = pagoTotalDocumentos.add(pagoTotal);
            baixaTotalDocumentos = baixaTotalDocumentos.add(baixaTotal);
            substituidoTotalDocumentos = substituidoTotalDocumentos.add(substituidoTotal);
            devolucaoTotalDocumentos = devolucaoTotalDocumentos.add(devolucaoTotal);
            jurosTotalDocumentos = jurosTotalDocumentos.add(jurosTotal);
            multaTotalDocumentos = multaTotalDocumentos.add(multaTotal);
        }

        relatorio.saltaLinha();

        // The summary footer receives all ten grand totals in column order, together with its own
        // layout numbers and label.
        this.posicaoFinanceiro.escreveRodapeSintetico(relatorio,
                2,
                1,
                PerfilItemEdicao.IiIIiiiiiiIiiI(""),
                valorTotalDocumentos,
                encargosTotalDocumentos,
                descontosTotalDocumentos,
                saldoTotalDocumentos,
                pagoTotalDocumentos,
                substituidoTotalDocumentos,
                baixaTotalDocumentos,
                devolucaoTotalDocumentos,
                jurosTotalDocumentos,
                multaTotalDocumentos
        );

        // Closes the report before the Remessa is returned, as the detailed layout does.
        relatorio.fimRelatorio();

        return relatorio.getRemessa();
    }

    /**
     * Buckets the documents by idTipoDocumentoFinanceiro and returns the groups with typed groups
     * first, ordered by description, and the group with a null id last.
     */
    private List<RTipoDocumentoPosicaoFinanceiro> agruparPorTipoDocumento() {
        // HashMap accepts a null key, so documents without a type id all land in one group instead
        // of failing.
        final var mapaTipos = new HashMap<Long, RTipoDocumentoPosicaoFinanceiro>();

        this.documentos.forEach(posicaoFinanceiro -> {
            // The group is created by the first document found with a given id, so its description
            // comes from that document's tipoDocumento; later documents with the same id reuse the
            // group and their tipoDocumento is not read. A null id gets a fixed description and
            // the semTipo flag set to true.
            final var tipo = mapaTipos.computeIfAbsent(
                    posicaoFinanceiro.idTipoDocumentoFinanceiro,
                    idTipoDocumento -> new RTipoDocumentoPosicaoFinanceiro(idTipoDocumento == null
                            ? ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")
                            : posicaoFinanceiro.tipoDocumento, idTipoDocumento == null)
            );

            // Documents are added in list order, which is their order inside each group until the
            // detailed layout sorts them by due date.
            tipo.addDocumento(posicaoFinanceiro);
        });

        // Emptying the source list means a second getRelatorio call on the same instance groups
        // nothing and produces a report with only headers and zero totals.
        this.documentos.clear();

        // The map's values come out in hash order, so the sort below is what fixes the group order
        // in the report.
        final var tipos = Util.criarLista(mapaTipos.values());
        // Boolean ordering puts false before true, so groups with semTipo false come first; among
        // groups with the same flag, descriptions are ordered by Util.compararObjetos. For
        // example, groups with descriptions B and A plus an untyped group come out as A, B, then
        // the untyped group.
        tipos.sort(Comparator.comparing            ((RTipoDocumentoPosicaoFinanceiro tipo) -> tipo.semTipo)
                .thenComparing((tipo1, tipo2) -> Util.compararObjetos(tipo1.descricao, tipo2.descricao)));

        return tipos;
    }
}
