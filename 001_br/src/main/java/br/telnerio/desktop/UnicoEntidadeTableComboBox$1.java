/*
 * Focus listener on the combo's editor that remembers the id present when focus arrives and, when
 * focus leaves, checks the current id with validarEntidade. If that check fails, it tries to put
 * back the earlier id. It clears the field when there is no earlier id to restore or the earlier
 * id also fails, returns focus to the combo and hands the exception to the shared error handler.
 * ultimoId is shared by both callbacks, so the fallback depends on focusGained having run first.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Trata o evento de foco no componente
 */
class UnicoEntidadeTableComboBox$1 implements FocusListener {
    private Long ultimoId;
    final UnicoEntidadeTableComboBox combo;

    UnicoEntidadeTableComboBox$1(UnicoEntidadeTableComboBox unicoEntidadeTableComboBox) {
        combo = unicoEntidadeTableComboBox;
    }

    @Override
    public void focusGained(FocusEvent arg0) {
        // The id taken here is the fallback used by focusLost; it is null when the combo was empty
        // on entry.
        ultimoId = combo.getValorLong();
    }

    @Override
    public void focusLost(FocusEvent arg0) {
        Long valorLong = combo.getValorLong();
        try {
            combo.validarEntidade(valorLong);
        } catch (UnicoMensagemUsuarioException e) {
            // Example: entry with id 10, user picks 12, 12 fails, so 10 is validated again and
            // restored. When the ids are equal, or either is null, the field is cleared instead.
            if ((ultimoId != null) && (valorLong != null) && !ultimoId.equals(valorLong)) {
                try {
                    combo.validarEntidade(ultimoId);
                    combo.setValor(ultimoId);
                } catch (UnicoMensagemUsuarioException e1) {
                    combo.setValor(null);
                }
            } else {
                combo.setValor(null);
            }

            // Focus goes back and the error is shown even when an earlier id was restored.
            UtilDesktop.setFocoNoComponente(combo);
            UnicoTratamentoExcecao.tratarErro(e);
        }
    }
}
