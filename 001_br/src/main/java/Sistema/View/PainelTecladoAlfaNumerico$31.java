package Sistema.View;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the R key press to the panel and shows any user-facing exception through pdvControl
 * instead of propagating it.
 */
class PainelTecladoAlfaNumerico$31 implements ActionListener
{
    final PainelTecladoAlfaNumerico painel;

    PainelTecladoAlfaNumerico$31(PainelTecladoAlfaNumerico painel) {
        this.painel = painel;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        try {
            painel.botaoRActionPerformed(e);
        }
        catch (UnicoMensagemUsuarioException e2) {
            painel.pdvControl.exibeMensagem(e2);
        }
    }
}
