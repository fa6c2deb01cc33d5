/*
 * Watches focus on editValorEntrada: it snapshots the value when focus is gained and checks a
 * changed value when focus is lost. An entry larger than the origin total minus the other
 * documents is refused with a warning and rolled back. Otherwise, if parcelamento documents exist,
 * the user either regenerates them for the new remainder or keeps the old entry. Totals are
 * refreshed after any change.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaBandeiraCartaoNaoCadastrada;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;

class NegociacaoFinanceiroView$2 extends FocusAdapter {
    /**
     * Set in focusGained; focusLost needs that to have run first, because it compares against this
     * value.
     */
    private BigDecimal valorEntradaAnterior;
    final NegociacaoFinanceiroView view;

    NegociacaoFinanceiroView$2(NegociacaoFinanceiroView view) {
        super();
        this.view = view;
        valorEntradaAnterior = null;
    }

    public void focusGained(FocusEvent e) {
        super.focusGained(e);
        // A null field counts as zero, so clearing the field compares as 0.
        valorEntradaAnterior = view.editValorEntrada.getValor() != null
                ? view.editValorEntrada.getValor() : BigDecimal.ZERO;
    }

    public void focusLost(FocusEvent e) {
        super.focusLost(e);
        BigDecimal valorEntradaAtual = view.editValorEntrada.getValor() != null
                ? view.editValorEntrada.getValor() : BigDecimal.ZERO;
        BigDecimal valorOutros = view.getTotalDocumentosOutros().getValor();
        BigDecimal valorDocumentosOrigem = view
                .getTotalDocumentosOrigem().getValor();
        // An unchanged value skips validation, prompts and the totals refresh.
        if (valorEntradaAnterior.compareTo(valorEntradaAtual) != 0) {
            // Remainder = origin − others − entry; for example, 1000 − 300 − 800 = −100, so it is
            // rejected, while an entry of 500 leaves 200.
            BigDecimal valorDiferenca = valorDocumentosOrigem.subtract(valorOutros)
                    .subtract(valorEntradaAtual);
            // the entry cannot exceed what is left of the origin documents
            if (valorDiferenca.compareTo(BigDecimal.ZERO) < 0) {
                MensagemSistema
                        .showMensagemAtencao(
                                UnicoTratamentoExcecao.IIiiIiiiiIIii(""),
                                PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
                view.editValorEntrada.setValor(valorEntradaAnterior);
                view.atualizaTotaisNegociacao();
                return;
            }
            // When no parcelamento documents exist, the new entry is kept and only the totals are
            // refreshed.
            if (!Util.listNullOrEmpty(view
                    .getTableDocumentosDestinoParcelamento().getFonteDados())) {
                // Choice index 0 (the first button) regenerates the documents, using the amount to
                // split origin − entry − others, e.g. 1000 − 500 − 300 = 200. Any other result
                // restores the previous entry.
                if (MensagemSistema
                        .showMensagemEscolha(
                                UnicoTratamentoExcecao.IIiiIiiiiIIii(""),
                                PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""),
                                new String[] {
                                        UnicoTratamentoExcecao.IIiiIiiiiIIii(""), ""
                                }) == 0) {
                    view
                            .getEditValorParaParcelamento()
                            .setValor(valorDocumentosOrigem.subtract(valorEntradaAtual)
                                    .subtract(valorOutros));
                    try {
                        view.gerarDocumentosParcelamento();
                    } catch (UnicoMensagemUsuarioException ex) {
                        UnicoTratamentoExcecao.tratarErro(ex);
                    }
                } else {
                    view.editValorEntrada.setValor(valorEntradaAnterior);
                }
            }
            view.atualizaTotaisNegociacao();
        }
    }
}
