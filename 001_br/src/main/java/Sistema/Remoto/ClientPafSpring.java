package Sistema.Remoto;

import Sistema.evlarix.ControleLancamentoRodizio;

/**
 * Implmentação do ClientPaf para servidor Spring Rest
 */
public class ClientPafSpring extends ClientSpring implements AbstractClientPaf {

    public ClientPafSpring() {
        super(ControleLancamentoRodizio.IIiiIiiIIiIi(""));
    }
}
