/*
 * Spring-based closing client; its constructor only passes a fixed value to ClientSpring, and it
 * adds no methods.
 */
package Sistema.Remoto;

import Sistema.Util.PdvConf.Controle.AbstractControle;

public class ClientFechamentoSpring extends ClientSpring implements AbstractClientFechamento {

    public ClientFechamentoSpring() {
        super(AbstractControle.IIiiIiiIIiIi(""));
    }

}
