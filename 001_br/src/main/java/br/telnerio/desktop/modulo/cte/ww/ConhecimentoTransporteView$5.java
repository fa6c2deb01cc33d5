/*
 * Auto-completion combo whose setValor stores the value and then calls atualizaDados on the view's
 * getComboCidadeInicioEntrega, so that combo follows every set.
 */
package br.telnerio.desktop.modulo.cte.ww;

import br.telnerio.desktop.UnicoAutoCompletionComboBox;

class ConhecimentoTransporteView$5 extends UnicoAutoCompletionComboBox
{
    final ConhecimentoTransporteView view;
    
    ConhecimentoTransporteView$5(ConhecimentoTransporteView view, String nome, Integer tamanho) {
        super(nome, tamanho);
        this.view = view;
    }
    
    public void setValor(final Object valor) {
        super.setValor(valor);
        this.view.getComboCidadeInicioEntrega().atualizaDados();
    }
}
