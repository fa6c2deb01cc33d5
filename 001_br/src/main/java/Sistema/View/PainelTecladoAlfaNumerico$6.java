package Sistema.View;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the 6 key press to the panel; a user-facing exception is shown through pdvControl, not
 * propagated.
 */
class PainelTecladoAlfaNumerico$6 implements ActionListener
{
    final PainelTecladoAlfaNumerico painel;

    PainelTecladoAlfaNumerico$6(PainelTecladoAlfaNumerico painel) {
        this.painel = painel;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        try {
            painel.botao6ActionPerformed(e);
        }
        catch (UnicoMensagemUsuarioException e2) {
            painel.pdvControl.exibeMensagem(e2);
        }
    }
}
