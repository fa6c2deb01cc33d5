/*
 * Spring client variant whose file operations come from AbstractClientCargaBase and whose
 * ClientSpring constructor receives a string from a static call.
 */
package Sistema.Remoto.Cargabase;

import Sistema.RN.Estacionamento.RegistraPagamentoEstacionamento;
import Sistema.Remoto.ClientSpring;

class ClientCargaBaseSpring extends ClientSpring implements AbstractClientCargaBase {

    ClientCargaBaseSpring() {
        super(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""));
    }

}
