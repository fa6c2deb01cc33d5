/*
 * Watches focus on the view's filial combo and remembers the selected filial id when focus
 * arrives. On focus loss, if no id was remembered or the id changed, and the new id resolves to a
 * Filial, it clears the integration accounting account and reloads the accounting exercise and
 * chart of accounts for that filial.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.contabil.ContaContabil;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ContaCorrenteView$2 extends FocusAdapter {

    private Long idFilialAnterior = null;

    private final ContaCorrenteView view;

    ContaCorrenteView$2(ContaCorrenteView view) {
        this.view = view;
    }

    @Override
    public void focusGained(FocusEvent e) {
        super.focusGained(e);
        this.idFilialAnterior = view.comboFilial.getValorLong();
    }

    @Override
    public void focusLost(FocusEvent e) {
        super.focusLost(e);

        Filial filial;
        if ((idFilialAnterior == null || !idFilialAnterior.equals(view.comboFilial.getValorLong()))
                && (filial = FilialRN.getInstance().buscarPorId(view.comboFilial.getValorLong())) != null) {

            // The account is cleared before the reload because it was picked under the previous
            // filial.
            view.getEditContaContabilIntegracao().setValor((ContaContabil) null);
            view.atualizaExercicioContabilPlanoContas(filial);
        }
    }

}
