/*
 * Focus listener on the adjustment type combo that, when focus leaves with a changed type, clears
 * the reason, refreshes the screen for the new type and then shows or hides the reason and
 * cost-center controls. When isLevantamentoOuContagem holds, the reason combo is hidden and both
 * cost-center combos are disabled; otherwise they are shown and enabled. The form is repacked last
 * so the layout reflects the visibility changes.
 */
package br.telnerio.desktop.modulo.estoque.ww;

import br.telnerio.commons.domain.pojo.enuns.TipoAjusteEstoque;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class AjusteEstoqueView$8 extends FocusAdapter {
    TipoAjusteEstoque tipoAnterior;
    final AjusteEstoqueView ajusteEstoqueView;
    
    AjusteEstoqueView$8(final AjusteEstoqueView ajusteEstoqueView) {
        this.tipoAnterior = null;
        this.ajusteEstoqueView = ajusteEstoqueView;
        super();
    }

    @Override
    public void focusGained(FocusEvent arg0) {
        this.tipoAnterior = this.ajusteEstoqueView.comboTipo.getSelectedItem();
    }

    @Override
    public void focusLost(final FocusEvent arg0) {
        // A null previous type counts as a change, so the first focus loss after the type was
        // empty always reconfigures the screen.
        if (this.tipoAnterior == null || !this.tipoAnterior.equals(this.ajusteEstoqueView.getComboTipo().getSelectedItem())) {
            // The reason is cleared before atualizaTelaPorTipoMovimento runs, so the refresh never
            // sees a reason chosen under the old type.
            this.ajusteEstoqueView.getComboMotivo().setValor(null);
            this.ajusteEstoqueView.atualizaTelaPorTipoMovimento();
            if (this.ajusteEstoqueView.isLevantamentoOuContagem()) {
                this.ajusteEstoqueView.getComboMotivo().setVisible(false);
                // Setting motivo to null also stops the key listener's total recalculation, which
                // requires a non-null motivo.
                this.ajusteEstoqueView.motivo = null;
                this.ajusteEstoqueView.configuraTelaPorMotivo(null);
                this.ajusteEstoqueView.getComboCentroCusto().setEnabled(false);
                this.ajusteEstoqueView.getComboCentroCustoItem().setEnabled(false);
                // The disabled combos are marked valid so no validation mark stays on fields the
                // user can no longer edit.
                this.ajusteEstoqueView.getComboCentroCusto().marcarValido();
                this.ajusteEstoqueView.getComboCentroCustoItem().marcarValido();
            }
            else {
                this.ajusteEstoqueView.getComboMotivo().setVisible(true);
                this.ajusteEstoqueView.getComboCentroCusto().setEnabled(true);
                this.ajusteEstoqueView.getComboCentroCustoItem().setEnabled(true);
            }
            this.ajusteEstoqueView.getFormGeral().repack();
        }
    }
}
