/*
 * Focus listener on the fourth commission field that toggles its à vista and a prazo pair. On a
 * permanent focus loss, a positive commission disables, unfocuses and nulls the pair and moves
 * focus to the quitação field. Any other value, null included, enables the pair and moves focus to
 * the à vista field.
 */
package br.telnerio.desktop.modulo.produto.ww;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.util.Objects;

/**
 * Listener 4 para alternar as edits referentes a comissao a vista e a prazo (enabling / disabling based on business logic)
 *
 */
class FocoComissao4 extends FocusAdapter {

    private final JanelaAlterarProdutosEmMassa janela;

    FocoComissao4(JanelaAlterarProdutosEmMassa janela) {
        this.janela = Objects.requireNonNull(janela);
    }

    @Override
    public void focusLost(FocusEvent f) {
        super.focusLost(f);
        // Temporary losses are ignored so the pair is not toggled while focus is only briefly
        // elsewhere.
        if (!f.isTemporary()) {
            // The null check comes first so getValor is compared only when set; e.g. 10 disables
            // the pair, 0 enables it.
            if (janela.getEditComissao4().getValor() != null
                    && janela.getEditComissao4().getValor().compareTo(BigDecimal.ZERO) == 1) {

                janela.getEditComissaoAPrazo4().setEnabled(false);
                janela.getEditComissaoAVista4().setEnabled(false);
                janela.getEditComissaoAPrazo4().setFocusable(false);
                janela.getEditComissaoAVista4().setFocusable(false);

                // Nulling happens only on the disable path; enabling does not put values back.
                janela.getEditComissaoAPrazo4().setValor(null);
                janela.getEditComissaoAVista4().setValor(null);

                janela.getEditComissaoQuitacao4().grabFocus();
            } else {
                janela.getEditComissaoAPrazo4().setEnabled(true);
                janela.getEditComissaoAVista4().setEnabled(true);
                janela.getEditComissaoAPrazo4().setFocusable(true);
                janela.getEditComissaoAVista4().setFocusable(true);

                janela.getEditComissaoAVista4().grabFocus();
            }
        }
    }
}
