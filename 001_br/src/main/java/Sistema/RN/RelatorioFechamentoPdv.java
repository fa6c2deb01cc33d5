/*
 * Builds a cash report for the PDV as a list of text lines sized to the fiscal printer's column
 * count, with closing-only lines when isFechamento is true, and sends the whole list in one call
 * as a managerial report. The constructor does all the work: it stores the flag and printer width,
 * then imprimirRelatorio checks authorization and hands off to executaRelatorio. executaRelatorio
 * loads the model through BuscaFechamento, writes the header lines and calls each section printer
 * in a fixed order. Every section appends to the shared rel list, and most lay out their rows with
 * imprimeCabecalho, whose returned description width keeps rows aligned under the header. No line
 * reaches the printer until every section has run.
 */
package Sistema.RN;

import Requisitos.RN.PafEcfUtil;

import Sistema.Control.EcfIndisponivelAcao;
import Sistema.Control.PdvControl;
import Sistema.RN.Fechamento.BuscaFechamento;
import Sistema.RN.Operacao.ProcessamentoOperacao;
import Sistema.View.JanelaConsultaGradePdv;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FechamentoFinalizador;
import br.telnerio.commons.domain.pojo.FechamentoHistoricoDetalhe;
import br.telnerio.commons.domain.pojo.pafecf.CalculadoraFechamentoPdv;
import br.telnerio.commons.domain.pojo.pafecf.FechamentoPdv;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoCancelamento;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoHistorico;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoOperacao;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvItem;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvModel;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoResumo;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoResumoDetalhe;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoSangria;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoSuprimento;
import br.telnerio.commons.modulo.pdv.funcionalidades.FuncionalidadeFechamentoPdv;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

public class RelatorioFechamentoPdv {
    /**
     * Taken from the PdvControl singleton; supplies the printer, session, user, configuration and
     * calculator used by every section.
     */
    private final PdvControl pdvControl;
    /**
     * Printer width, read once in the constructor; separators, headers and centering are all
     * computed from it.
     */
    private final int colunas;
    /**
     * True selects closing mode: the drawer is opened, the closing date and time line is added,
     * and the history ends with shortage and surplus instead of a net balance.
     */
    private final boolean isFechamento;
    /**
     * Line buffer shared by all section methods, in print order; it is handed whole to
     * imprimeRelatorioGerencial at the end.
     */
    private final List<String> rel;

    /**
     * Creating the object prints the report immediately, so each instance prints once; there is no
     * separate call to make.
     */
    public RelatorioFechamentoPdv(boolean isFechamento) {
        pdvControl = PdvControl.getPdvControl();
        rel = new ArrayList<>();
        this.isFechamento = isFechamento;
        // Must be set before imprimirRelatorio runs, because every section computes widths from
        // colunas.
        colunas = pdvControl.getImpressoraFiscal().getNumeroColunas();
        imprimirRelatorio();
    }

    /**
     * When PafEcfUtil.isAutorizada is false, nothing is built or printed; instead the printer's
     * own error message is shown and EcfIndisponivelAcao is executed.
     */
    private void imprimirRelatorio() {
        if (PafEcfUtil.isAutorizada()) {
            pdvControl.getPainelInfo().setaMensagem(JanelaConsultaGradePdv.IIiiIiiIIiIi(""));
            if (isFechamento) {
                // In closing mode the drawer is opened before the report is built and printed, so
                // it opens even if printing later fails.
                pdvControl.getImpressoraFiscal().abreGaveta();
            }
            executaRelatorio();
            // Clears the info panel message set above once the report has been sent, whether or
            // not the print succeeded.
            pdvControl.getPainelInfo().setaMensagem("");
        } else {
            pdvControl.exibeMensagem(ProcessamentoOperacao.IIiiIiiIIiIi(""), pdvControl.getImpressoraFiscal().getMensagemErro());
            pdvControl.executaAcao(new EcfIndisponivelAcao());
        }
    }

