/*
 * Progress callback for the purchase analysis. setTotalLinhas sizes the bar and resets the view's
 * shared counter to 1, and setMensagem updates the action label. Each atualizador call shows the
 * current counter and then increments it.
 */
package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.modulo.compras.AnaliseComprasListener;
import br.telnerio.desktop.util.JanelaProgresso;

import javax.swing.JProgressBar;

class GestaoComprasView$7 implements AnaliseComprasListener
{
    final JanelaProgresso progresso;
    final GestaoComprasView view;
    
    GestaoComprasView$7(final GestaoComprasView view, final JanelaProgresso progresso) {
        super();
        this.progresso = progresso;
        this.view = view;
    }
    
    @Override
    public void setTotalLinhas(final int totalLinhas) {
        this.progresso.getProgressBar().setMaximum(totalLinhas);
        this.view.contadorProcessos = 1;
    }
    
    @Override
    public void setMensagem(final String mensagem) {
        this.progresso.atualizaLabelAcao(mensagem);
    }
    
    @Override
    public void atualizador() {
        final JProgressBar b = this.progresso.getProgressBar();
        final int contadorProcessos = this.view.contadorProcessos;
        // This is a post-increment: after setTotalLinhas, the first call shows 1 and leaves 2 for
        // the next call.
        this.view.contadorProcessos = contadorProcessos + 1;
        b.setValue(contadorProcessos);
    }
}
