/*
 * Listens to every mouse event in the application and turns clicks below the panel's header into
 * ticket increments. PainelDePreco.registrarEventos registers it with MOUSE_EVENT_MASK and passes
 * in two flags taken from the ticket type. Only MOUSE_CLICKED events count, and only while the
 * main frame or the ticket frame has focus. A left click advances the normal ticket in either
 * ticket mode. Any other button advances the preferential ticket, but only in the dual mode.
 */
package br.telnerio.desktop.modulo.tabelaprecos.painelpreco;

import java.awt.AWTEvent;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;
import java.util.Objects;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

class ListenerMouse implements AWTEventListener {

    /**
     * Both flags are false when the ticket type is neither mode, so every click is then ignored.
     */
    final boolean isApenasSenha;
    final boolean isSenhaESenhaPreferencial;

    final PainelDePreco painel;

    ListenerMouse(PainelDePreco painel, boolean isApenasSenha, boolean isSenhaESenhaPreferencial) {
        this.isApenasSenha = isApenasSenha;
        this.isSenhaESenhaPreferencial = isSenhaESenhaPreferencial;
        Objects.requireNonNull(painel);
        this.painel = painel;
    }

    @Override
    public void eventDispatched(AWTEvent event) {
        if (event instanceof MouseEvent) {
            MouseEvent mouseEvent = (MouseEvent) event;
            if (mouseEvent.getID() == MouseEvent.MOUSE_CLICKED) {
                // Impede cliques fora da janela e em janelas inativas.
                if (((this.painel.view.getFramePrincipal().isFocused())
                            || (this.painel.view.getFrameSenha() != null && this.painel.view.getFrameSenha().isFocused()))) {
                    //Nao deixa clicar para aumentar senha em cima da area do cabecalho
                    JPanel cabecalho = this.painel.view.getCabecalho();
                    // Distance from the header's top edge on screen to the click. With the header
                    // at screen y 0 and 120 px tall, a click at y 100 gives 100 and is ignored,
                    // while a click at y 300 is handled.
                    int yRelativoJanelaDentroCabecalho = (int) (mouseEvent.getYOnScreen() - cabecalho.getLocationOnScreen().getY());
                    // Clicks inside the header and clicks above it both fail this test, because
                    // clicks above give a negative value.
                    if (!(yRelativoJanelaDentroCabecalho <= cabecalho.getBounds().height)) {
                        // The else branch catches right, middle and any other non-left button.
                        if (SwingUtilities.isLeftMouseButton(mouseEvent)) {
                            if (this.isApenasSenha || this.isSenhaESenhaPreferencial) {
                                this.painel.incrementarSenha();
                            }
                        } else if (this.isSenhaESenhaPreferencial) {
                            this.painel.incrementarSenhaPreferencial();
                        }
                    }
                }
            }
        }
    }
}
