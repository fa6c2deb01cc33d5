package Sistema.View;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the V key press to the panel; a user-facing exception is shown through pdvControl, not
 * propagated.
 */
class PainelTecladoAlfaNumerico$35 implements ActionListener
{
    final PainelTecladoAlfaNumerico painel;

    PainelTecladoAlfaNumerico$35(PainelTecladoAlfaNumerico painel) {
        this.painel = painel;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        try {
            painel.botaoVActionPerformed(e);
        }
        catch (UnicoMensagemUsuarioException e2) {
            painel.pdvControl.exibeMensagem(e2);
        }
    }
}
