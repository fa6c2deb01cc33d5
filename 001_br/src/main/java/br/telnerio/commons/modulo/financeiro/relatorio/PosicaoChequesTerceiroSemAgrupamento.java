/*
 * Builds a flat report of third-party cheques from a prepared list of documents. It first writes
 * the filter parameters through the shared PosicaoFinanceiroRelatorio. It then writes an
 * eleven-cell header and one row per document, ordered by due date, with an optional observation
 * line after each row. A footer with the summed document value closes the report. The UViewer
 * calls follow a fixed begin/end order (report, parameters, title, lines, footer, report end)
 * before getRemessa hands back the output.
 */
package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.expedicao.Rota;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.variacao.ValorVariacaoCommerceNuvemShopEcommerce;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

public class PosicaoChequesTerceiroSemAgrupamento implements PosicaoFinanceiroInterface {

    private final PosicaoFinanceiroRelatorio posicaoFinanceiro;
    private final List<PosicaoFinanceiroRelatorio.RDocumento> documentos;

    /**
     * The list is kept by reference and sorted in place during getRelatorio, so the caller's list
     * comes back reordered.
     */
    public PosicaoChequesTerceiroSemAgrupamento(PosicaoFinanceiroRelatorio posicaoFinanceiro, List<PosicaoFinanceiroRelatorio.RDocumento> documentos) {
        this.posicaoFinanceiro = posicaoFinanceiro;
        this.documentos = documentos;
    }

    @Override
    public Remessa getRelatorio(String tipoRelatorio, SaidaRelatorio tipoSaida,
            String titulo, List<Filial> listaFilial, LocalDate vencimentoInicio, LocalDate vencimentoFim,
            LocalDate emissaoInicio, LocalDate emissaoFim, LocalDate pagamentoInicio, LocalDate pagamentoFim, LocalDate baixaInicio, LocalDateTime datamovimentoInicio, LocalDateTime datamovimentoFim,
            String situacao, Entidade entidadeInicial, Entidade entidadeFinal,
            Long layoutCarne, Rota rota, boolean exibirObs, List<Long> listaIdsDocumentos, Long contasRecebimento, Entidade portador
    ) throws UnicoMensagemUsuarioException {

        // Largura de cada coluna do relatorio
        int[] largura = {30, 7, 18, 10, 10, 10, 15, 30, 30, 30, 12};
        // The eleven widths match the eleven title cells and the eleven columns written for each
        // row. Adding a column means changing all three together.
        UViewer rel = new UViewer(tipoSaida, titulo, largura);

        // A 6-point Helvetica font is set before any content is written.
        rel.setFonte(new Font(Font.HELVETICA, 6, Font.NORMAL));

        rel.inicioRelatorio();
        posicaoFinanceiro.escreveParametrosRelatorio(rel, listaFilial,
                vencimentoInicio, vencimentoFim, emissaoInicio, emissaoFim, pagamentoInicio,
                pagamentoFim, baixaInicio, datamovimentoInicio, datamovimentoFim, situacao, entidadeInicial, entidadeFinal,
                layoutCarne, tipoRelatorio, rota, listaIdsDocumentos, contasRecebimento, portador
        );

        rel.inicioTitulo();
        // Eleven header cells, one per width entry. Only the last call passes true.
        rel.escreveTitulo(Boleto.IiIIiiiiiiIiiI(""), false);
        rel.escreveTitulo(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), false);
        rel.escreveTitulo(Boleto.IiIIiiiiiiIiiI(""), false);
        rel.escreveTitulo(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), false);
        rel.escreveTitulo(Boleto.IiIIiiiiiiIiiI(""), false);
        rel.escreveTitulo(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), false);
        rel.escreveTitulo(Boleto.IiIIiiiiiiIiiI(""), false);
        rel.escreveTitulo(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), false);
        rel.escreveTitulo(Boleto.IiIIiiiiiiIiiI(""), false);
        rel.escreveTitulo(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), false);
        rel.escreveTitulo(Boleto.IiIIiiiiiiIiiI(""), true);
        rel.fimTitulo();

        BigDecimal encargosTotal = BigDecimal.ZERO;
        BigDecimal descontosTotal = BigDecimal.ZERO;
        BigDecimal saldoTotal = BigDecimal.ZERO;
        BigDecimal pagoTotal = BigDecimal.ZERO;
        BigDecimal valorTotal = BigDecimal.ZERO;

        // Sorts by vencimento through Util.compararObjetos before any row is written, so rows and
        // totals follow due-date order.
        documentos.sort((a, b) -> Util.compararObjetos(a.vencimento, b.vencimento));

        for (PosicaoFinanceiroRelatorio.RDocumento documento : documentos) {

            rel.inicioLinha();
            rel.escreveColuna(documento.banco);
            rel.escreveColuna(documento.agencia);
            rel.escreveColuna(documento.numeroDocumento);
            rel.escreveColuna(documento.conta);
            rel.escreveColuna(documento.emissao);
            rel.escreveColuna(documento.vencimento);
            rel.escreveColuna(documento.pagamento);
            rel.escreveColuna(documento.emitente);
            rel.escreveColuna(documento.nomePortador);
            rel.escreveColuna(documento.nomeEntidade);
            rel.escreveColuna(documento.valor, 2);
            rel.fimLinha();

            // The observation line is written only when exibirObs is set and at least one of the
            // two notes is non-empty.
            if (exibirObs && (!Util.stringNullOrEmpty(documento.observacao) || !Util.stringNullOrEmpty(documento.obsLancamento))) {
                String observacao = "";
                if (!Util.stringNullOrEmpty(documento.observacao)) {
                    observacao = documento.observacao;
                }
                if (!Util.stringNullOrEmpty(documento.obsLancamento)) {
                    // A separator string is always placed before obsLancamento. When observacao is
                    // empty, the line therefore starts with the separator: "" + separator +
                    // obsLancamento.
                    observacao = observacao + ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("") + documento.obsLancamento;
                }
                // The joined observation is written as plain text under the row, prefixed with a
                // label string.
                rel.escreveTextoSemFundo(Boleto.IiIIiiiiiiIiiI("") + observacao);
            }

            // Each document's values are added to the running totals. A null in any of these
            // fields makes BigDecimal.add throw NullPointerException and aborts the report.
            valorTotal = valorTotal.add(documento.valor);
            encargosTotal = encargosTotal.add(documento.getEncargos());
            descontosTotal = descontosTotal.add(documento.descontos);
            saldoTotal = saldoTotal.add(documento.saldo);
            pagoTotal = pagoTotal.add(documento.valorPago);
        }

        rel.inicioRodape();
        rel.escreveRodape(1, "");
        // Only valorTotal reaches the footer. It is the sum of documento.valor over every row
        // written above.
        rel.escreveRodape(10, ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
        rel.escreveRodape(11, valorTotal);
        rel.fimRodape();

        rel.fimRelatorio();

        // Called after fimRelatorio so that the returned Remessa holds the finished output.
        return rel.getRemessa();
    }
}
