/*
 * Back-office client that re-sends a Dotz submission and reports whether the service's reply
 * matched one expected text.
 */
package br.telnerio.commons.core.integracaodotz;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoNegativacaoSicoob;

import evdemex.AbstractClientRetaguarda;
import evdemex.dto.pdv.EnvioDotzRequest;

public class ClientDotzRetaguarda extends AbstractClientRetaguarda {

    public ClientDotzRetaguarda() {
        super(utilizaYoda(), "");
    }

    /**
     * Sends the request to the /reenviar path through consumir and returns true only on an exact,
     * case-sensitive match with the expected reply. A null response throws NullPointerException at
     * equals.
     */
    public boolean reenviar(EnvioDotzRequest request) throws UnicoMensagemUsuarioException {
        String response = consumir("/reenviar", request);
        return response.equals(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
    }
}
