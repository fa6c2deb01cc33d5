package Sistema.View;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the X key press to the panel; a user-facing exception is shown through pdvControl, not
 * propagated.
 */
class PainelTecladoAlfaNumerico$36 implements ActionListener
{
    final PainelTecladoAlfaNumerico painel;

    PainelTecladoAlfaNumerico$36(PainelTecladoAlfaNumerico painel) {
        this.painel = painel;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        try {
            painel.botaoXActionPerformed(e);
        }
        catch (UnicoMensagemUsuarioException e2) {
            painel.pdvControl.exibeMensagem(e2);
        }
    }
}