    /**
     * The model comes from BuscaFechamento, which is also asked whether card administrator and
     * brand summaries are detailed.
     */
    private void executaRelatorio() {
        BuscaFechamento buscaFechamento = new BuscaFechamento();
        FechamentoPdvModel model = buscaFechamento.getFechamento();
        FechamentoPdv fechamento = model.getFechamento();
        // Separator line across the full printer width, followed by the report title.
        rel.add(Util.replicate(JanelaConsultaGradePdv.IIiiIiiIIiIi(""), colunas));
        rel.add(FuncionalidadeFechamentoPdv.getTitulo());
        // With a stored closing record the header adds its code and opening date and time; without
        // one only branch, PDV number and user are printed.
        if (fechamento != null) {
            rel.add(ProcessamentoOperacao.IIiiIiiIIiIi("") + pdvControl.getSessao().getFilial());
            rel.add(JanelaConsultaGradePdv.IIiiIiiIIiIi("") + fechamento.getCodigo());
            rel.add(ProcessamentoOperacao.IIiiIiiIIiIi("") + pdvControl.getNumeroPdvInt());
            rel.add(JanelaConsultaGradePdv.IIiiIiiIIiIi("") + pdvControl.getUsuario().getCodigo() + ProcessamentoOperacao.IIiiIiiIIiIi("") + pdvControl.getUsuario().getNome());
            rel.add(JanelaConsultaGradePdv.IIiiIiiIIiIi("") + Util.formataDataHora(fechamento.getDataHora(), ProcessamentoOperacao.IIiiIiiIIiIi("")));
            if (isFechamento) {
                // If the record has no closing date and time yet, the current time from
                // DataHoraFactory is printed instead.
                LocalDateTime dataHoraFechamento = fechamento.getDataHoraFechamento() == null ? DataHoraFactory.getDataHora() : fechamento.getDataHoraFechamento();
                rel.add(JanelaConsultaGradePdv.IIiiIiiIIiIi("") + Util.formataDataHora(dataHoraFechamento, ProcessamentoOperacao.IIiiIiiIIiIi("")));
            }
        } else {
            rel.add(JanelaConsultaGradePdv.IIiiIiiIIiIi("") + pdvControl.getSessao().getFilial());
            rel.add(ProcessamentoOperacao.IIiiIiiIIiIi("") + pdvControl.getNumeroPdvInt());
            rel.add(JanelaConsultaGradePdv.IIiiIiiIIiIi("") + pdvControl.getUsuario().getCodigo() + ProcessamentoOperacao.IIiiIiiIIiIi("") + pdvControl.getUsuario().getNome());
        }
        // For an offline model two extra lines are added: one centered with fill on both sides,
        // one centered by Util.padc.
        if (model.isOffLine()) {
            rel.add(destacarNoCentro(JanelaConsultaGradePdv.IIiiIiiIIiIi("")));
            rel.add(Util.padc(ProcessamentoOperacao.IIiiIiiIIiIi(""), colunas));
        }

        // Section order is fixed here and is the order on paper; each section decides for itself
        // whether it prints anything, except the history, which always prints.
        imprimirCalculadoraFechamento();
        imprimirHistorico(model.getHistorico());
        imprimirOperacoes(model.getOperacoes());
        imprimirTrocoContraVale(model);
        imprimirResumo(JanelaConsultaGradePdv.IIiiIiiIIiIi(""), model.getAdms(), buscaFechamento.isDetalharAdms());
        imprimirResumo(ProcessamentoOperacao.IIiiIiiIIiIi(""), model.getBandeiras(), buscaFechamento.isDetalharBandeiras());
        // Digital wallets are always detailed, unlike the two summaries above whose detail flags
        // come from BuscaFechamento.
        imprimirResumo(JanelaConsultaGradePdv.IIiiIiiIIiIi(""), model.getCarteirasDigitais(), true);
        imprimirSangrias(model.getSangrias());
        imprimirSuprimentos(model.getSuprimentos());
        imprimirCancelamentos(model.getCancelamentos());
        imprimirDescontosAcrescimos(model);
        imprimirItens(ProcessamentoOperacao.IIiiIiiIIiIi(""), model.getItensVendidos());
        imprimirItens(JanelaConsultaGradePdv.IIiiIiiIIiIi(""), model.getItensCancelados());
        // The configured managerial report code is looked up, and the buffer is printed in one
        // call; a false result only shows a message and the report is not retried.
        String codigoGerencial = pdvControl.getConfiguracao().getCodigoRelatorioGerencial(ProcessamentoOperacao.IIiiIiiIIiIi(""));
        boolean asfSucesso = pdvControl.getImpressoraFiscalUtil().imprimeRelatorioGerencial(codigoGerencial, rel);
        if (!asfSucesso) {
            pdvControl.exibeMensagem(JanelaConsultaGradePdv.IIiiIiiIIiIi(""), ProcessamentoOperacao.IIiiIiiIIiIi(""));
        }
    }

