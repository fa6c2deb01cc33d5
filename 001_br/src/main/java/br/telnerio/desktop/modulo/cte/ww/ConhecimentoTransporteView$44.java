/*
 * Focus listener on comboTomador. Outside simplified mode it makes editTomador required and
 * enabled only for TomadorServico.OUTROS, and clears it otherwise. It recalculates taxes when the
 * choice changed, then focuses editTomador when that field was enabled.
 */
package br.telnerio.desktop.modulo.cte.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TomadorServico;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ConhecimentoTransporteView$44 extends FocusAdapter
{
    /**
     * Captured on gain. A null value makes the change test below true.
     */
    TomadorServico tomadorAnterior;
    final ConhecimentoTransporteView view;
    
    ConhecimentoTransporteView$44(ConhecimentoTransporteView view) {
        this.view = view;
        this.tomadorAnterior = null;
    }
    
    @Override
    public void focusGained(final FocusEvent e) {
        this.tomadorAnterior = this.view.comboTomador.getValor();
    }
    
    @Override
    public void focusLost(final FocusEvent e) {
        // The tomador field is only editable (and focused) when the service taker is "OUTROS"
        int forceFocus = 5 >> 3;
        // In simplified mode, forceFocus keeps its starting value of 0 (5 >> 3), so editTomador is
        // neither changed nor focused.
        if (!this.view.isSimplificado()) {
            forceFocus = ((TomadorServico.OUTROS.equals(this.view.comboTomador.getValor()) || this.view.isSimplificado()) ? 1 : 0);
            this.view.getEditTomador().setObrigatorio(forceFocus != 0);
            this.view.getEditTomador().setEnabled(forceFocus != 0);
            if (forceFocus == 0) {
                // The field is marked valid and then emptied, so it holds no id once disabled.
                this.view.getEditTomador().marcarValido();
                this.view.getEditTomador().setValor(null);
            }
        }
        if (this.tomadorAnterior == null || !this.tomadorAnterior.equals(this.view.comboTomador.getValor())) {
            try {
                this.view.calcularImpostos();
            }
            catch (UnicoMensagemUsuarioException ex) {
                UnicoTratamentoExcecao.tratarErro(ex);
            }
        }
        // Focus moves only after the tax step, whether or not that step threw.
        if (forceFocus != 0) {
            this.view.getEditTomador().requestFocus();
        }
    }
}
