/*
 * Client whose ping posts an empty StatelessRequest to "/ping" through the inherited consumir
 * call.
 */
package evdemex;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.StatelessRequest;

public class ClientYoda extends AbstractClientRetaguarda {

    public ClientYoda() {
        super(true, "");
    }

    public void ping() throws UnicoMensagemUsuarioException {
        consumir("/ping", new StatelessRequest());
    }
}