    /**
     * Prints one labelled value only when it is greater than zero, so zero and negative values
     * leave no line at all. pularLinha puts a blank line before it. The description is passed
     * through left and padl to larguraDescricao, and the number is formatted into larguraValor
     * columns.
     */
    private void imprimirValor(String descricao, BigDecimal valor, int larguraDescricao, int larguraValor, boolean pularLinha) {
        if (valor.compareTo(BigDecimal.ZERO) > 0) {
            if (pularLinha) {
                rel.add("");
            }
            rel.add(Util.padl(Util.left(descricao, larguraDescricao), larguraDescricao) + Util.formataNumero(valor, ProcessamentoOperacao.IIiiIiiIIiIi(""), larguraValor));
        }
    }

    /**
     * Always printed, even with no detail rows. It uses two 10-column number columns that match
     * the width returned by formatarNumero, so null or zero amounts keep the columns aligned.
     */
    private void imprimirHistorico(FechamentoHistorico historico) {
        rel.add("");
        rel.add(negrito(JanelaConsultaGradePdv.IIiiIiiIIiIi("")));
        rel.add(Util.replicate(ProcessamentoOperacao.IIiiIiiIIiIi(""), colunas));
        int l = imprimeCabecalho(JanelaConsultaGradePdv.IIiiIiiIIiIi(""), ProcessamentoOperacao.IIiiIiiIIiIi(""), JanelaConsultaGradePdv.IIiiIiiIIiIi(""), 10, 10);
        for (FechamentoHistoricoDetalhe hd : historico.getDetalhes()) {
            rel.add(Util.padl(Util.left(hd.getDescricao(), l), l)
                    + formatarNumero(hd.getEntrada(), ProcessamentoOperacao.IIiiIiiIIiIi("")) + formatarNumero(hd.getSaida(), JanelaConsultaGradePdv.IIiiIiiIIiIi("")));
        }
        // The totals row uses the model's own totals, not a sum of the detail rows.
        rel.add(negrito(Util.padl(Util.left(ProcessamentoOperacao.IIiiIiiIIiIi(""), l), l)
                + formatarNumero(historico.getTotalEntrada(), JanelaConsultaGradePdv.IIiiIiiIIiIi("")) + formatarNumero(historico.getTotalSaida(), ProcessamentoOperacao.IIiiIiiIIiIi(""))));
        if (isFechamento) {
            imprimirValor(JanelaConsultaGradePdv.IIiiIiiIIiIi(""), historico.getValorFalta(), l, 10, true);
            imprimirValor(ProcessamentoOperacao.IIiiIiiIIiIi(""), historico.getValorSobra(), l, 10, true);
        } else {
            // Outside closing mode the net of entries minus exits is shown, and via imprimirValor
            // only when positive. For example, 300 in and 120 out prints 180, while 100 in and 150
            // out prints nothing.
            BigDecimal qtdTotal = historico.getTotalEntrada().subtract(historico.getTotalSaida());
            imprimirValor(JanelaConsultaGradePdv.IIiiIiiIIiIi(""), qtdTotal, l, 10, true);
        }
    }

