/*
 * Hands out meal-ticket numbers by reading the last one stored through ControleRN, incrementing it
 * and saving it with the session.
 */
package evdemex.helper;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.periferico.balanca.Serial;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.regranegocio.ControleRN;

public class TicketRefeicaoHelper {
    public int getProximoTicketRefeicao(final Sessao sessao) {
        try {
            // The modulo keeps numbers below 100000, so 99999 is followed by 0.
            final int novoTicket = (ControleRN.getInstance().getUltimoTicketRefeicao() + 1) % 100000;
            ControleRN.getInstance().setUltimoTicketRefeicao(novoTicket, sessao);
            return novoTicket;
        } catch (final UnicoMensagemUsuarioException e) {
            throw new UnicoException(Serial.IiIIiiiiiiIiiI(""), e);
        }
    }
}
