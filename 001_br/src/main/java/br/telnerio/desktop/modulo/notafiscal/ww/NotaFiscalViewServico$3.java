/*
 * Watches the service operation-nature combo. It stores the selected id on focus gain, and when
 * focus leaves for good it recalculates taxes from the CST_PIS step, but only if an item is loaded
 * and the id changed.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImposto;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class NotaFiscalViewServico$3 extends FocusAdapter {

    /**
     * Holds the id from getValorLong at focus gain; it may be null.
     */
    Long valorAnterior = null;
    final NotaFiscalViewServico notaFiscalViewServico;

    NotaFiscalViewServico$3(NotaFiscalViewServico notaFiscalViewServico) {
        this.notaFiscalViewServico = Objects.requireNonNull(notaFiscalViewServico);
    }

    @Override
    public void focusGained(FocusEvent e) {
        valorAnterior = notaFiscalViewServico.comboNaturezaOperacaoServico.getValorLong();
    }

    @Override
    public void focusLost(FocusEvent e) {
        // Temporary focus losses are ignored.
        if (!Util.isTemporary(e)) {
            try {
                // Returns early when no item is loaded, or when the stored id is non-null and
                // equal to the current one. A null stored id always continues, e.g. null before
                // and 5 after recalculates.
                if (notaFiscalViewServico.itemAtual == null
                        || (valorAnterior != null && valorAnterior.equals(notaFiscalViewServico.comboNaturezaOperacaoServico
                                .getValorLong()))) {
                    return;
                }
                // The recalculation starts at the CST_PIS step, and the item components are
                // refreshed afterwards.
                notaFiscalViewServico.calcularImpostos(TipoCalculoImposto.CST_PIS);
                notaFiscalViewServico.atualizarStatusComponentesItens();
            } catch (UnicoMensagemUsuarioException um) {
                UnicoTratamentoExcecao.tratarErro(um);
            }
        }
    }

}