    /**
     * Each operation gets its own block with a bold title, a separator, a header and one row per
     * finalizer, using a 15-column value and an 8-column quantity.
     */
    private void imprimirOperacoes(List<FechamentoOperacao> operacoes) {
        for (FechamentoOperacao fo : operacoes) {
            //quebra de linha antes de cada bloco
            rel.add("");
            rel.add(negrito(fo.getDescricao()));
            rel.add(Util.replicate(ProcessamentoOperacao.IIiiIiiIIiIi(""), colunas));
            int l = imprimeCabecalho(JanelaConsultaGradePdv.IIiiIiiIIiIi(""), ProcessamentoOperacao.IIiiIiiIIiIi(""), JanelaConsultaGradePdv.IIiiIiiIIiIi(""), 15, 8);
            for (FechamentoFinalizador ff : fo.getFinalizadores()) {
                rel.add(Util.padl(Util.left(ff.getDescricaoRelatorio(), l), l)
                        + Util.formataNumero(ff.getValorTotal(), ProcessamentoOperacao.IIiiIiiIIiIi(""), 15)
                        + Util.padr(String.valueOf(ff.getQtdTotal()), 8));
            }
            // The totals row appears only for two or more finalizers, because with one the single
            // row already equals the total.
            if (fo.getFinalizadores().size() > 1) {
                rel.add(negrito(Util.padl(Util.left(JanelaConsultaGradePdv.IIiiIiiIIiIi(""), l), l)
                        + Util.formataNumero(fo.getValorTotal(), ProcessamentoOperacao.IIiiIiiIIiIi(""), 15)
                        + Util.padr(String.valueOf(fo.getQtdTotal()), 8)));
            }
        }
    }

    /**
     * An empty list prints nothing; otherwise the total is summed here from each entry's value
     * rather than taken from the model.
     */
    private void imprimirSangrias(List<FechamentoSangria> sangrias) {
        if (sangrias.isEmpty()) {
            return;
        }
        rel.add("");
        rel.add(negrito(JanelaConsultaGradePdv.IIiiIiiIIiIi("")));
        rel.add(Util.replicate(ProcessamentoOperacao.IIiiIiiIIiIi(""), colunas));
        BigDecimal total = BigDecimal.ZERO;
        int l = imprimeCabecalho(JanelaConsultaGradePdv.IIiiIiiIIiIi(""), ProcessamentoOperacao.IIiiIiiIIiIi(""), "", 15, 8);
        for (FechamentoSangria s : sangrias) {
            // The quantity column is filled with 8 repetitions of a text, so entries show no
            // count; only the totals row carries one.
            rel.add(Util.padl(Util.left(s.getDescricaoRelatorio(), l), l) + Util.formataNumero(s.getValor(), JanelaConsultaGradePdv.IIiiIiiIIiIi(""), 15)
                    + Util.replicate(ProcessamentoOperacao.IIiiIiiIIiIi(""), 8));
            total = total.add(s.getValor());
        }
        // With more than one entry, the totals row's quantity column holds a text followed by the
        // entry count, e.g. three entries give that text plus "3".
        if (sangrias.size() > 1) {
            rel.add(negrito(Util.padl(Util.left(JanelaConsultaGradePdv.IIiiIiiIIiIi(""), l), l)
                    + Util.formataNumero(total, ProcessamentoOperacao.IIiiIiiIIiIi(""), 15)
                    + Util.padr(JanelaConsultaGradePdv.IIiiIiiIIiIi("") + sangrias.size(), 8)));
        }
    }

