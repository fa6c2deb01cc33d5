/*
 * Watches the service quantity field. It records the value when focus arrives, and when focus
 * leaves for good with a different value it recalculates taxes starting at the CST_PIS step, then
 * refreshes the item components.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImposto;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.util.Objects;

class NotaFiscalViewServico$10 extends FocusAdapter {

    /**
     * Starts at zero until the first focusGained replaces it with the field's current value.
     */
    BigDecimal valor = BigDecimal.ZERO;
    final NotaFiscalViewServico notaFiscalViewServico;

    NotaFiscalViewServico$10(NotaFiscalViewServico notaFiscalViewServico) {
        this.notaFiscalViewServico = Objects.requireNonNull(notaFiscalViewServico);
    }

    @Override
    public void focusGained(FocusEvent e) {
        valor = notaFiscalViewServico.txtQtdeServico.getValor();
    }

    @Override
    public void focusLost(FocusEvent e) {
        // A loss that Util.isTemporary reports as temporary does nothing, so the snapshot is kept
        // for the real focus loss.
        if (!Util.isTemporary(e)) {
            try {
                // compareTo ignores scale, so 2 and 2.00 count as unchanged and cause no
                // recalculation.
                if (valor.compareTo(notaFiscalViewServico.txtQtdeServico.getValor()) == 0) {
                    return;
                }
                notaFiscalViewServico.calcularImpostos(TipoCalculoImposto.CST_PIS);
                // The component refresh runs only after the calculation returns without an
                // exception.
                notaFiscalViewServico.atualizarStatusComponentesItens();
            } catch (UnicoMensagemUsuarioException um) {
                // User-facing errors from the calculation go to the shared handler instead of
                // escaping the listener.
                UnicoTratamentoExcecao.tratarErro(um);
            }
        }
    }


}
