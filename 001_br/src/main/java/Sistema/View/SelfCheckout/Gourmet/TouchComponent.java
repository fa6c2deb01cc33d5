package Sistema.View.SelfCheckout.Gourmet;

import java.awt.event.MouseEvent;

/**
 * Componente que trata o toque na tela repassado pelo painel de rolagem.
 */
interface TouchComponent {

    void touch(MouseEvent e);
}