    /**
     * Same layout as imprimirSangrias: skipped when empty, total summed locally, totals row only
     * for more than one entry.
     */
    private void imprimirSuprimentos(List<FechamentoSuprimento> suprimentos) {
        if (suprimentos.isEmpty()) {
            return;
        }
        rel.add("");
        rel.add(negrito(ProcessamentoOperacao.IIiiIiiIIiIi("")));
        rel.add(Util.replicate(JanelaConsultaGradePdv.IIiiIiiIIiIi(""), colunas));
        BigDecimal total = BigDecimal.ZERO;
        int l = imprimeCabecalho(ProcessamentoOperacao.IIiiIiiIIiIi(""), JanelaConsultaGradePdv.IIiiIiiIIiIi(""), "", 15, 8);
        for (FechamentoSuprimento s : suprimentos) {
            rel.add(Util.padl(Util.left(s.getDescricaoRelatorio(), l), l)
                    + Util.formataNumero(s.getValor(), ProcessamentoOperacao.IIiiIiiIIiIi(""), 15) + Util.replicate(JanelaConsultaGradePdv.IIiiIiiIIiIi(""), 8));
            total = total.add(s.getValor());
        }
        if (suprimentos.size() > 1) {
            rel.add(negrito(Util.padl(Util.left(ProcessamentoOperacao.IIiiIiiIIiIi(""), l), l)
                    + Util.formataNumero(total, JanelaConsultaGradePdv.IIiiIiiIIiIi(""), 15)
                    + Util.padr(ProcessamentoOperacao.IIiiIiiIIiIi("") + suprimentos.size(), 8)));
        }
    }

    /**
     * Skipped when not detailed or when the summary has no detail rows; the totals row uses the
     * summary's own totals and appears only for two or more rows.
     */
    private void imprimirResumo(String titulo, FechamentoResumo resumo, boolean detalhado) {
        if (!detalhado || resumo.getDetalhes().isEmpty()) {
            return;
        }
        rel.add("");
        rel.add(negrito(titulo));
        rel.add(Util.replicate(JanelaConsultaGradePdv.IIiiIiiIIiIi(""), colunas));
        int l = imprimeCabecalho(ProcessamentoOperacao.IIiiIiiIIiIi(""), JanelaConsultaGradePdv.IIiiIiiIIiIi(""), ProcessamentoOperacao.IIiiIiiIIiIi(""), 15, 8);
        for (FechamentoResumoDetalhe detalhe : resumo.getDetalhes()) {
            rel.add(Util.padl(Util.left(detalhe.getDescricao(), l), l)
                    + Util.formataNumero(detalhe.getValorTotal(), JanelaConsultaGradePdv.IIiiIiiIIiIi(""), 15)
                    + Util.padr(String.valueOf(detalhe.getQtdTotal()), 8));
        }
        if (resumo.getDetalhes().size() > 1) {
            rel.add(negrito(Util.padl(Util.left(ProcessamentoOperacao.IIiiIiiIIiIi(""), l), l)
                    + Util.formataNumero(resumo.getValorTotal(), JanelaConsultaGradePdv.IIiiIiiIIiIi(""), 15)
                    + Util.padr(String.valueOf(resumo.getQtdTotal()), 8)));
        }
    }

    /**
     * Unlike the other list sections, cancellations print no totals row, only one row per entry.
     */
    private void imprimirCancelamentos(List<FechamentoCancelamento> cancelamentos) {
        if (cancelamentos.isEmpty()) {
            return;
        }
        rel.add("");
        rel.add(negrito(ProcessamentoOperacao.IIiiIiiIIiIi("")));
        rel.add(Util.replicate(JanelaConsultaGradePdv.IIiiIiiIIiIi(""), colunas));
        int l = imprimeCabecalho(ProcessamentoOperacao.IIiiIiiIIiIi(""), JanelaConsultaGradePdv.IIiiIiiIIiIi(""), ProcessamentoOperacao.IIiiIiiIIiIi(""), 15, 8);
        for (FechamentoCancelamento cancelamento : cancelamentos) {
            rel.add(Util.padl(Util.left(cancelamento.getDescricao(), l), l)
                    + Util.formataNumero(cancelamento.getValorTotal(), JanelaConsultaGradePdv.IIiiIiiIIiIi(""), 15)
                    + Util.padr(String.valueOf(cancelamento.getQtdTotal()), 8));
        }
    }

