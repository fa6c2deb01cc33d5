package Sistema.Remoto;

import Sistema.Tef.ErroTef;

/**
 * Implmentação do ClientPaf para servidor REST
 */
public class ClientPafRest extends ClientRest implements AbstractClientPaf {

    public ClientPafRest() {
        super(ErroTef.IIiiIiiIIiIi(""));
    }
}
