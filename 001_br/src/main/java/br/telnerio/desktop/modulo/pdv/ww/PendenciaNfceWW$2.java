/*
 * Handles the cancel button shown during NFC-e transmission. Only after a YES answer does it set
 * PendenciaNfceWW's cancelarTransmissao flag and disable the button, so it cannot be pressed
 * twice. The transmission worker checks that flag before each row, so the row in progress still
 * finishes.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasFaixaView;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Objects;

import javax.swing.JOptionPane;

import evdemex.view.ImplantarHashPafNfce;

class PendenciaNfceWW$2 implements ActionListener {

    final UnicoButton btnCancelar;

    final PendenciaNfceWW ww;

    PendenciaNfceWW$2(PendenciaNfceWW ww, UnicoButton unicoButton) {
        this.btnCancelar = unicoButton;
        // Fails at construction if no window is given, instead of at click time.
        this.ww = Objects.requireNonNull(ww);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (MensagemSistema
                .showMensagemPerguntaYESNO(ImplantarHashPafNfce.IIiiIiiiiIIii(""),
                        MetaVendasFaixaView.IIiiIiiiiIIii("")) == JOptionPane.YES_OPTION) {
            this.ww.cancelarTransmissao = true;
            this.btnCancelar.setEnabled(false);
        }
    }
}