    /**
     * Printed only for a positive value. The header has an empty quantity column, and the value
     * line uses the header's description width and its 15-column value width so it lines up.
     */
    private void imprimirTrocoContraVale(FechamentoPdvModel model) {
        if (model.getTrocoContraVale().compareTo(BigDecimal.ZERO) > 0) {
            rel.add("");
            rel.add(negrito(ProcessamentoOperacao.IIiiIiiIIiIi("")));
            rel.add(Util.replicate(JanelaConsultaGradePdv.IIiiIiiIIiIi(""), colunas));
            int l = imprimeCabecalho(ProcessamentoOperacao.IIiiIiiIIiIi(""), JanelaConsultaGradePdv.IIiiIiiIIiIi(""), "", 15, 8);
            imprimirValor(ProcessamentoOperacao.IIiiIiiIIiIi(""), model.getTrocoContraVale(), l, 15, true);
        }
    }

    private void imprimirDescontosAcrescimos(FechamentoPdvModel model) {
        // Skipped when discounts plus acrescimos compare equal to zero. A larguraQtd of 0 gives
        // the header no quantity column, and each of the two lines below appears only when its own
        // value is positive, with no blank line between them.
        if (model.getTotalDescontos().add(model.getTotalAcrescimos()).compareTo(BigDecimal.ZERO) == 0) {
            return;
        }
        rel.add("");
        rel.add(negrito(JanelaConsultaGradePdv.IIiiIiiIIiIi("")));
        rel.add(Util.replicate(ProcessamentoOperacao.IIiiIiiIIiIi(""), colunas));
        int l = imprimeCabecalho(JanelaConsultaGradePdv.IIiiIiiIIiIi(""), ProcessamentoOperacao.IIiiIiiIIiIi(""), "", 15, 0);
        imprimirValor(JanelaConsultaGradePdv.IIiiIiiIIiIi(""), model.getTotalDescontos(), l, 15, false);
        imprimirValor(ProcessamentoOperacao.IIiiIiiIIiIi(""), model.getTotalAcrescimos(), l, 15, false);
    }

    /**
     * A null or empty list prints nothing. Here the header comes before the separator, the reverse
     * of the other sections.
     */
    private void imprimirItens(String titulo, List<FechamentoPdvItem> itens) {
        if (Util.collectionNullOrEmpty(itens)) {
            return;
        }
        rel.add("");
        int l = imprimeCabecalho(titulo, JanelaConsultaGradePdv.IIiiIiiIIiIi(""), ProcessamentoOperacao.IIiiIiiIIiIi(""), 15, 6);
        rel.add(Util.replicate(JanelaConsultaGradePdv.IIiiIiiIIiIi(""), colunas));
        for (FechamentoPdvItem item : itens) {
            // Each item's quantity mask comes from its own decimal count, so items with different
            // decimals format differently in the same 15-column field.
            String mascara = Util.getMascaraQuantidade(item.getDecimaisQuantidade());
            rel.add(String.join("", Util.padl(Util.left(item.getNome(), l), l), 
                    Util.formataNumero(item.getQuantidade(), mascara, 15), 
                    Util.padr(item.getUnidade(), 6)));
        }
    }

