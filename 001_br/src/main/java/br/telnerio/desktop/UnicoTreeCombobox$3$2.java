/*
 * Click handler of the registration button: opens the linked program and routes any user-message
 * exception to the shared error handler.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UnicoTreeCombobox$3$2 implements ActionListener {
    final UnicoTreeCombobox$3 adaptador;

    UnicoTreeCombobox$3$2(UnicoTreeCombobox$3 adaptador) {
        this.adaptador = adaptador;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            // chamaTrabalharCom does nothing when the combo has no program id.
            adaptador.combobox.chamaTrabalharCom();
        } catch (UnicoMensagemUsuarioException e1) {
            UnicoTratamentoExcecao.tratarErro(e1);
        }
    }
}
