/*
 * REST client for closings; its constructor only passes a fixed value to ClientRest.
 */
package Sistema.Remoto;

import Sistema.Tef.ComprovanteTef;

public class ClientFechamentoRest extends ClientRest implements AbstractClientFechamento {

    public ClientFechamentoRest() {
        super(ComprovanteTef.IIiiIiiIIiIi(""));
    }

}