    /**
     * Prints the denomination breakdown only when PdvControl has a calculator. It writes two
     * tables, coins then notes, each with its own header and description width.
     */
    private void imprimirCalculadoraFechamento() {
        CalculadoraFechamentoPdv calculadora = pdvControl.getCalculadora();
        if (calculadora == null) {
            return;
        }
        rel.add(Util.replicate(JanelaConsultaGradePdv.IIiiIiiIIiIi(""), colunas));
        int l = imprimeCabecalho(ProcessamentoOperacao.IIiiIiiIIiIi(""), JanelaConsultaGradePdv.IIiiIiiIIiIi(""), ProcessamentoOperacao.IIiiIiiIIiIi(""), 15, 5);
        rel.add(Util.replicate(JanelaConsultaGradePdv.IIiiIiiIIiIi(""), colunas));
        // Each denomination row appears only when its total is positive; the quantity goes into a
        // 5-column field matching the header's larguraQtd.
        imprimirValorCalculadora(l, ProcessamentoOperacao.IIiiIiiIIiIi(""), calculadora.getTotalUmCent(), calculadora.getQtdUmCentavo());
        imprimirValorCalculadora(l, JanelaConsultaGradePdv.IIiiIiiIIiIi(""), calculadora.getTotalCincoCent(), calculadora.getQtdCincoCentavos());
        imprimirValorCalculadora(l, ProcessamentoOperacao.IIiiIiiIIiIi(""), calculadora.getTotalDezCent(), calculadora.getQtdDezCentavos());
        imprimirValorCalculadora(l, JanelaConsultaGradePdv.IIiiIiiIIiIi(""), calculadora.getTotalVinteCincoCent(), calculadora.getQtdVinteCincoCentavos());
        imprimirValorCalculadora(l, ProcessamentoOperacao.IIiiIiiIIiIi(""), calculadora.getTotalCinquentaCentavos(), calculadora.getQtdCinquentaCentavos());
        imprimirValorCalculadora(l, JanelaConsultaGradePdv.IIiiIiiIIiIi(""), calculadora.getTotalUmReal(), calculadora.getQtdUmReal());
        // The coin total line is printed even when it is zero, unlike the individual rows above.
        rel.add(Util.padl(ProcessamentoOperacao.IIiiIiiIIiIi(""), l) + Util.formataNumero(calculadora.getTotalMoedas(), JanelaConsultaGradePdv.IIiiIiiIIiIi(""), 15));
        rel.add(Util.replicate(ProcessamentoOperacao.IIiiIiiIIiIi(""), colunas));
        // l2 is computed from a second header and is normally equal to l, since both headers use
        // widths 15 and 5.
        int l2 = imprimeCabecalho(JanelaConsultaGradePdv.IIiiIiiIIiIi(""), ProcessamentoOperacao.IIiiIiiIIiIi(""), JanelaConsultaGradePdv.IIiiIiiIIiIi(""), 15, 5);
        rel.add(Util.replicate(ProcessamentoOperacao.IIiiIiiIIiIi(""), colunas));
        imprimirValorCalculadora(l2, JanelaConsultaGradePdv.IIiiIiiIIiIi(""), calculadora.getTotalDoisReais(), calculadora.getQtdDoisReais());
        imprimirValorCalculadora(l2, ProcessamentoOperacao.IIiiIiiIIiIi(""), calculadora.getTotalCincoReais(), calculadora.getQtdCincoReais());
        imprimirValorCalculadora(l2, JanelaConsultaGradePdv.IIiiIiiIIiIi(""), calculadora.getTotalDezReais(), calculadora.getQtdDezReais());
        imprimirValorCalculadora(l2, ProcessamentoOperacao.IIiiIiiIIiIi(""), calculadora.getTotalVinteReais(), calculadora.getQtdVinteReais());
        imprimirValorCalculadora(l2, JanelaConsultaGradePdv.IIiiIiiIIiIi(""), calculadora.getTotalCinquentaReais(), calculadora.getQtdCinquentaReais());
        imprimirValorCalculadora(l2, ProcessamentoOperacao.IIiiIiiIIiIi(""), calculadora.getTotalCemReais(), calculadora.getQtdCemReais());
        imprimirValorCalculadora(l2, JanelaConsultaGradePdv.IIiiIiiIIiIi(""), calculadora.getTotalDuzentosReais(), calculadora.getQtdDuzentosReais());
        // The note total line is always printed, and a blank line closes the section.
        rel.add(Util.padl(ProcessamentoOperacao.IIiiIiiIIiIi(""), l2) + Util.formataNumero(calculadora.getTotalCedulas(), JanelaConsultaGradePdv.IIiiIiiIIiIi(""), 15));
        rel.add("");
    }

    /**
     * Unlike the other row builders, the description is only padded with padl and not passed
     * through left first; the row is skipped when valor is zero or negative.
     */
    private void imprimirValorCalculadora(int l, String descricao, BigDecimal valor, int qtd) {
        if (valor.compareTo(BigDecimal.ZERO) > 0) {
            rel.add(Util.padl(descricao, l) + Util.formataNumero(valor, ProcessamentoOperacao.IIiiIiiIIiIi(""), 15) + Util.padr(String.valueOf(qtd), 5));
        }
    }

