/*
 * Focus listener on the comboCstIcmsSn combo. A selection that changed between focus gain and
 * focus loss makes the view recalculate taxes from REDUCAO_BASE_ICMS and then pass focus to the
 * next component.
 */
package br.telnerio.desktop.modulo.conhecimento.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImpostoConhecimentoTransporteEntrada;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ConhecimentoTransporteView$3
        extends FocusAdapter {
    CstSNICMS valor;
    final ConhecimentoTransporteView view;

    ConhecimentoTransporteView$3(ConhecimentoTransporteView view) {
        this.view = view;
        this.valor = null;
    }

    public void focusGained(FocusEvent e) {
        this.valor = this.view.comboCstIcmsSn.getValor();
    }

    public void focusLost(FocusEvent e) {
        // A null starting selection counts as a change, so leaving a combo that was empty on entry
        // also recalculates.
        if ((this.valor == null) || (!this.valor.equals(
                this.view.comboCstIcmsSn.getValor()))) {
            try {
                this.view.calculaImpostos(
                        TipoCalculoImpostoConhecimentoTransporteEntrada.REDUCAO_BASE_ICMS);
                // Reached only when the calculation did not throw; after an error the exception
                // handler runs instead.
                this.view.comboCstIcmsSn.transferFocus();
            } catch (UnicoMensagemUsuarioException ex) {
                UnicoTratamentoExcecao.tratarErro(ex);
            }
        }
    }
}
