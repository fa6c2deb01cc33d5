/*
 * Watches the PIS rate field of a service item. The rate is captured on focus gain, and when focus
 * leaves for good with a different rate, taxes are recalculated from the VALOR_PIS step and the
 * item components are refreshed.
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

class NotaFiscalViewServico$13 extends FocusAdapter {

    /**
     * Holds the PIS rate read in focusGained; it is null until then.
     */
    BigDecimal valorAnterior = null;
    final NotaFiscalViewServico notaFiscalViewServico;

    NotaFiscalViewServico$13(NotaFiscalViewServico notaFiscalViewServico) {
        this.notaFiscalViewServico = Objects.requireNonNull(notaFiscalViewServico);
    }

    @Override
    public void focusGained(FocusEvent e) {
        valorAnterior = notaFiscalViewServico.editAliquotaPisServico.getValor();
    }

    @Override
    public void focusLost(FocusEvent e) {
        // A temporary focus loss leaves everything untouched.
        if (!Util.isTemporary(e)) {
            try {
                // Compared with compareTo, so 0.65 and 0.650 are treated as the same rate and no
                // recalculation happens.
                if (valorAnterior.compareTo(notaFiscalViewServico.editAliquotaPisServico.getValor()) == 0) {
                    return;
                }
                // The calculation starts from VALOR_PIS. The item component refresh runs only if
                // it completes without a message exception.
                notaFiscalViewServico.calcularImpostos(TipoCalculoImposto.VALOR_PIS);
                notaFiscalViewServico.atualizarStatusComponentesItens();
            } catch (UnicoMensagemUsuarioException um) {
                UnicoTratamentoExcecao.tratarErro(um);
            }
        }
    }

}