    /**
     * Shared header builder. Value and quantity titles are padded to their widths, and the
     * description gets the remaining columns. For example, with 48 columns a 23-character value
     * and quantity part leaves l = 25. The header line is bolded and appended, and l is returned
     * so callers can align rows under it.
     */
    private int imprimeCabecalho(String descricao, String valor, String qtd, int larguraValor, int larguraQtd) {
        String cabecalho = Util.padr(valor, larguraValor) + Util.padr(qtd, larguraQtd);
        int l = colunas - cabecalho.length();
        rel.add(negrito(Util.padl(Util.left(descricao, l), l) + cabecalho));
        return l;
    }

    /**
     * Fixed 10-column output; null or zero becomes 10 repetitions of a fill text, so blank cells
     * keep the history columns aligned.
     */
    private String formatarNumero(BigDecimal valor, String mascara) {
        if (Util.bigDecimalNullOrZero(valor)) {
            return Util.replicate(JanelaConsultaGradePdv.IIiiIiiIIiIi(""), 10);
        } else {
            return Util.formataNumero(valor, mascara, 10);
        }
    }

    /**
     * On an ECF PDV the text is returned unchanged; otherwise it is prefixed with the text from
     * ProcessamentoOperacao.IIiiIiiIIiIi.
     */
    private String negrito(String texto) {
        if (pdvControl.isPdvEcf()) {
            return texto;
        } else {
            return ProcessamentoOperacao.IIiiIiiIIiIi("") + texto;
        }
    }

    /**
     * The spare width is clamped at zero, half of it (rounded down) is filled on the left and the
     * rest on the right. For example, 48 columns and 21 characters give 27 spare, 13 left and 14
     * right. Text wider than the line gets no fill and is not cut.
     */
    private String destacarNoCentro(String texto) {
        int l, r;
        l = Math.max((colunas - texto.length()), 0);
        r = l / 2;
        return Util.replicate(JanelaConsultaGradePdv.IIiiIiiIIiIi(""), r) + texto + Util.replicate(ProcessamentoOperacao.IIiiIiiIIiIi(""), l - r);
    }

    // Decodes a text using the calling method's name followed by its class name as key
    public static String IIiiIiiIIiIi(Object inputValue) {
        // Stack trace index 1 is the frame that called this method, so the key is the caller's
        // method name followed by its class name. Moving or renaming the caller changes the
        // result.
        StackTraceElement ste = new LinkageError().getStackTrace()[1];
        
        String classMethod = new StringBuffer(ste.getClassName())
        		.insert(0, ste.getMethodName())
        		.toString();
        
        // A non-String argument throws ClassCastException here, and null throws at length(); an
        // empty string skips the loop and yields an empty result.
        String inputString = (String) inputValue;
        int inputStringLength = inputString.length();
        
        char[] outputValue = new char[inputStringLength];
        
        int lastKeyPos = classMethod.length() - 1;
        int maskEven = 24;
        int maskOdd = 125;
        int n2 = lastKeyPos;
        // The input is walked from its last character backward, two characters per key character.
        // The last character of each pair uses maskEven and the one before it uses maskOdd, both
        // XORed with the same key character.
        int pos = inputStringLength - 1;
        
        while (pos >= 0) {
            outputValue[pos] = (char) (maskEven ^ (inputString.charAt(pos) ^ classMethod.charAt(n2)));
            pos--;
            if (pos < 0)
                break;
            outputValue[pos] = (char) (maskOdd ^ (inputString.charAt(pos) ^ classMethod.charAt(n2)));
            pos--;
            // The key index steps back once per pair and wraps to the end. For example, input
            // length 5 and key length 3 pair positions 4 and 3 with key index 2, positions 2 and 1
            // with index 1, and position 0 with index 0.
            n2--;
            if (n2 < 0)
                n2 = lastKeyPos;
        }
        return new String(outputValue);
    }
}
